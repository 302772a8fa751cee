package tv.twitch.android.shared.subscriptions.experiments

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Keeps the follow and subscribe buttons in the chat header while an ad plays.
 */
class FollowSubDuringAdsExperiment @Inject constructor(
    private val experimentHelper: ExperimentHelper
) {
    fun isExperimentEnabled(): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FOLLOW_SUB_DURING_ADS)
}
