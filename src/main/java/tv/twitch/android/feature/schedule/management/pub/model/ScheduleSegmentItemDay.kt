/*
 * When a segment item falls: either on a repeating weekday or on one specific date.
 */
package tv.twitch.android.feature.schedule.management.pub.model

import java.util.Date

sealed class ScheduleSegmentItemDay {
    class RepeatsOnDay(val day: ScheduleSegmentDay) : ScheduleSegmentItemDay()
    class SpecificDay(val specificDate: Date) : ScheduleSegmentItemDay()
}
