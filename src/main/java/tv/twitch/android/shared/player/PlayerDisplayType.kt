package tv.twitch.android.shared.player

/**
 * How the video is fitted into the player's view.
 */
enum class PlayerDisplayType {
    AspectRatio,
    ForceCrop,
    MatchWidth
}
