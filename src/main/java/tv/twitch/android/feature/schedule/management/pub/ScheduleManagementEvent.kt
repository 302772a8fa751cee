/*
 * Events from schedule management; the only one here carries the schedule as it is after an
 * update.
 */
package tv.twitch.android.feature.schedule.management.pub

import tv.twitch.android.models.schedule.UserScheduleManagementResponse

sealed class ScheduleManagementEvent {
    data class ScheduleUpdated(val updatedSchedule: UserScheduleManagementResponse.Schedule) : ScheduleManagementEvent()
}
