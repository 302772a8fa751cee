/*
 * Sends memory and low-memory analytics events. trackMemory merges context fields, login state and
 * the model's byte-level properties into one performance_monitoring event.
 */
package tv.twitch.android.shared.analytics.memory

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker

class PerformanceMonitoringTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager
) {
    fun trackMemory(
        model: RamTrackingModel,
        appState: String,
        location: String,
        elapsedSecondsInLocation: Long,
        runningServices: List<String>,
        dalvikHeapLimit: Long,
        is64BitArchitecture: Boolean,
        linuxKernelVersion: String?
    ) {
        val properties: MutableMap<String, Any> = mutableMapOf(
            "is_64_bit_architecture" to is64BitArchitecture,
            "dalvik_heap_limit" to dalvikHeapLimit,
            "location" to location,
            "app_state" to appState,
            "elapsed_seconds_in_location" to elapsedSecondsInLocation,
            "running_services" to runningServices.sorted().joinToString(",")
            ,"logged_in" to twitchAccountManager.isLoggedIn()
        )
        // Adds the model's byte-based fields. A model key equal to one set above would overwrite
        // it, though the current names are distinct.
        properties += model.toSpadeProperties()
        // The map holds only non-null values, so the key is left out entirely when the version is
        // unknown.
        linuxKernelVersion?.let { properties["linux_kernel_version"] = it }

        analyticsTracker.trackEvent("performance_monitoring", properties)
    }

    fun trackDeviceLowMemory(gameBroadcastRunning: Boolean) {
        analyticsTracker.trackEvent("mobile_device_low_memory",
            mapOf("game_broadcast_running" to gameBroadcastRunning))
    }

    companion object
}
