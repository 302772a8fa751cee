/*
 * Describes a downloaded item for tracking: each subtype maps its own fields onto the shared type,
 * id, location, clipSlug and editedClipId that DownloadTracker reads.
 */
package tv.twitch.android.shared.mediadownloader.tracking

sealed class DownloadTrackingModel(
    val type: String,
    val id: String,
    val location: String,
    val clipSlug: String,
    val editedClipId: String?
) {
    data class Clip(
        val clipId: String,
        val screenName: String,
        val slug: String,
        val editedClip: String?
    ) : DownloadTrackingModel(
        type = "clip",
        id = clipId,
        location = screenName,
        clipSlug = slug,
        editedClipId = editedClip
    )
}
