/*
 * Describes a segment to create, either as a one-time event or as a recurring one; both kinds
 * carry a start weekday, hour and minute.
 */
package tv.twitch.android.feature.schedule.management.pub.model

sealed class CreateScheduleSegmentInfo {
    abstract val firstOccurrenceDateRFC3339: String?
    abstract val repeatCount: Int?
    abstract val scheduleSegmentStartTimeInput: ScheduleSegmentStartTimeInput

    data class Single(private val eventDateStr: String, override val scheduleSegmentStartTimeInput: ScheduleSegmentStartTimeInput) :
        CreateScheduleSegmentInfo() {
        /**
         * A single event occurs exactly once, starting on the given date string.
         */
        override val repeatCount: Int = 1
        override val firstOccurrenceDateRFC3339: String = eventDateStr
    }

    data class Recurring(override val scheduleSegmentStartTimeInput: ScheduleSegmentStartTimeInput) : CreateScheduleSegmentInfo() {
        /**
         * Recurring segments set neither a repeat count nor a first date here; both stay null.
         */
        override val repeatCount: Int? = null
        override val firstOccurrenceDateRFC3339: String? = null
    }
}
