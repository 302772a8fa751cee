/*
 * Reports which branch of the shoppable expandable ad experiment a device is in.
 * initExperimentBlob picks a treatment from a flag and passes fixed experiment identifiers to
 * sendExperimentEvent. sendExperimentEvent forwards them to MiniExperimentTracker as a device-id
 * branch event.
 */
package tv.twitch.android.shared.display.ads.expandable

import javax.inject.Inject
import tv.twitch.android.provider.experiments.ExperimentType
import tv.twitch.android.shared.experiments.ExperimentSource
import tv.twitch.android.shared.experiments.MiniExperimentTracker

class ExpandableAdExperimentTracker @Inject constructor(
    private val miniExperimentTracker: MiniExperimentTracker
) {

    /**
     * Each call sends one event. True selects the active treatment string and false selects
     * control.
     */
    fun initExperimentBlob(isExperimentEnabled: Boolean) {
        sendExperimentEvent(
            experimentId = "b9633cce-6d3a-4538-b359-3276957da077",
            blobId = "PERC_TWITCH_SHOPPABLE_AD",
            experimentName = if (isExperimentEnabled) {
                "active_14.8"
            } else {
                "control"
            },
            version = 2
        )
    }

    private fun sendExperimentEvent(
        experimentId: String,
        blobId: String,
        experimentName: String,
        version: Int,
    ) {
        // The arguments shift on the way through: blobId goes out as experimentName and
        // experimentName as treatment. featureFlag is always false.
        miniExperimentTracker
            .experimentBranch(
                experimentUuid = experimentId,
                experimentName = blobId,
                treatment = experimentName,
                experimentSource = ExperimentSource.MINI_EXPERIMENT.trackingString,
                featureFlag = false,
                experimentVersion = version,
                type = ExperimentType.DEVICE_ID,
                eventName = "mobile_ad_experiment_branch"
            )
    }

    companion object
}
