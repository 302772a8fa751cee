/*
 * Writes memory values into the crash reporter's key-value state: fixed device properties once,
 * then each sample's properties. Every sample value is stored as a string under the keys its model
 * provides.
 */
package tv.twitch.android.shared.analytics.memory

import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporter

class RamUsageCrashlyticsTracker @Inject constructor() {
    fun trackOneTimeProperties(dalvikHeapLimit: Int, is64Bit: Boolean, linuxKernelVersion: String?) {
        CrashReporter.setInteger("dalvik_heap_limit_mb", dalvikHeapLimit)
        CrashReporter.setBool("is_64_bit_architecture", is64Bit)

        // A null kernel version leaves the key unset instead of storing "null".
        linuxKernelVersion?.let {
            CrashReporter.setString("linux_kernel_version", it)
        }
    }

    fun trackInCrashReporter(ramTrackingModel: RamTrackingModel) {
        // Each value is converted with toString, whatever its type.
        ramTrackingModel.toCrashlyticsProperties().forEach { (key, value) ->
            CrashReporter.setString(key, value.toString())
        }
    }
}
