/*
 * Records landing-screen analytics: a page view, plus latency timers for the landing page load,
 * deeplink launch, Branch initialization, experiment fetch, country code fetch and launcher intent
 * parsing. Each timer is keyed by its event name, so a stop call ends the timer started under the
 * same name and attaches result or deeplink data. isColdStart is true until the first landing page
 * timer stops. It is added to the page-load and deeplink timer data, so later starts in the same
 * process report false.
 */
package tv.twitch.android.shared.navigation

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimerData

@Singleton
class LandingTracker @Inject constructor(private val latencyTracker: LatencyTracker, private val pageViewTracker: PageViewTracker){
    /**
     * This flag is shared by every caller of this singleton, and only stopPageLatencyTimer changes
     * it.
     */
    private var isColdStart: Boolean = true

    companion object {
        private const val PAGE_NAME = "landing"
        private const val EVENT_LANDING_PAGE_LATENCY = "page_loaded_landing"
        private const val EVENT_DEEPLINK_LAUNCH_LATENCY = "deeplink_launch"
        private const val EVENT_BRANCH_INIT_LATENCY = "branch_init"
        private const val EVENT_EXPERIMENT_FETCH_LATENCY = "experiment_fetch"
        private const val EVENT_COUNTRY_CODE_FETCH_LATENCY = "country_code_fetch"
        private const val EVENT_PARSE_LAUNCHER_INTENT_LATENCY = "parse_launcher_intent"
        private const val KEY_COLD_START = "cold_start"
        private const val KEY_DEEPLINK = "deeplink"
        private const val KEY_RESULT = "result"
    }

    fun trackScreenView() {
        pageViewTracker.pageView(PAGE_NAME)
    }

    fun startPageLatencyTimer() {
        val pageLoadMetaData = TimerData().apply {
            this.put(KEY_COLD_START, isColdStart)
        }

        // Unlike the other timers, this one uses page-load tracking, passing the page name along
        // with the cold-start data.
        latencyTracker.startPageLoadTracking(
            EVENT_LANDING_PAGE_LATENCY,
            pageLoadMetaData,
            PAGE_NAME
        )
    }

    fun stopPageLatencyTimer() {
        latencyTracker.stopPageLoadTracking(EVENT_LANDING_PAGE_LATENCY)
        // The flag is cleared after the stop, so the load that just ended is still reported as
        // cold. The next start then records false.
        isColdStart = false
    }

    fun startDeeplinkLaunchTimer() {
        val deeplinkLatencyTimerData = TimerData().apply {
            this.put(KEY_COLD_START, isColdStart)
        }
        // The flag's value is copied into the timer data at start time, so a later page-timer stop
        // does not change what this timer reports.
        latencyTracker.startTracking(EVENT_DEEPLINK_LAUNCH_LATENCY, deeplinkLatencyTimerData)
    }

    fun startBranchInitTimer() {
        // Start calls with no data send only the event name, and the matching stop calls attach
        // the result.
        latencyTracker.startTracking(EVENT_BRANCH_INIT_LATENCY)
    }

    fun startExperimentFetchTimer() {
        latencyTracker.startTracking(EVENT_EXPERIMENT_FETCH_LATENCY)
    }

    fun startCountryCodeFetchTimer() {
        latencyTracker.startTracking(EVENT_COUNTRY_CODE_FETCH_LATENCY)
    }

    fun startParseLauncherIntentTimer() {
        latencyTracker.startTracking(EVENT_PARSE_LAUNCHER_INTENT_LATENCY)
    }

    fun stopParseLauncherIntentTimer(deeplink: Boolean) {
        val timerData = TimerData().apply {
            this.put(KEY_DEEPLINK, deeplink)
        }

        // The caller's flag is attached under "deeplink" only when the timer stops.
        latencyTracker.stopTracking(EVENT_PARSE_LAUNCHER_INTENT_LATENCY, timerData)
    }

    fun stopBranchInitTimer(state: LandingActivity.BranchInitializationState) {
        val timerData = TimerData().apply {
            // The result is recorded as the state's toString text, so renaming a state changes the
            // reported value.
            this.put(KEY_RESULT, state.toString())
        }

        latencyTracker.stopTracking(EVENT_BRANCH_INIT_LATENCY, timerData)
    }

    fun stopExperimentFetchTimer(state: LandingActivity.ExperimentFetchState) {
        val timerData = TimerData().apply {
            // This uses the same toString result as the Branch timer, under the shared "result"
            // key.
            this.put(KEY_RESULT, state.toString())
        }

        latencyTracker.stopTracking(EVENT_EXPERIMENT_FETCH_LATENCY, timerData)
    }


    fun stopCountryCodeFetchTimer(state: LandingActivity.CountryCodeFetchState) {
        val timerData = TimerData().apply {
            // This also records the state's toString text under "result".
            this.put(KEY_RESULT, state.toString())
        }
        latencyTracker.stopTracking(EVENT_COUNTRY_CODE_FETCH_LATENCY, timerData)
    }
}
