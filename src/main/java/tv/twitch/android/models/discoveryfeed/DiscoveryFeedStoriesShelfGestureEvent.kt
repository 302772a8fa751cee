/*
 * Closed set of singleton events naming what opened or closed the stories shelf: a tap, a downward
 * swipe, a tab change, or an automatic open.
 */
package tv.twitch.android.models.discoveryfeed

sealed class DiscoveryFeedStoriesShelfGestureEvent {
    data object TapAvatarPileToOpenShelf : DiscoveryFeedStoriesShelfGestureEvent()
    data object TapCtaToCloseShelf : DiscoveryFeedStoriesShelfGestureEvent()
    data object SwipeDownToOpenShelf : DiscoveryFeedStoriesShelfGestureEvent()
    data object TapFeedToCloseShelf : DiscoveryFeedStoriesShelfGestureEvent()
    data object ChangeTabToCloseShelf : DiscoveryFeedStoriesShelfGestureEvent()
    data object AutoOpenShelf : DiscoveryFeedStoriesShelfGestureEvent()
}
