package tv.twitch.android.shared.drops.pub.models

/**
 * Whether a drop instance can be claimed by the viewer.
 */
enum class DropInstanceEligibilityStatus {
    ELIGIBLE_FOR_ALL,
    LIMITED,
    ENTITLEMENT_LIMIT_REACHED,
    DROP_INSTANCE_ALREADY_CLAIMED,
    EXPIRED,
    UNKNOWN
}
