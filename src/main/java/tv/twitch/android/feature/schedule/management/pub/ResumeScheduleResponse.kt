/*
 * The result of resuming a schedule: the updated schedule on success, or a single error code; as
 * data classes, results with equal contents compare equal.
 */
package tv.twitch.android.feature.schedule.management.pub

import tv.twitch.android.feature.schedule.management.pub.model.ResumeScheduleErrorCode
import tv.twitch.android.models.schedule.UserScheduleManagementResponse

sealed class ResumeScheduleResponse {
    data class Success(val updatedSchedule: UserScheduleManagementResponse.Schedule) : ResumeScheduleResponse()
    data class Error(val error: ResumeScheduleErrorCode) : ResumeScheduleResponse()
}
