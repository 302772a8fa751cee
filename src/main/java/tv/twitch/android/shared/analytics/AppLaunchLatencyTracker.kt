/*
 * Times the app launch and app init phases through LatencyTracker and marks them as async trace
 * sections. appLaunchStart starts both timers and returns a Completable. That Completable
 * completes when reportAppFullyLoaded or cancelAppLaunchTimer is called. App init is stopped
 * separately by stopAppInitTimerAndTrack.
 */
package tv.twitch.android.shared.analytics

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.util.TraceUtil

@Singleton
class AppLaunchLatencyTracker @Inject constructor(
    private val timeProfiler: TimeProfiler,
    private val latencyTracker: LatencyTracker
) {

    /**
     * Replaced on each appLaunchStart. It stays null before the first call, so completing it is
     * then a no-op.
     */
    private var appLaunchSubject: CompletableSubject? = null

    /**
     * Read by startTimer before being cleared, so only the first appLaunchStart reports cold_start
     * true and every later launch reports false.
     */
    private var isColdStart = true

    fun appLaunchStart(): Completable {
        val subject = CompletableSubject.create()
        appLaunchSubject = subject
        // Resets the shared after-launch flag that afterAppLaunchWorkComplete sets back to true.
        latencyTracker.isAfterAppLaunchWorkComplete().set(false)
        startTimer()
        isColdStart = false
        return subject
    }

    fun stopAppInitTimerAndTrack() {
        latencyTracker.stopTracking("app_init")
        // Async trace section ids: 1 = app launch, 2 = app init
        TraceUtil.endAsyncSection(TraceUtil.TraceTag.APP_INIT, 2)
    }

    /**
     * extraData is copied first, so a "screen_name" key inside it is overwritten by the screenName
     * argument.
     */
    fun reportAppFullyLoaded(screenName: String, extraData: TimerData? = null) {
        val viewEventData = TimerData()
        if (extraData != null) {
            viewEventData.putAll(extraData)
        }
        viewEventData.put("screen_name", screenName)

        latencyTracker.stopTracking("app_launch", viewEventData)
        appLaunchSubject?.onComplete()
        TraceUtil.endAsyncSection(TraceUtil.TraceTag.APP_LAUNCH, 1)
    }

    /**
     * Also completes the subject, so anything waiting on appLaunchStart finishes whether the
     * launch completes or is cancelled.
     */
    fun cancelAppLaunchTimer() {
        latencyTracker.cancelTracking("app_launch")
        appLaunchSubject?.onComplete()
    }

    fun afterAppLaunchWorkComplete() {
        latencyTracker.isAfterAppLaunchWorkComplete().set(true)
    }

    /**
     * The section ids 1 and 2 must match the ones used in stopAppInitTimerAndTrack and
     * reportAppFullyLoaded so that each begin pairs with its end.
     */
    private fun startTimer() {
        TraceUtil.beginAsyncSection(TraceUtil.TraceTag.APP_LAUNCH, 1)
        TraceUtil.beginAsyncSection(TraceUtil.TraceTag.APP_INIT, 2)
        val estoreViewTimer = TimerData()
        estoreViewTimer.put("cold_start", isColdStart)
        latencyTracker.startTracking("app_launch", estoreViewTimer)

        val appInitEstoreViewTimer = TimerData()
        appInitEstoreViewTimer.put("cold_start", isColdStart)
        latencyTracker.startTracking("app_init", appInitEstoreViewTimer)
    }

    companion object
}
