/*
 * Sends the selection screen's analytics: a page view and tap events for the three choices. Every
 * event uses the same page name and sub-screen. Tap events also carry the app session id, read at
 * the moment of each call. The medium given at construction is sent with page views only and may
 * be null.
 */
package tv.twitch.android.broadcast.onboarding.selection

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker

class BroadcastSelectionTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val analyticsTracker: AnalyticsTracker,
    private val medium: String?
) {

    fun trackBroadcastSelectionPageView() {
        pageViewTracker.pageView(
            location = ANALYTICS_PAGE_NAME,
            subScreen = SCREEN,
            medium = medium)
    }

    fun communityGuidelinesTapped() {
        trackTapUiInteraction(COMMUNITY_GUIDELINES_ITEM)
    }

    fun streamIrlTapped() {
        trackTapUiInteraction(STREAM_IRL_ITEM)
    }

    fun streamGamesTapped() {
        trackTapUiInteraction(STREAM_GAMES_ITEM)
    }

    /**
     * All named tap helpers route through here, so they differ only in itemName.
     */
    fun trackTapUiInteraction(itemName: String) {
        pageViewTracker.uiInteraction(
            screenName = ANALYTICS_PAGE_NAME,
            interactionType = TAP_INTERACTION,
            subScreen = SCREEN,
            itemName = itemName,
            debugSessionId = analyticsTracker.appSessionId
        )
    }

    companion object {
        private const val SCREEN = "broadcast_selection"
        private const val ANALYTICS_PAGE_NAME = "mobile_broadcast"

        private const val TAP_INTERACTION = "tap"

        private const val COMMUNITY_GUIDELINES_ITEM = "community_guidelines"
        private const val STREAM_IRL_ITEM = "stream_irl"
        private const val STREAM_GAMES_ITEM = "stream_games"
    }
}
