package tv.twitch.android.shared.share.panel

/**
 * Represents the type of content that is being shared. This is the root context type, e.g
 * a clip deeplinking to a bookmark within the clip will still be of type clip.
 */
enum class ShareContentType(val trackingString: String) {
    /**
     * The tracking string is what gets reported, and LIVE reports as "stream" rather than its
     * name.
     */
    LIVE("stream"),
    VOD("vod"),
    CLIP("clip"),
    CLIP_VIDEO("clip_video"),
    CHOMMENT("chomment"),
    BROWSER_URL("browser_url")
}
