/*
 * Describes one ad media file and classifies its MIME type as video or audio; a null type is
 * neither.
 */
package tv.twitch.android.shared.ads.models.vast

data class MediaFile(
    val mediaUrl: String?,
    val bitrate: Int?,
    val type: String?,
    var width: Int?,
    var height: Int?
) {
    /**
     * The whole type must match, so video/mp4 passes and video/ogg fails.
     */
    val isVideoAdMedia: Boolean get() = type?.matches(Regex("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")) == true
    val isAudioAdMedia: Boolean get() = type?.matches(Regex("audio/.*(?i)(mp3)")) == true
    companion object
}
