package tv.twitch.android.models.communitypoints

/**
 * How the redemption of a custom reward was taken.
 */
enum class CommunityPointsCustomRedeemStatus {
    SUCCESS,
    CHANNEL_SETTINGS,
    DISABLED,
    DUPLICATE_TRANSACTION,
    FORBIDDEN,
    GLOBAL_COOLDOWN,
    MAX_PER_STREAM,
    MAX_PER_USER_PER_STREAM,
    NOT_ENOUGH_POINTS,
    PROPERTIES_MISMATCH,
    STREAM_NOT_LIVE,
    TRANSACTION_IN_PROGRESS,
    USER_BANNED,
    UNKNOWN
}
