/*
 * Samples device and process memory on one background thread every 5 seconds, as long as the app
 * is in the foreground or any tracked service is running. Each sample goes to the crash reporter.
 * A fuller record goes to the performance tracker at most once per 60 uptime seconds, unless the
 * sample is forced. Foreground, background and service callbacks start and stop the periodic job.
 * Location changes, trim-memory callbacks and the final run after going to background all force a
 * sample. The per-process ActivityManager query only starts once theater has been opened, and it
 * backs off while its values stay unchanged.
 */
package tv.twitch.android.shared.analytics.memory

import android.app.ActivityManager
import android.app.Service
import android.os.Debug
import android.os.Debug.MemoryInfo
import android.os.Process
import android.os.SystemClock
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.analytics.UpTimeCalculator
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.util.FileUtil
import tv.twitch.android.util.safeSubscribe

/**
 * Collect app and system wide ram usage statistics.
 *
 * Call [onTrimMemory], [onServiceActive], [onServiceInactive], [onAppInForeground]
 * [onAppInBackground] to tell RamUsageCollector the current statuses.
 *
 * Will periodically at a frequency of 5 seconds fetch the various stats via
 * [android.app.ActivityManager], [android.os.Debug] and [Runtime] APIs
 * and push into the crash reporter.
 *
 * Will track via [PerformanceMonitoringTracker] at most every minute, unless a collection
 * is forced by [onTrimMemory], a location change or going to background.
 */
