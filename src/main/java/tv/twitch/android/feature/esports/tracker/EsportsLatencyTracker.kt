/*
 * Times the esports page load: startTimer opens a profiler timer under a fixed key, and
 * stopLatencyTimer must later close that same key.
 */
package tv.twitch.android.feature.esports.tracker

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.feature.esports.dagger.PAGE_NAME
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimeProfiler

class EsportsLatencyTracker @Inject constructor(
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker,
    @Named(PAGE_NAME) private val pageName: String,
) {
    fun startTimer() {
        timeProfiler.startTimer("page_loaded_esports")
    }

    fun stopLatencyTimer(success: Boolean) {
        timeProfiler.endTimer("page_loaded_esports")?.also {
            // The timer is ended even on failure, but the page-loaded latency event with pageName
            // is sent only when success is true and endTimer returned info.
            val timerInfo = if (success) it else null
            timerInfo?.let { info -> latencyTracker.latencyEventPageLoaded(info, pageName) }
        }
    }
}
