package tv.twitch.android.models.communitypoints

/**
 * Why points were gained; the names are the ones the server sends.
 */
enum class PointGainReason {
    CLAIM,
    FOLLOW,
    WATCH_STREAK,
    PRIME_SUB,
    SUBSCRIBE,
    SUB_GIFT,
    CHEER,
    RAID,
    PREDICTION,
    REFUND
}
