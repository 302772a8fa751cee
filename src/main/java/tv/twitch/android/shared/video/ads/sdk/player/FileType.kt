/*
 * Pairs each supported media kind with the MIME type string used for media file matching.
 */
package tv.twitch.android.shared.video.ads.sdk.player

enum class FileType(val typeName: String) {
    Mp4("video/mp4"),
    Mp3("audio/mp3")
}
