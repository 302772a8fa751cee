package tv.twitch.android.shared.video.upload.pub.models

/**
 * Where an upload stands on the back end; UNKNOWN for a status this app doesn't know.
 */
enum class VideoAssetUploadStatus {
    INCOMPLETE,
    COMPLETED,
    CANCELED,
    COMPLETED_FAILED,
    UNKNOWN,
}
