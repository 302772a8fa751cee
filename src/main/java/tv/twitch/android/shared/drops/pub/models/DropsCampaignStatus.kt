package tv.twitch.android.shared.drops.pub.models

/**
 * Where a drops campaign stands.
 */
enum class DropsCampaignStatus {
    ACTIVE,
    DISABLED,
    EXPIRED,
    TEST,
    UPCOMING,
    UNKNOWN
}
