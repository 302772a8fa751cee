/*
 * Chooses between the updated and the older broadcasting quality settings, using the
 * MOBILE_BROADCASTING_QUALITY_SETTINGS binary experiment in the shared helper.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment

class MobileBroadcastingExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : MobileBroadcastingExperiment {
    /**
     * A true result selects the updated experience. The helper is asked again on every call.
     */
    override fun isUpdatedQualitySettingsExperience(): Boolean = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MOBILE_BROADCASTING_QUALITY_SETTINGS)
}
