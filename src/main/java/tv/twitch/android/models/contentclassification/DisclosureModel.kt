/*
 * Models the mature-content disclosure state as a closed set of cases, each with an isInterrupt
 * flag; Error and MatureContent also carry an optional channel name and tracking data.
 */
package tv.twitch.android.models.contentclassification

sealed class DisclosureModel {
    abstract val isInterrupt: Boolean

    data class NotShowing(
        override val isInterrupt: Boolean
    ) : DisclosureModel()

    data class Error(
        val channelName: String?,
        val trackingModel: MatureContentViewerTrackingModel,
        override val isInterrupt: Boolean
    ) : DisclosureModel()

    data class MatureContent(
        val channelName: String?,
        val contentClassificationLabelNames: List<String>,
        val trackingModel: MatureContentViewerTrackingModel,
        override val isInterrupt: Boolean
    ) : DisclosureModel()
}
