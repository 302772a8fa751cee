package tv.twitch.android.models.ads

/**
 * Where a video ad comes from: requested and played by the app (Client), or stitched into the
 * stream by the server (SureStream).
 */
enum class VideoAdType {
    Client,
    SureStream
}
