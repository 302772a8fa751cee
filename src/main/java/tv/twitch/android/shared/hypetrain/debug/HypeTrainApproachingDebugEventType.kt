package tv.twitch.android.shared.hypetrain.debug

/**
 * The approaching hype train events the debug settings can fire.
 */
enum class HypeTrainApproachingDebugEventType {
    StartEasy,
    StartHard,
    SelfContribute,
    OtherContributes
}
