/*
 * Holds a battery reading, charging state and percentage, with equality and hashing over those two
 * constructor fields only.
 */
package tv.twitch.android.app.core.model

import tv.twitch.android.app.core.BatteryManager

class BatteryStatus(val isCharging: Boolean, val batteryPercent: Int) {

    /**
     * Computed once at construction; it depends only on batteryPercent, so leaving it out of
     * equals and hashCode keeps them consistent.
     */
    val isBatteryLow: Boolean = batteryPercent in BatteryManager.LOW_BATTERY_RANGE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatteryStatus) return false

        if (isCharging != other.isCharging) return false
        if (batteryPercent != other.batteryPercent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isCharging.hashCode()
        // Uses the usual 31 multiplier; for charging at 50 percent, true hashes to 1231, giving
        // 1231 * 31 + 50 = 38211.
        result = 31 * result + batteryPercent
        return result
    }

    override fun toString(): String {
        return "BatteryStatus(isCharging=$isCharging, batteryPercent=$batteryPercent)"
    }
}
