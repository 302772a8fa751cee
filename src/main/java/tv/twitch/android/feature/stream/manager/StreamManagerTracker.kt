/*
 * Reports a page view for the stream manager screen each time the presenter's state changes. It
 * uses an injected fixed screen name, medium and content. The extra properties state whether chat,
 * the activity feed and the stream stats header are visible.
 */
package tv.twitch.android.feature.stream.manager

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.stream.manager.StreamManagerPresenter.StreamManagerState
import tv.twitch.android.shared.analytics.PageViewTracker

class StreamManagerTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    @Named("screenName") private val screenName: String,
    @Named("medium") private val medium: String,
    @Named("content") private val content: String
) {
    companion object {
        private const val CHAT_VISIBLE = "chat_visible"
        private const val ACTIVITY_FEED_VISIBLE = "activity_feed_visible"
        private const val STATS_VISIBLE = "stats_visible"
    }

    /**
     * `properties` always holds three boolean flags. The stats flag comes from the argument, and
     * the two panel flags come from the state.
     */
    fun trackStreamManagerScreenViewWithConfiguration(state: StreamManagerState, showStreamStats: Boolean) {
        val properties = mutableMapOf<String, Any>(
            STATS_VISIBLE to showStreamStats
        )
        // The `when` covers all three states, so both panel flags are always set. For example,
        // ChatExpanded with stats off sends stats_visible=false, chat_visible=true and
        // activity_feed_visible=false, while Neutral marks both panels visible.
        when (state) {
            StreamManagerState.Neutral -> {
                properties[CHAT_VISIBLE] = true
                properties[ACTIVITY_FEED_VISIBLE] = true
            }
            StreamManagerState.ActivityFeedExpanded -> {
                properties[CHAT_VISIBLE] = false
                properties[ACTIVITY_FEED_VISIBLE] = true
            }
            StreamManagerState.ChatExpanded -> {
                properties[CHAT_VISIBLE] = true
                properties[ACTIVITY_FEED_VISIBLE] = false
            }
        }
        pageViewTracker.pageView(
            screenName,
            content = content,
            medium = medium,
            extraProperties = properties
        )
    }
}
