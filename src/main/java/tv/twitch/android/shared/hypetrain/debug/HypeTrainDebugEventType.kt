package tv.twitch.android.shared.hypetrain.debug

/**
 * The ongoing hype train events the debug settings can fire.
 */
enum class HypeTrainDebugEventType {
    Start,
    Progress,
    LargeProgress,
    LevelUp,
    Complete,
    Expire
}
