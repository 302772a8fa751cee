/*
 * Models a schedule lookup result as either a found schedule or a not-found marker.
 */
package tv.twitch.android.models.schedule

import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.util.DateRange

sealed class UserScheduleManagementResponse {
    data class Schedule(
        val scheduleId: String,
        val segments: List<ScheduleSegmentItem>,
        val vacation: DateRange?
    ): UserScheduleManagementResponse() {
        /**
         * Builds a schedule with no segments and no vacation.
         */
        constructor(scheduleId: String) : this(scheduleId, emptyList(), null)
    }

    object ScheduleNotFound: UserScheduleManagementResponse()
}
