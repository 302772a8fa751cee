/*
 * Sends clip analytics events through AnalyticsTracker. Each event has a fixed name and a property
 * map that combines constant item fields with values supplied by the caller.
 */
package tv.twitch.android.shared.clips.list

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class FeaturedClipsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    companion object {
        private const val EVENT_SHOW_ALL_CLIPS_ON_CHANNEL_HOME = "clip_show_all"
        private const val EVENT_TIME_FILTER_CHANGE = "time_filter_change"
        private const val EVENT_FEATURED_CLIPS_TOGGLE_CHANGE = "featured_clips_toggle_change"
        private const val EVENT_ITEM_IMPRESSION = "item_display"
    }

    /**
     * The channel id is sent under the user_id key, with the name and page fixed to show_all and
     * channel_home.
     */
    fun trackShowAllClipsOnChannelHome(channelId: String) {
        analyticsTracker.trackEvent(
            EVENT_SHOW_ALL_CLIPS_ON_CHANNEL_HOME,
            mapOf(
                "user_id" to channelId,
                "item_name" to "show_all",
                "item_page" to "channel_home"
            )
        )
    }

    /**
     * channelId may be null, and is then placed in the map as a null user_id. The itemValue and
     * itemPage strings pass through unchanged.
     */
    fun trackTimeFilterChange(channelId: String?, itemValue: String, itemPage: String) {
        analyticsTracker.trackEvent(
            EVENT_TIME_FILTER_CHANGE,
            mapOf(
                "user_id" to channelId,
                "item_action" to "select",
                "item_name" to "time",
                "item_value" to itemValue,
                "item_page" to itemPage
            )
        )
    }

    /**
     * Carries no user_id. Only the toggle value and page vary.
     */
    fun trackToggleChange(itemValue: String, itemPage: String) {
        analyticsTracker.trackEvent(
            EVENT_FEATURED_CLIPS_TOGGLE_CHANGE,
            mapOf(
                "item_action" to "select",
                "item_name" to "featured_clips_only_toggle",
                "item_value" to itemValue,
                "item_page" to itemPage
            )
        )
    }

    /**
     * Recorded as an item_display event with the fixed subsection clip_empty_state, so empty-state
     * impressions are told apart only by itemPage.
     */
    fun trackEmptyStateImpression(itemPage: String) {
        analyticsTracker.trackEvent(
            EVENT_ITEM_IMPRESSION,
            mapOf(
                "item_subsection" to "clip_empty_state",
                "item_page" to itemPage
            )
        )
    }

}
