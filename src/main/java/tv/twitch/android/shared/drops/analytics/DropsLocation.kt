/*
 * Location names sent as the location property of drops callout events; DropsClaimFailed sends
 * claim_failed.
 */
package tv.twitch.android.shared.drops.analytics

enum class DropsLocation(val value: String) {
    DropsInfo("drops_info"),
    DropsClaimable("drops_claimable"),
    DropsClaimed("drops_claimed"),
    DropsClaimFailed("claim_failed"),
    NoNewDrops("no_new_drops")
}
