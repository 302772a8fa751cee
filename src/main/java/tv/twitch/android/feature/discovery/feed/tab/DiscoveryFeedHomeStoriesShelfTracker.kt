/*
 * Reports stories shelf open and close interactions to the page view tracker, tagged with the
 * injected screen name and the current feed location. Callers update the location as the feed
 * changes; each track call reads whatever value was set last.
 */
package tv.twitch.android.feature.discovery.feed.tab

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.analytics.PageViewTracker

class DiscoveryFeedHomeStoriesShelfTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @param:Named("screenName") private val trackingLocation: String
) {

    /**
     * Stays null until it is set, and a null location is reported as an empty value.
     */
    private var currentFeedLocation: FeedLocation? = null

    fun setCurrentFeedLocation(feedLocation: FeedLocation?) {
        currentFeedLocation = feedLocation
    }

    fun trackAutoOpenStoriesShelf() = trackOpenStoriesShelf("auto")

    fun trackTapAvatarPileToOpenStoriesShelf() = trackOpenStoriesShelf("tap")

    fun trackSwipeDownToOpenStoriesShelf() = trackOpenStoriesShelf("swipe")

    fun trackTapFeedToCloseStoriesShelf() = trackCloseStoriesShelf("tap")

    /**
     * Tab changes and CTA taps both report "auto", so the two cannot be told apart in the event.
     */
    fun trackChangeTabToCloseStoriesShelf() = trackCloseStoriesShelf("auto")

    fun trackTapCtaToCloseStoriesShelf() = trackCloseStoriesShelf("auto")

    private fun trackOpenStoriesShelf(event: String) {
        pageViewTracker.uiInteraction(
            trackingLocation,
            event,
            getTrackingValue(currentFeedLocation),
            "stories_shelf"
        )
    }

    /**
     * This matches the open path, with "close_stories_shelf" as the target in place of
     * "stories_shelf".
     */
    private fun trackCloseStoriesShelf(event: String) {
        pageViewTracker.uiInteraction(
            trackingLocation,
            event,
            getTrackingValue(currentFeedLocation),
            "close_stories_shelf"
        )
    }

    /**
     * Only two locations are mapped: DISCOVER_CLIPS gives "live_clips", while LIVE_FOLLOWS or null
     * gives "".
     */
    private fun getTrackingValue(feedLocation: FeedLocation?): String {
        return when (feedLocation) {
            FeedLocation.DISCOVER_LIVE -> "live_feed"
            FeedLocation.DISCOVER_CLIPS -> "live_clips"
            else -> ""
        }
    }
}
