package tv.twitch.android.shared.search

import javax.inject.Inject
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimeProfiler

class SearchLatencyTracker @Inject constructor(
    private val latencyTracker: LatencyTracker,
    private val timeProfiler: TimeProfiler
) {

    // track the delay between a user interacting with the search element the time the view is presented
    fun startPageLoadLatency() {
        timeProfiler.startTimer(PAGE_LOADED_SEARCH_PROFILER_EVENT)
    }

    fun endPageLoadLatency() {
        // The page-load event is sent only when endTimer returns an item; a null result reports
        // nothing.
        timeProfiler.endTimer(PAGE_LOADED_SEARCH_PROFILER_EVENT)
            ?.let { timeProfileItem ->
                latencyTracker.latencyEventPageLoaded(
                    timeProfileItem,
                    "search"
                )
            }
    }

    // track the latency between a request and response for fetching search suggestions
    fun startSearchSuggestionsLatencyTimer() {
        // Start, stop and cancel all use the same key, so they refer to one suggestions timer.
        latencyTracker.startTracking(SEARCH_SUGGESTIONS_LATENCY_EVENT)
    }

    fun endSearchSuggestionsLatencyTimer() {
        latencyTracker.stopTracking(SEARCH_SUGGESTIONS_LATENCY_EVENT)
    }

    fun cancelSearchSuggestionsLatencyTimer() {
        latencyTracker.cancelTracking(SEARCH_SUGGESTIONS_LATENCY_EVENT)
    }

    companion object {
        /**
         * Public, so other classes can refer to the same suggestions timer by this key.
         */
        const val SEARCH_SUGGESTIONS_LATENCY_EVENT = "search_suggestions"
        private const val PAGE_LOADED_SEARCH_PROFILER_EVENT = "page_loaded_search"
    }
}
