package tv.twitch.android.shared.chat.pub

/**
 * Why revoking a user's VIP status in a channel failed.
 */
enum class RevokeVIPErrorCode {
    CHANNEL_NOT_FOUND,
    FORBIDDEN,
    REVOKEE_NOT_FOUND,
    REVOKEE_NOT_VIP,
    UNKNOWN
}
