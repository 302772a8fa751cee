package tv.twitch.android.shared.chat.pub.model

/**
 * Why a hype train ended. The names are the server's values.
 */
enum class HypeTrainEndReason {
    EXPIRED,
    IN_PROGRESS,
    COMPLETED,
    UNKNOWN
}
