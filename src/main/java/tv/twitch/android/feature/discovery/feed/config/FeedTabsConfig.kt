package tv.twitch.android.feature.discovery.feed.config

import tv.twitch.android.models.feed.FeedLocation

/**
 * The feed locations that get a tab in the feed's home, in tab order.
 */
interface FeedTabsConfig {
    fun getActiveFeedLocations(): List<FeedLocation>
}
