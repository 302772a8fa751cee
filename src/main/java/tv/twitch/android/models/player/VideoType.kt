/*
 * Pairs each video kind with a suffix and a tracking content type.
 */
package tv.twitch.android.models.player

enum class VideoType(val suffix: String, val trackingContentType: String) {
    LIVE("_live", "live"),
    VOD("_vod", "vod"),
    CLIP("_clip", "clip")
}
