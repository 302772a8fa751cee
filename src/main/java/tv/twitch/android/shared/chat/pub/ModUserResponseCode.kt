package tv.twitch.android.shared.chat.pub

/**
 * The outcome of making a user a moderator of a channel.
 */
enum class ModUserResponseCode {
    SUCCESS,
    FORBIDDEN,
    TARGET_NOT_FOUND,
    CHANNEL_NOT_FOUND,
    TARGET_IS_CHAT_BANNED,
    TARGET_ALREADY_MOD,
    UNKNOWN
}
