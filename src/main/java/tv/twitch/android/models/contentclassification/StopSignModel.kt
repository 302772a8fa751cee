package tv.twitch.android.models.contentclassification

/**
 * The stop sign shown before mature content plays. None carries whether the classification could
 * not be had (the viewer side then reports the labels as unavailable).
 */
sealed class StopSignModel {

    data class None(
        val isError: Boolean = false
    ) : StopSignModel()

    data class Active(
        val channelName: String?,
        val isAgeGate: Boolean,
        val contentClassificationLabelNames: List<String>,
        val contentClassificationLabelIdsToSignPost: List<String>,
        val trackingModel: MatureContentViewerTrackingModel
    ) : StopSignModel()
}
