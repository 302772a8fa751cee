/*
 * The outcome of deleting a schedule: a stateless success singleton, or a typed error.
 */
package tv.twitch.android.feature.schedule.management.pub.model

sealed class DeleteScheduleResponse {

    object Success : DeleteScheduleResponse()

    data class Error(val error: DeleteScheduleError) : DeleteScheduleResponse()
}
