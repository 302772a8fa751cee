package tv.twitch.android.shared.analytics

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Times named operations from start to stop and sends each as a "mobile_latency_event" with its
 * load time and the data gathered on the way. A cancelled timer sends nothing.
 */
@Singleton
class LatencyTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    private class Timer(val startMs: Long, val data: TimerData)

    private val timers = ConcurrentHashMap<String, Timer>()
    private val stoppedIds = ConcurrentHashMap.newKeySet<String>()
    private val afterAppLaunchWorkComplete = AtomicBoolean(false)

    fun isAfterAppLaunchWorkComplete(): AtomicBoolean = afterAppLaunchWorkComplete

    /**
     * True until a timer of this id has been stopped once in this process.
     */
    fun isColdStart(trackingId: String): Boolean = !stoppedIds.contains(trackingId)

    /**
     * Starting a timer that runs already starts it anew, with the new data.
     */
    @JvmOverloads
    fun startTracking(trackingId: String, data: TimerData? = null) {
        timers[trackingId] = Timer(SystemClock.elapsedRealtime(), TimerData().apply { data?.let { putAll(it) } })
    }

    /**
     * Adds data to a running timer; nothing when no timer of that id runs.
     */
    fun applyData(trackingId: String, data: TimerData) {
        timers[trackingId]?.data?.putAll(data)
    }

    fun cancelTracking(trackingId: String) {
        timers.remove(trackingId)
    }

    /**
     * Sends the timer's event under branchName, or under its id when no branch is given. Nothing
     * is sent when no timer of that id runs.
     */
    @JvmOverloads
    fun stopTracking(trackingId: String, data: TimerData? = null, branchName: String? = null) {
        val timer = timers.remove(trackingId) ?: return
        stoppedIds.add(trackingId)
        val properties = HashMap<String, Any?>(timer.data)
        data?.let { properties.putAll(it) }
        properties["latency_event"] = branchName ?: trackingId
        properties["load_time"] = SystemClock.elapsedRealtime() - timer.startMs
        properties["after_app_launch_work_complete"] = afterAppLaunchWorkComplete.get()
        analyticsTracker.trackEvent(LATENCY_EVENT, properties)
    }

    /**
     * A page load timer: it also reports the screen (and fragment) that loads.
     */
    @JvmOverloads
    fun startPageLoadTracking(
        trackingId: String,
        data: TimerData? = null,
        screenName: String? = null,
        fragmentName: String? = null
    ) {
        val pageData = TimerData()
        data?.let { pageData.putAll(it) }
        screenName?.let { pageData["screen_name"] = it }
        fragmentName?.let { pageData["fragment_name"] = it }
        startTracking(trackingId, pageData)
    }

    fun startPageLoadTracking(trackingId: String, screenName: String?) {
        startPageLoadTracking(trackingId, null, screenName)
    }

    @JvmOverloads
    fun stopPageLoadTracking(trackingId: String, data: TimerData? = null) {
        stopTracking(trackingId, data)
    }

    /**
     * Sends a page load that a TimeProfiler timed.
     */
    @JvmOverloads
    fun latencyEventPageLoaded(timerInfo: TimeProfiler.TimerInfo, screenName: String, subScreen: String? = null) {
        analyticsTracker.trackEvent(
            LATENCY_EVENT,
            mapOf(
                "latency_event" to "page_loaded",
                "load_time" to timerInfo.totalDuration,
                "screen_name" to screenName,
                "sub_screen" to subScreen
            )
        )
    }

    companion object {
        private const val LATENCY_EVENT = "mobile_latency_event"
    }
}
