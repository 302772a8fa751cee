/*
 * Holds one boolean flag for the schedule management screen in a shared preferences file named
 * "ScheduleManagementKey".
 */
package tv.twitch.android.feature.schedule.management.impl

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class ScheduleManagementPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(
    context, "ScheduleManagementKey"
) {
    /**
     * Read and written through BooleanDelegate under SHOULD_SHOW_SCHEDULE_INFO_HEADER, with true
     * passed as the default.
     */
    var shouldShowScheduleInfoHeader by BooleanDelegate(SHOULD_SHOW_SCHEDULE_INFO_HEADER, true)

    companion object {
        private const val SHOULD_SHOW_SCHEDULE_INFO_HEADER = "ShouldShowScheduleInfoHeaderKey"
    }
}
