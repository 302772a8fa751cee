package tv.twitch.android.shared.video.upload.pub.models

/**
 * The container of an uploaded video asset, with its MIME type.
 */
enum class VideoAssetType(val mimeType: String) {
    MP4("video/mp4"),
}
