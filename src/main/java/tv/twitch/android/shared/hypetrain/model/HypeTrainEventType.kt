package tv.twitch.android.shared.hypetrain.model

/**
 * What a hype train pub-sub event did to the ongoing execution; Reset when it was fetched anew.
 */
enum class HypeTrainEventType {
    Start,
    StartV2,
    Progress,
    LevelUp,
    ConductorUpdate,
    Ended,
    Reset
}
