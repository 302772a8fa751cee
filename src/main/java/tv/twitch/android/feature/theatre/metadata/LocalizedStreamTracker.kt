/*
 * Sends analytics for the localized stream banner in theater mode through PageViewTracker: a page
 * view, plus tap interactions for the watch and dismiss actions. Every event uses the same screen
 * and sub-screen names and carries the channel id as its only extra property.
 */
package tv.twitch.android.feature.theatre.metadata

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class LocalizedStreamTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker
) {

    companion object {
        private const val PAGE = "theater_mode"
        private const val ELEMENT = "tap"
        private const val LOCALIZED_STREAM_BANNER = "localized_stream_banner"
        private const val WATCH = "watch"
        private const val DISMISS = "dismiss"
        private const val CHANNEL_ID = "channel_id"
    }

    fun trackPageView(channelId: String) {
        pageViewTracker.pageView(
            location = PAGE,
            subScreen = LOCALIZED_STREAM_BANNER,
            extraProperties = createExtraProperties(channelId)
        )
    }

    fun trackWatchClicked(channelId: String) {
        // Watch and dismiss taps differ only in itemName; screen, interaction type and sub-screen
        // are shared.
        pageViewTracker.uiInteraction(
            screenName = PAGE,
            interactionType = ELEMENT,
            subScreen = LOCALIZED_STREAM_BANNER,
            itemName = WATCH,
            extraProperties = createExtraProperties(channelId)
        )
    }

    fun trackDismissClicked(channelId: String) {
        pageViewTracker.uiInteraction(
            screenName = PAGE,
            interactionType = ELEMENT,
            subScreen = LOCALIZED_STREAM_BANNER,
            itemName = DISMISS,
            extraProperties = createExtraProperties(channelId)
        )
    }

    /**
     * Builds a new map on each call with the single channel_id key.
     */
    private fun createExtraProperties(channelId: String): HashMap<String, Any?> =
        hashMapOf(CHANNEL_ID to channelId)
}
