/*
 * Sends watch-party page-view and banner-tap analytics under one shared page key. It also lets
 * video events add player-size properties.
 */
package tv.twitch.android.feature.theatre.watchparty.tracking

import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.shared.analytics.PageViewTracker

class WatchPartyTheatreTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    fun trackPageViewed(channelId: Int) {
        pageViewTracker.pageView(WATCH_PARTY_PAGE_KEY, channelId = channelId)
    }

    fun trackWatchPartyBannerTapped() {
        pageViewTracker.uiInteraction(
            screenName = WATCH_PARTY_PAGE_KEY,
            interactionType = "tap",
            itemName = "exit_wp_banner"
        )
    }

    fun updateCustomVideoEventProperties(
        properties: HashMap<String, Any?>,
        playerSize: PlayerSize?
    ) {
        // A null player size leaves the map unchanged; otherwise the size writes its own entries
        // into the caller's map in place.
        playerSize?.addToProperties(properties)
    }

    companion object {
        private const val WATCH_PARTY_PAGE_KEY = "channel_watch_party"
    }
}
