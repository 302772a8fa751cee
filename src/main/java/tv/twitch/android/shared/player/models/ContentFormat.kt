package tv.twitch.android.shared.player.models

/**
 * The format of the media a player is made for.
 */
enum class ContentFormat {
    HLS,
    MP4,
    MP3
}
