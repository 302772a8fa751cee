package tv.twitch.android.shared.chat.pub.model

/**
 * The difficulty a channel sets for its hype trains. The names are the server's values.
 */
enum class HypeTrainDifficulty {
    EASY,
    MEDIUM,
    HARD,
    SUPER_HARD,
    INSANE,
    UNKNOWN
}
