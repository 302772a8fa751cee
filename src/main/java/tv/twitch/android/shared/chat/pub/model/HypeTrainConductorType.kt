package tv.twitch.android.shared.chat.pub.model

/**
 * Whether a conductor of a hype train is the current one or a former one. The names are the server's values.
 */
enum class HypeTrainConductorType {
    CURRENT,
    FORMER,
    UNKNOWN
}
