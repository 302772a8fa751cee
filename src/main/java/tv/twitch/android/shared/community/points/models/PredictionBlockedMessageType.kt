package tv.twitch.android.shared.community.points.models

/**
 * Why the viewer may not predict, if they may not.
 */
enum class PredictionBlockedMessageType {
    NO_MESSAGE,
    GENERIC,
    STREAMER_BLOCKED,
    SPECTATOR_REGION_BLOCKED,
    SPECTATOR_CATEGORY_BLOCKED
}
