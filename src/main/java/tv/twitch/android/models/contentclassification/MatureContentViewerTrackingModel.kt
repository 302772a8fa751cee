/*
 * Bundles channel, broadcast, label and category identifiers; the interrupt and live flags default
 * to false, the VOD and clip fields to null.
 */
package tv.twitch.android.models.contentclassification

data class MatureContentViewerTrackingModel(
    val channelId: Int?,
    val contentLabelIdsString: String?,
    val broadcastId: Long?,
    val isInterrupt: Boolean = false,
    val category: String?,
    val isLive: Boolean = false,
    val vodId: String? = null,
    val vodType: String? = null,
    val clipSlug: String? = null
)
