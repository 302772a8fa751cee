/*
 * The result of interrupting a schedule: the updated schedule on success, or a single error code;
 * as data classes, results with equal contents compare equal.
 */
package tv.twitch.android.feature.schedule.management.pub

import tv.twitch.android.feature.schedule.management.pub.model.InterruptScheduleErrorCode
import tv.twitch.android.models.schedule.UserScheduleManagementResponse

sealed class InterruptScheduleResponse {
    data class Success(val updatedSchedule: UserScheduleManagementResponse.Schedule) : InterruptScheduleResponse()
    data class Error(val error: InterruptScheduleErrorCode) : InterruptScheduleResponse()
}
