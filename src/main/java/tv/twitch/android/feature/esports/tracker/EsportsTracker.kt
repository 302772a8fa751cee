/*
 * Sends esports analytics events. Impressions, content clicks, feedback and undo events are passed
 * straight to VerticalTracker, and screen views go to PageViewTracker. Clicks on non-content items
 * such as "show all" links and section titles are turned into an "item_click" property map, built
 * from a NonContentNodeClick plus the injected item page. Page name, game name, item page and sub
 * screen are all injected once, so every event from one instance carries the same page context.
 */
package tv.twitch.android.feature.esports.tracker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.verticals.VERTICAL_SUB_SCREEN
import tv.twitch.android.shared.verticals.VERTICAL_ITEM_PAGE
import tv.twitch.android.feature.esports.dagger.PAGE_NAME
import tv.twitch.android.feature.esports.dagger.GAME_NAME
import tv.twitch.android.models.RecommendationFeedbackType
import tv.twitch.android.models.recommendationfeedback.ItemRemovedTrackingInfo
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.verticals.pub.ShelfType
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider
import tv.twitch.android.util.Optional

class EsportsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    @Named(PAGE_NAME) private val pageName: String,
    @Named(GAME_NAME) private val optionalGameName: Optional<String?>,
    @Named(VERTICAL_ITEM_PAGE) itemPage: String,
    private val verticalTracker: VerticalTracker,
    @Named(VERTICAL_SUB_SCREEN) private val optionalSubScreen: Optional<String>,
) {

    /**
     * Tracking strings for item pages; ShowAllProPlayers maps to the singular
     * "show_all_pro_player", matching SubScreen.ShowAllProPlayer.
     */
    enum class ItemPage(val trackingStr: String) {
        EsportsDirectory("esports_directory"),
        EsportsGameSpecific("esports_game_specific"),
        ShowAllLiveMatches("show_all_live_matches"),
        ShowAllReplays("show_all_replays"),
        ShowAllProPlayers("show_all_pro_player"),
    }

    enum class SubScreen(val trackingStr: String) {
        GameSpecific("game_specific"),
        ShowAllLiveMatches("show_all_live_matches"),
        ShowAllReplays("show_all_replays"),
        ShowAllProPlayer("show_all_pro_player"),
    }

    enum class SubSection(val trackingStr: String) {
        GameShelf("game_shelf"),
        LiveMatch("live_match"),
        Replay("replay"),
        ProPlayer("pro_player"),
    }

    /**
     * Injected item-page string sent as "item_page" with every non-content click, whatever section
     * was clicked.
     */
    private val itemPage = itemPage

    fun trackItemImpression(trackingInfoProvider: VerticalTrackingInfoProvider) {
        verticalTracker.trackItemImpression(trackingInfoProvider)
    }

    fun trackItemClick(trackingInfoProvider: VerticalTrackingInfoProvider) {
        verticalTracker.trackItemClick(trackingInfoProvider)
    }

    fun trackItemRecFeedbackClick(trackingInfoProvider: VerticalTrackingInfoProvider) {
        verticalTracker.trackItemRecFeedbackClick(trackingInfoProvider)
    }

    fun trackProfileItemClick(trackingInfoProvider: VerticalTrackingInfoProvider) {
        verticalTracker.trackProfileItemClick(trackingInfoProvider)
    }

    /**
     * Example: a ShowAllClick on a Streams shelf sends section, item_page, the ShowAll component
     * string, category and content_type "live" only if Live's trackingStr is that value.
     */
    fun trackNonContentNodeClick(nonContentNodeClick: NonContentNodeClick) {
        analyticsTracker.trackEvent("item_click", createCommonNonContentProperties(nonContentNodeClick))
    }

    fun recFeedbackClick(
        recommendationInfo: RecommendationInfo,
        feedbackType: RecommendationFeedbackType?,
        gameName: String?,
        category: ItemRemovedTrackingInfo.RecommendationFeedbackCategory?,
    ) {
        // The undo event's feedback type, game name and category may each be null, and all are
        // passed to VerticalTracker as given.
        verticalTracker.trackRecFeedbackUndoClick(recommendationInfo, feedbackType, gameName, category)
    }

    fun trackScreenView() {
        // Sub screen and game name come from the injected Optionals, so every screen view from
        // this instance reports the same values.
        pageViewTracker.pageView(pageName, optionalSubScreen.get(), optionalGameName.get())
    }

    /**
     * "category" holds the click's gameName, which can be null for ShowAllClick. A mutable map is
     * used so that content_type can be added afterwards.
     */
    private fun createCommonNonContentProperties(click: NonContentNodeClick) =
        mutableMapOf(
            "section" to click.section.trackingStr,
            "item_page" to itemPage,
            "component" to click.component.trackingStr,
            "category" to click.gameName,
        ).apply {
            // content_type is added only when the click has a shelf type. For a shelf type with no
            // mapping, the key is still written, with a null value.
            click.shelfType?.let {
                this["content_type"] =
                    getContentTypeTrackingStrFromShelfType(it)
            }
        }

    private fun getContentTypeTrackingStrFromShelfType(type: ShelfType): String? {
        // Only Replays, Streams, Profiles and Categories map to a content type, for example
        // Replays becomes Vod. Every other shelf type gives null.
        val verticalTrackerContentType = when (type) {
            ShelfType.Replays -> VerticalTracker.ContentType.Vod
            ShelfType.Streams -> VerticalTracker.ContentType.Live
            ShelfType.Profiles -> VerticalTracker.ContentType.Channel
            ShelfType.Categories -> VerticalTracker.ContentType.Game
            else -> null
        }
        return verticalTrackerContentType?.trackingStr
    }
}
