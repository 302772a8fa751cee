package tv.twitch.android.models.ads

/** How a video ad reaches the player: played by the app's own ad player, or stitched into the stream. */
enum class VideoAdType {
    Client,
    SureStream
}
