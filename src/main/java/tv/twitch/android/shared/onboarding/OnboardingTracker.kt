/*
 * Reports onboarding analytics: page views, UI interactions, custom events and two latency
 * measurements. Page-load latency runs on timeProfiler under LATENCY_KEY. Start it first, then
 * either end it to report the result to latencyTracker or cancel it to drop the result.
 * Games-loaded latency is handled fully by latencyTracker under one shared name for start, stop
 * and cancel.
 */
package tv.twitch.android.shared.onboarding

import java.util.HashMap
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.onboarding.OnboardingGameWrapper
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimeProfiler
import tv.twitch.android.shared.analytics.UiInteractionEvent

class OnboardingTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val accountManager: TwitchAccountManager,
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    private val analyticsTracker: AnalyticsTracker
) {
    companion object {
        private const val LATENCY_KEY: String = "page_loaded_onboarding_games_activities"
    }

    /**
     * Sends the page name with the current user id from accountManager and leaves every other
     * page-view field null.
     */
    fun pageview(page: String) {
        pageViewTracker.pageView(page, null, null, null, null, null, null, accountManager.getUserId())
    }

    /**
     * Reads game.isSelected when called, so the event reports "select" or "deselect" for the state
     * at that moment.
     */
    fun gameSelect(game: OnboardingGameWrapper, index: Int) {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder(
                if (game.isSelected) "select" else "deselect",
                "onboarding_flow_games_activities"
            ).setItemName("game_activity_cell").setCellName(game.name).setCellIndex(index)
                .build()
        )
    }

    fun advanceStep(screen: String, index: Int) {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder("tap", screen).setItemName("next_button").setCellIndex(index).build()
        )
    }

    fun trackSurfAction(action: String, index: Int) {
        val properties: MutableMap<String, Any> = HashMap()
        properties["action"] = action
        // The view number is index plus one, so index 0 is reported as view 1.
        properties["view_number"] = index + 1
        analyticsTracker.trackEvent("onboarding_surf_action", properties)
    }

    fun startOnboarding() {
        analyticsTracker.trackEvent("onboarding_start", HashMap())
    }

    fun finishOnboarding() {
        analyticsTracker.trackEvent("onboarding_complete", HashMap())
    }

    fun noThanksButtonClicked() {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder("tap", "delayed_onboarding")
                .setItemName("no_thanks_button")
                .build()
        )
    }

    fun dismissDialog() {
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder("dismiss", "delayed_onboarding").build()
        )
    }

    fun startPageLoadLatencyTimer() {
        timeProfiler.startTimer(LATENCY_KEY)
    }

    /**
     * Reports latency only when endTimer returns a non-null timer, and a null result sends
     * nothing.
     */
    fun endPageLoadLatency() {
        val timer = timeProfiler.endTimer(LATENCY_KEY)
        timer?.let {
            latencyTracker.latencyEventPageLoaded(timer, "onboarding_flow_games_activities", null)
        }
    }

    /**
     * Ends the same LATENCY_KEY timer but discards its result, so no latency event is sent.
     */
    fun cancelPageLoadLatency() {
        timeProfiler.endTimer(LATENCY_KEY)
    }

    /**
     * Kept apart from the page-load timer, so the two measurements can run at the same time.
     */
    fun startOnboardingGamesLoadedLatencyTimer() {
        latencyTracker.startTracking("onboarding_games_loaded")
    }

    fun endOnboardingGamesLoadedLatencyTimer() {
        latencyTracker.stopTracking("onboarding_games_loaded")
    }

    fun cancelOnboardingGamesLoadedLatencyTimer() {
        latencyTracker.cancelTracking("onboarding_games_loaded")
    }
}
