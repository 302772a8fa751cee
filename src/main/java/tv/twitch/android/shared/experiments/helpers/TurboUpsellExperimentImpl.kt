/*
 * Answers the turbo-upsell-during-ads check with a constant false on every call, whatever
 * experiment group the user holds.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TurboUpsellExperiment

class TurboUpsellExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : TurboUpsellExperiment {

    override fun isTurboUpsellDuringAdsExperimentEnabled() = false
}
