package tv.twitch.android.shared.chat.pub

/**
 * The outcome of removing a user's moderator role in a channel.
 */
enum class UnmodUserResponseCode {
    SUCCESS,
    FORBIDDEN,
    TARGET_NOT_FOUND,
    CHANNEL_NOT_FOUND,
    TARGET_NOT_MOD,
    UNKNOWN
}
