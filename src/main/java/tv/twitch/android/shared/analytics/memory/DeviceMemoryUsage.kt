/*
 * Captures device-wide total and available memory in bytes, either directly or from an
 * ActivityManager.MemoryInfo, and derives megabytes and the used share from them.
 */
package tv.twitch.android.shared.analytics.memory

import android.app.ActivityManager

data class DeviceMemoryUsage(val totalMemoryInBytes: Long, val availableMemoryInBytes: Long) {

    /**
     * Copies totalMem and availMem at construction, so later changes to memInfo are not reflected.
     */
    constructor(memInfo: ActivityManager.MemoryInfo) : this(memInfo.totalMem, memInfo.availMem)

    val totalMemoryInMegaBytes = BToMegabyte(totalMemoryInBytes)
    val availableMemoryInMegaBytes = BToMegabyte(availableMemoryInBytes)

    /**
     * Returns 0.0 when total memory is zero. Example: total 4,000,000,000 and available
     * 1,000,000,000 give 75.0.
     */
    fun usedPercent() = if (totalMemoryInBytes == 0L) 0.0f else ((totalMemoryInBytes - availableMemoryInBytes).toFloat() / totalMemoryInBytes.toFloat()) * 100
}