@Singleton
class RamUsageCollector @Inject constructor(
        private val activityManager: ActivityManager,
        private val ramUsageCrashlyticsTracker: RamUsageCrashlyticsTracker,
        private val perfMonitoringTracker: PerformanceMonitoringTracker,
        private val appLocationMonitor: AppLocationMonitor
) {
    /**
     * Holds the periodic job while it is scheduled, and null otherwise. It is reset to null on
     * stop so that a later foreground or service start schedules the job again.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    /**
     * Every collection (periodic, forced and final) runs on this one thread, so collections never
     * overlap. The collection bookkeeping fields below are written only from this thread.
     */
    private val scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
    private var locationWatchingDisposable: Disposable? = null
    /**
     * Holds only this process's pid, which is why getProcessMemoryInfo is expected to return
     * exactly one entry.
     */
    private val currentProcessIds = intArrayOf(Process.myPid())
    /**
     * The value is in megabytes and is converted to bytes only for the performance tracker.
     */
    private val dalvikHeapLimit = activityManager.largeMemoryClass
    private val is64Bit = BuildConfigUtil.is64Bit()
    private val linuxKernelVersion = BuildConfigUtil.getLinuxKernelVersion()
    /**
     * Starts at a placeholder value, so the first location that is emitted counts as a change and
     * forces a collection.
     */
    private val atomicLocation = AtomicReference("app_creating")
    /**
     * Can only flip from false to true, because it is set with compareAndSet(false, ...).
     */
    private val atomicIsTheaterEverOpened = AtomicBoolean(false)
    private val atomicAppState = AtomicReference("creating")
    /**
     * Marks when the current location was entered. It is reset on each change and subtracted from
     * elapsedRealtime to get the time spent at that location.
     */
    private val atomicLocationChangeTimeStamp = AtomicLong(UpTimeCalculator.getAppStartTimeStamp())

    /**
     * Written from callers' threads and read on the executor. Iterating it still needs its lock,
     * as in doRamCollection.
     */
    private val runningServices = Collections.synchronizedSet<Class<out Service>>(mutableSetOf())

    /**
     * The last ActivityManager reading that differed from the one before it, used to detect
     * unchanged values.
     */
    @Volatile
    private var activityManagerApiMemoryInfoInPrevJob: MemoryInfo? = null

    /**
     * elapsedRealtime of the last reading whose values changed. A value of 0 means there is none
     * yet, which makes secondsSinceEffectiveTotal null.
     */
    @Volatile
    private var lastEffectiveActivityManagerApiCallStampStamp: Long = 0

    /**
     * The minimum gap before a new reading is compared again. Each unchanged comparison adds 60
     * 000 ms (60 s, then 120 s, then 180 s), and the gap never shrinks.
     */
    @Volatile
    private var activityManagerApiCallIntervalMillis: Long = 60_000L

    /**
     * Uptime seconds at the last forward to the performance tracker. A value of 0 makes the first
     * collection forward its record.
     */
    @Volatile
    private var appUpTimeInPrevJob = 0L

    init {
        // Values that stay fixed per device are set once here instead of with every sample.
        ramUsageCrashlyticsTracker.trackOneTimeProperties(
                dalvikHeapLimit,
                is64Bit,
                linuxKernelVersion
        )
    }

    /**
     * Collects immediately for any trim level and additionally reports device low memory
     * on [android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL].
     *
     * @param gameBroadcastServiceClass service class checked against the tracked running services
     *        when reporting device low memory.
     */
    fun onTrimMemory(gameBroadcastServiceClass: Class<*>, level: Int) {
        // Push immediately instead of waiting for the periodic interval
        scheduledExecutor.submit { doRamCollection(forcePushToFirehoseImmediately = true, trimMemoryLevel = level) }

        // On top of the forced sample, a critical level also reports low device memory, noting
        // whether the given service is running.
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            perfMonitoringTracker.trackDeviceLowMemory(isServiceRunning(gameBroadcastServiceClass))
        }
    }

    fun startPeriodicJobIfNotYet() {
        // Repeated calls keep a single schedule. An initial delay of 0 takes a sample right away.
        if (scheduledFuture == null) {
            scheduledFuture = scheduledExecutor.scheduleAtFixedRate(
                    { doRamCollection() },
                    0L,
                    5L,
                    TimeUnit.SECONDS
            )
        }
        // Called outside the null check, because stopping disposes the location subscription while
        // other paths may still restart it.
        maybeWatchLocation()
    }

    fun onAppInForeground() {
        atomicAppState.set("foreground")
        startPeriodicJobIfNotYet()
    }

    fun onAppInBackground() {
        atomicAppState.set("background")
        // Only stops if no tracked service is still running.
        maybeStopPeriodicJobIfRunning()
    }

    fun onServiceActive(serviceClass: Class<out Service>) {
        // Because this is a set, adding the same class twice counts once, so a single
        // onServiceInactive removes it.
        runningServices.add(serviceClass)
        startPeriodicJobIfNotYet()
    }

    fun onServiceInactive(serviceClass: Class<out Service>) {
        runningServices.remove(serviceClass)
        // Only stops if the app is also in the background.
        maybeStopPeriodicJobIfRunning()
    }

    fun getDeviceMemoryUsage(): DeviceMemoryUsage {
        val deviceMemoryInfo = ActivityManager.MemoryInfo().also {
            // getMemoryInfo fills the passed object in place.
            activityManager.getMemoryInfo(it)
        }

        return DeviceMemoryUsage(deviceMemoryInfo)
    }

    /**
     * Watches location changes: remembers whether theater was ever opened, which enables
     * the [ActivityManager] based memory info, and forces a collection on every change.
     */
    private fun maybeWatchLocation() {
        if (locationWatchingDisposable == null) {
            // Subscribed only once until maybeStopPeriodicJobIfRunning disposes it.
            locationWatchingDisposable = appLocationMonitor.watchLocationChange().safeSubscribe { location ->
                atomicIsTheaterEverOpened.compareAndSet(false, location == "theater_mode")

                // getAndSet both stores the new location and tells whether it differs, so repeated
                // emissions of the same location neither reset the timer nor force a collection.
                if (atomicLocation.getAndSet(location) != location) {
                    atomicLocationChangeTimeStamp.set(SystemClock.elapsedRealtime())

                    scheduledExecutor.submit { doRamCollection(forcePushToFirehoseImmediately = true) }
                }
            }
        }
    }

    private fun doRamCollection(forcePushToFirehoseImmediately: Boolean = false, trimMemoryLevel: Int? = null) {
        val currentUptimeSeconds = UpTimeCalculator.currentUpTimeSeconds()
        val model = RamTrackingModel(
                device = getDeviceMemoryUsage(),
                app = getAppMemoryUsage(),
                upTimeSeconds = currentUptimeSeconds,
                trimMemoryLevel = trimMemoryLevel,
                procStatData = FileUtil.readFile("/proc/self/stat")?.trim()
        )

        // Every sample goes to the crash reporter, with no throttling.
        ramUsageCrashlyticsTracker.trackInCrashReporter(model)

        // Example: with the previous forward at 120 s, a sample at 178 s (58 s later) is not
        // forwarded unless forced, while one at 180 s is.
        if (
                appUpTimeInPrevJob == 0L
                || forcePushToFirehoseImmediately
                || currentUptimeSeconds - appUpTimeInPrevJob >= 60L
        ) {
            val appState = atomicAppState.get()
            val location = atomicLocation.get()
            val locationStayingDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(
                    SystemClock.elapsedRealtime() - atomicLocationChangeTimeStamp.get()
            )
            // The set is copied under its own lock, because iterating a synchronized set is not
            // atomic otherwise.
            val activeServices = synchronized(runningServices) { ArrayList(runningServices.map { it.simpleName }) }

            perfMonitoringTracker.trackMemory(
                    model,
                    appState,
                    location,
                    locationStayingDurationSeconds,
                    activeServices,
                    megabyteToB(dalvikHeapLimit),
                    is64Bit,
                    linuxKernelVersion
            )

            // Forced forwards also restart the 60-second window.
            appUpTimeInPrevJob = currentUptimeSeconds
        }
    }

    private fun maybeStopPeriodicJobIfRunning() {
        // Requires both conditions, so either a foreground app or any running service keeps
        // sampling alive.
        if (atomicAppState.get() == "background" && runningServices.size == 0) {
            // With cancel(false), a collection that is already running finishes.
            scheduledFuture?.cancel(false)
            scheduledFuture = null

            // Location watching ends too, so location changes no longer force samples while
            // stopped.
            locationWatchingDisposable?.dispose()
            locationWatchingDisposable = null

            // schedule the final collection
            scheduledExecutor.schedule({ doRamCollection(forcePushToFirehoseImmediately = true) }, 60, TimeUnit.SECONDS)
        }
    }

    private fun getAppMemoryUsage(): AppMemoryUsage {
        val debugApiMemoryInfo = appMemoryInfoFromDebugApi()
        val nullableActivityManagerApiMemoryInfo = maybeAppMemoryInfoFromActivityManagerApi()
        val runtime = Runtime.getRuntime()
        // Stays null until a changed ActivityManager reading has been recorded.
        val lastEffectiveActivityManagerApiCallSecondsAgo =
                if (lastEffectiveActivityManagerApiCallStampStamp > 0L) {
                    TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - lastEffectiveActivityManagerApiCallStampStamp)
                } else {
                    null
                }

        return AppMemoryUsage(
                totalInkB = nullableActivityManagerApiMemoryInfo?.totalPss?.toLong(),
                totalWithDeviationInkB = debugApiMemoryInfo.totalPss.toLong(),
                usedDalvikHeapInBytes = runtime.totalMemory() - runtime.freeMemory(),
                usedNativeHeapInBytes = Debug.getNativeHeapAllocatedSize(),
                secondsSinceEffectiveTotal = lastEffectiveActivityManagerApiCallSecondsAgo
        )
    }

    private fun maybeAppMemoryInfoFromActivityManagerApi(): MemoryInfo? {
        // Only queried once theater has been opened. When the interval has passed and the
        // values did not change, the interval grows by another minute.
        return if (atomicIsTheaterEverOpened.get()) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // Any non-null reading is returned. Only the change-tracking bookkeeping is gated by
            // the interval.
            appMemoryInfoFromActivityManagerApi()?.also { memInfo ->
                if (elapsedRealtime - lastEffectiveActivityManagerApiCallStampStamp > activityManagerApiCallIntervalMillis) {
                    if (!memInfo.sameAs(activityManagerApiMemoryInfoInPrevJob)) {
                        lastEffectiveActivityManagerApiCallStampStamp = SystemClock.elapsedRealtime()
                        activityManagerApiMemoryInfoInPrevJob = memInfo
                    } else {
                        activityManagerApiCallIntervalMillis += 60_000
                    }
                }
            }
        } else {
            null
        }
    }

    private fun appMemoryInfoFromDebugApi(): Debug.MemoryInfo {
        return MemoryInfo().also {
            Debug.getMemoryInfo(it)
        }
    }

    private fun appMemoryInfoFromActivityManagerApi(): Debug.MemoryInfo? {
        // Returns null unless exactly one entry comes back for the single pid.
        return activityManager.getProcessMemoryInfo(currentProcessIds)?.takeIf { it.size == 1 }?.get(0)
    }

    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        // Matches by fully qualified name, so a Class<*> argument can be checked against the
        // Service-typed set. The copy is made without holding the set's lock.
        return ArrayList(runningServices.map { it.name }).contains(serviceClass.name)
    }

    companion object
}
