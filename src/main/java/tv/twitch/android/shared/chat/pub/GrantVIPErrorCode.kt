package tv.twitch.android.shared.chat.pub

/**
 * Why granting a user VIP status in a channel failed.
 */
enum class GrantVIPErrorCode {
    CHANNEL_NOT_FOUND,
    FORBIDDEN,
    GRANTEE_ALREADY_VIP,
    GRANTEE_CHAT_BANNED,
    GRANTEE_NOT_FOUND,
    MAX_VIPS_REACHED,
    VIP_ACHIEVEMENT_INCOMPLETE,
    UNKNOWN
}
