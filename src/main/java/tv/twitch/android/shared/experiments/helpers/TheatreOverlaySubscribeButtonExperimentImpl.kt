/*
 * Turns the theatre overlay subscribe button experiment group into a variant, and treats every
 * variant except DISABLED as enabled.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperimentVariants

class TheatreOverlaySubscribeButtonExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : TheatreOverlaySubscribeButtonExperiment {

    /**
     * This calls getCurrentExperimentVariant, which queries the helper again, so each check
     * reflects the helper's current group. A null variant gives false.
     */
    override fun isExperimentEnabled() =
        getCurrentExperimentVariant()?.let {
            it != TheatreOverlaySubscribeButtonExperimentVariants.DISABLED
        } ?: false

    /**
     * The nullable result of fromStr is returned as is, so callers of this method must handle null
     * themselves.
     */
    override fun getCurrentExperimentVariant() =
        TheatreOverlaySubscribeButtonExperimentVariants.fromStr(
            experimentHelper.getGroupForExperiment(Experiment.THEATRE_OVERLAY_SUBSCRIBE_BUTTON)
        )
}
