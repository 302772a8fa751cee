/*
 * Stores a raid countdown as an absolute deadline in milliseconds, so the remaining seconds can be
 * recomputed from the current time on any later read. Saving adds the seconds to the current time;
 * reading subtracts the current time from the stored deadline.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.util.CoreDateUtil

class RaidProgressPreferencesFile @Inject constructor(
    context: Context,
    private val coreDateUtil: CoreDateUtil,
) : SharedPreferencesFile(context, "RaidProgressPreferences") {

    companion object {
        private const val RAID_SCHEDULED_FORCE_RAID_NOW_TIMESTAMP = "raid_scheduled_force_raid_now_timestamp"
    }

    fun saveSecondsUntilForceRaidNow(secondsUntilForceRaidNow: Int) {
        // If now is 1,000,000 ms and 30 seconds are passed, the stored deadline is 1,030,000 ms.
        updateLong(RAID_SCHEDULED_FORCE_RAID_NOW_TIMESTAMP, coreDateUtil.currentTimeInMillis + secondsUntilForceRaidNow * 1000)
    }

    fun getSecondsUntilForceRaidNow(): Int {
        val currentTimeMillis = coreDateUtil.currentTimeInMillis
        // With nothing saved, the default of 0 makes the result a large negative number. Integer
        // division truncates toward zero, so 29,500 ms left gives 29, and 500 ms past the deadline
        // gives 0.
        val timeInMillis = getLong(RAID_SCHEDULED_FORCE_RAID_NOW_TIMESTAMP, 0)
        return ((timeInMillis - currentTimeMillis) / 1000).toInt()
    }
}
