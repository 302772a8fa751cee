package tv.twitch.android.shared.chat.pub

/**
 * The outcome of lifting a user's ban or timeout in a channel's chat.
 */
enum class UnbanOrUntimeoutUserResponseCode {
    SUCCESS,
    FORBIDDEN,
    TARGET_NOT_FOUND,
    TARGET_NOT_BANNED,
    RATE_EXCEEDED,
    CONFLICT_OPERATION,
    UNKNOWN
}
