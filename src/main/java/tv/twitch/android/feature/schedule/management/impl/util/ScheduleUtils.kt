/*
 * Checks whether the device's current time falls inside an optional date range; a null range is
 * never treated as a vacation.
 */
package tv.twitch.android.feature.schedule.management.impl.util

import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.util.DateRange

class ScheduleUtils @Inject constructor() {

    fun isOnVacation(range: DateRange?): Boolean {
        if (range == null) {
            return false
        }

        val now: Calendar = Calendar.getInstance()
        val vacationStartTime: Date = range.startDate
        val vacationEndTime: Date = range.endDate

        // Start is inclusive and end exclusive, so a range ending exactly now already counts as
        // over.
        return vacationStartTime <= now.time && now.time < vacationEndTime
    }
}
