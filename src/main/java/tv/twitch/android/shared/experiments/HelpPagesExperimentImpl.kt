package tv.twitch.android.shared.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.HelpPagesExperiment

/**
 * The experiment list holds no key for the help pages, so they are always offered.
 */
class HelpPagesExperimentImpl @Inject constructor() : HelpPagesExperiment {
    override fun isEnabled(): Boolean = true
}
