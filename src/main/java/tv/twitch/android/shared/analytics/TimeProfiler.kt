package tv.twitch.android.shared.analytics

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Times named stretches of work, such as a page load, from a start to an end.
 */
@Singleton
class TimeProfiler @Inject constructor() {
    private val startTimes = ConcurrentHashMap<String, Long>()

    /**
     * Starting a timer that runs already starts it anew.
     */
    fun startTimer(timerId: String) {
        startTimes[timerId] = SystemClock.elapsedRealtime()
    }

    /**
     * Null when no timer of that id runs.
     */
    fun endTimer(timerId: String): TimerInfo? =
        startTimes.remove(timerId)?.let { TimerInfo(SystemClock.elapsedRealtime() - it) }

    /**
     * How long a timer ran, in milliseconds.
     */
    data class TimerInfo(val totalDuration: Long)
}
