package tv.twitch.android.models.communitypoints

/**
 * The ways a viewer earns channel points.
 */
enum class EarnType {
    WATCH,
    WATCH_STREAK,
    CLAIM,
    FOLLOW,
    RAID,
    FIRST_CHEER,
    FIRST_GIFT_SUB,
    TIER_1_SUB,
    TIER_2_SUB,
    TIER_3_SUB
}
