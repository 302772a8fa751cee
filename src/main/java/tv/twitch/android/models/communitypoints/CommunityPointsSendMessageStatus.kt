package tv.twitch.android.models.communitypoints

/**
 * How a chat message sent with channel points (highlighted, or through sub-only mode) was taken.
 */
enum class CommunityPointsSendMessageStatus {
    SUCCESS,
    AUTOMOD_HELD,
    CHANNEL_SETTINGS,
    EMOTE_ONLY,
    FOLLOWERS_ONLY,
    FOLLOWERS_ONLY_ZERO,
    INSUFFICIENT_POINTS,
    MSG_DUPLICATE,
    REWARD_COST_MISMATCH,
    SERVER_ERROR,
    SLOW_MODE,
    SUBS_ONLY,
    R9K_MODE,
    TRANSACTION_ALREADY_COMMITTED,
    USER_BANNED,
    USER_SUSPENDED,
    USER_TIMED_OUT,
    VERIFIED_ACCOUNT,
    UNKNOWN
}
