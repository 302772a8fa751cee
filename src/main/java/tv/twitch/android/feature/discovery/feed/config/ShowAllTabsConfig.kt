/*
 * Fixed tab configuration that always lists the live and clips discovery feeds, live first.
 */
package tv.twitch.android.feature.discovery.feed.config

import tv.twitch.android.models.feed.FeedLocation

object ShowAllTabsConfig : FeedTabsConfig {

    override fun getActiveFeedLocations(): List<FeedLocation> {
        return listOf(
            FeedLocation.DISCOVER_LIVE,
            FeedLocation.DISCOVER_CLIPS
        )
    }
}
