package tv.twitch.android.shared.chat.pub

/**
 * The outcome of banning or timing out a user in a channel's chat.
 */
enum class BanUserResponseCode {
    SUCCESS,
    FORBIDDEN,
    TARGET_NOT_FOUND,
    TARGET_IS_SELF,
    TARGET_IS_ANONYMOUS,
    TARGET_IS_MOD,
    TARGET_IS_VIP,
    TARGET_IS_BROADCASTER,
    TARGET_IS_STAFF,
    TARGET_IS_ADMIN,
    TARGET_IS_GLOBAL_MOD,
    TARGET_ALREADY_BANNED,
    DURATION_INVALID,
    RATE_EXCEEDED,
    CONFLICT_OPERATION,
    REASON_FAILS_MODERATION,
    UNKNOWN
}
