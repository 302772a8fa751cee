/*
 * Combines device and app memory snapshots with uptime, trim level and proc stat text, and
 * flattens them into two property maps. toSpadeProperties reports raw bytes, while
 * toCrashlyticsProperties reports truncated megabytes and also reads the system clocks when
 * called. In both maps, each nullable field adds its key only when present.
 */
package tv.twitch.android.shared.analytics.memory

import android.os.SystemClock
import java.util.concurrent.TimeUnit

data class RamTrackingModel(val device: DeviceMemoryUsage,
                            val app: AppMemoryUsage,
                            val upTimeSeconds: Long,
                            val trimMemoryLevel: Int?,
                            val procStatData: String?
) {
    fun toSpadeProperties(): MutableMap<String, Any> {
        val values = mutableMapOf<String, Any>(
            "device_total_memory" to device.totalMemoryInBytes,
            "device_available_memory" to device.availableMemoryInBytes,
            "app_memory_allocated_with_deviation" to kBToB(app.totalWithDeviationInkB),
            "dalvik_heap_allocated" to app.usedDalvikHeapInBytes,
            "native_heap_allocated" to app.usedNativeHeapInBytes,
            "heap_allocated" to app.usedDalvikHeapInBytes + app.usedNativeHeapInBytes,
            "up_time" to upTimeSeconds
        )

        trimMemoryLevel?.let {
            values["trim_memory_level"] = it
        }

        app.totalInkB?.let {
            values["app_memory_allocated"] = kBToB(it)
        }

        app.secondsSinceEffectiveTotal?.let {
            values["app_memory_allocated_elapsed_seconds"] = it
        }

        procStatData?.let {
            values["proc_stat_data"] = it
        }

        return values
    }

    fun toCrashlyticsProperties(): MutableMap<String, Any> {

        val values = mutableMapOf<String, Any>(
            "device_total_memory_mb" to device.totalMemoryInMegaBytes,
            "device_available_memory_mb" to device.availableMemoryInMegaBytes,
            "dalvik_heap_allocated_mb" to app.usedDalvikHeapInMegaBytes,
            "native_heap_allocated_mb" to app.usedNativeHeapInMegaBytes,
            "app_memory_allocated_with_deviation_mb" to app.totalWithDeviationInMegaBytes,
            "up_time_seconds" to upTimeSeconds,
            "system_up_time" to TimeUnit.MILLISECONDS.toSeconds(SystemClock.uptimeMillis()),
            "system_elapsed_realtime" to TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime())
        )

        trimMemoryLevel?.let {
            values["trim_memory_level"] = it
        }

        // The megabyte value was truncated at construction, so 999 kB reports 0.
        app.totalInMegaBytes?.let {
            values["app_memory_allocated_mb"] = it
        }

        app.secondsSinceEffectiveTotal?.let {
            values["app_memory_allocated_elapsed_seconds"] = it
        }

        procStatData?.let {
            values["proc_stat_data"] = it
        }

        return values
    }

    companion object
}
