/*
 * Weekdays used by schedule segments, listed Monday first, with a converter that reads the day
 * from a Calendar.
 */
package tv.twitch.android.feature.schedule.management.pub.model

import java.util.Calendar

enum class ScheduleSegmentDay {
    Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday;

    companion object {
        @Throws(IllegalStateException::class)
        fun fromCalendarDayOfWeek(calendar: Calendar) = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> Monday
            Calendar.TUESDAY -> Tuesday
            Calendar.WEDNESDAY -> Wednesday
            Calendar.THURSDAY -> Thursday
            Calendar.FRIDAY -> Friday
            Calendar.SATURDAY -> Saturday
            Calendar.SUNDAY -> Sunday
            else -> throw IllegalArgumentException()
        }
    }
}
