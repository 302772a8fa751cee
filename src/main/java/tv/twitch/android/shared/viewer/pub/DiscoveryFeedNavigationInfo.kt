/*
 * Navigation requests for the discovery feed: swipe to a given tab position, or navigate while
 * maintaining focus.
 */
package tv.twitch.android.shared.viewer.pub

sealed class DiscoveryFeedNavigationInfo {
    data class SwipeToTabPosition(val position: Int) : DiscoveryFeedNavigationInfo()
    object NavigateButMaintainFocusId : DiscoveryFeedNavigationInfo()
}
