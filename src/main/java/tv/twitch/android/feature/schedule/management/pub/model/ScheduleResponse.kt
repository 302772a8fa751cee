/*
 * A generic schedule result: success holds the updated schedule, while error holds a nullable code
 * of type T, so an error may come without a code.
 */
package tv.twitch.android.feature.schedule.management.pub.model

import tv.twitch.android.models.schedule.UserScheduleManagementResponse

sealed class ScheduleResponse<T> {
    data class Success<T>(val updatedSchedule: UserScheduleManagementResponse.Schedule) : ScheduleResponse<T>()
    data class Error<T>(val error: T?) : ScheduleResponse<T>()
}
