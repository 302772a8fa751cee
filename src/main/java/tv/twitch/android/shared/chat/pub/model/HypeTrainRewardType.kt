package tv.twitch.android.shared.chat.pub.model

/**
 * The kind of a hype train reward. The names are the server's values.
 */
enum class HypeTrainRewardType {
    EMOTE,
    BADGE,
    UNKNOWN
}
