package tv.twitch.android.shared.creator.analytics.stream.summary.tracker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

/**
 * This class is responsible for handling tracking events for the
 * Creator Mode Analytics Stream Summary screen.
 */
class CreatorAnalyticsStreamSummaryTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Named("insightsMedium") private val medium: String,
    @Named("streamSummaryContent") private val content: String?
) {
    /**
     * Tracks analytics when the user views the Creator Mode Analytics Stream Summary screen.
     */
    fun trackInsightsPageView() {
        // The content value is injected once and may be null; it is passed on as is on every page
        // view.
        pageViewTracker.pageView(
            location = "creator_mode_analytics_stream_summary",
            content = content,
            medium = medium
        )
    }

    /**
     * Tracks analytics when the user views a panel tile in the stream summary screen.
     */
    fun trackInsightsPanelImpression(panel: String?, panelDetails: String? = "data_displayed") =
        trackCreatorAnalyticsAction(
            "impression",
            page = "creator_mode_analytics_stream_summary",
            panel = panel,
            panelDetails = panelDetails
        )

    /**
     * Tracks analytics when the user dismisses a definition tile
     */
    fun trackDefinitionsItemDismissed() = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = "definition",
        scrollType = "close"
    )

    /**
     * Tracks analytics when a definition tile is shown
     */
    fun trackDefinitionsItemShow() = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = "definition",
        scrollType = "read_definition"
    )

    /**
     * Tracks analytics when the definitions info button is shown.
     */
    fun trackInfoButtonShow() = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = "info",
        scrollType = "read_definition"
    )

    /**
     * Tracks that the user tapped on the arrow to switch streams
     */
    fun trackSwitcherArrowClick() = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = "header",
        scrollType = "switch_stream"
    )

    /**
     * The caller's panel name is passed through unchanged, even when it is null.
     */
    fun trackGraphClick(panel: String?) = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = panel,
        scrollType = "charts"
    )

    /**
     * No panel is given, so "panel" is sent as null. This separates a swipe from the arrow and
     * calendar clicks, which send the same item name.
     */
    fun trackChangeStreamSwipe() = trackCreatorAnalyticsAction(
        action = "swipe",
        page = "creator_mode_analytics_stream_summary",
        scrollType = "switch_stream"
    )

    /**
     * This shares the item name "switch_stream" with the arrow click and the swipe, so only the
     * panel tells them apart.
     */
    fun trackCalendarDateSelected() = trackCreatorAnalyticsAction(
        action = "click",
        page = "creator_mode_analytics_stream_summary",
        panel = "calendar_dropdown",
        scrollType = "switch_stream"
    )

    /**
     * Sends a creator mode action event; the last argument is reported as the item name.
     */
    private fun trackCreatorAnalyticsAction(
        action: String?,
        page: String? = null,
        panel: String? = null,
        panelDetails: String? = null,
        scrollType: String? = null
    ) {
        // The page is sent under the key "location". Arguments left null stay in the map as null
        // values and are not dropped.
        val params = mutableMapOf<String, Any?>(
            "action" to action,
            "location" to page,
            "panel" to panel,
            "panel_details" to panelDetails,
            "item_name" to scrollType
        )

        // Every action method here shares this one event name and differs only in its parameters.
        analyticsTracker.trackEvent("creator_mode_action", params)
    }

    companion object
}
