/*
 * Closed set of hosts. Nesting Theatre lets one `is Theatre` check match both theatre hosts.
 */
package tv.twitch.android.shared.subscriptions.pager.parent

sealed class SubscriptionPagerParentType {
    sealed class Theatre : SubscriptionPagerParentType() {
        object ChatOverlay : Theatre()
        object Overlay : Theatre()
    }

    object Dialog : SubscriptionPagerParentType()
}
