package tv.twitch.android.app.core

import android.content.Context
import android.os.Build
import android.os.PowerManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the device's thermal status for the tracking events that report it.
 */
@Singleton
class ThermalManager @Inject constructor(private val context: Context) {

    /**
     * The current thermal status as a tracking value; "unknown" before Android 10, where the
     * platform reports none.
     */
    fun currentThermalStatusForTracking(): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return UNKNOWN
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return UNKNOWN
        return when (powerManager.currentThermalStatus) {
            PowerManager.THERMAL_STATUS_NONE -> "none"
            PowerManager.THERMAL_STATUS_LIGHT -> "light"
            PowerManager.THERMAL_STATUS_MODERATE -> "moderate"
            PowerManager.THERMAL_STATUS_SEVERE -> "severe"
            PowerManager.THERMAL_STATUS_CRITICAL -> "critical"
            PowerManager.THERMAL_STATUS_EMERGENCY -> "emergency"
            PowerManager.THERMAL_STATUS_SHUTDOWN -> "shutdown"
            else -> UNKNOWN
        }
    }

    private companion object {
        const val UNKNOWN = "unknown"
    }
}
