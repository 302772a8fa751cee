/*
 * The start of a segment as a weekday plus an hour and minute, without a date.
 */
package tv.twitch.android.feature.schedule.management.pub.model

data class ScheduleSegmentStartTimeInput(val day: ScheduleSegmentDay, val hourOfDay: Int, val minute: Int)
