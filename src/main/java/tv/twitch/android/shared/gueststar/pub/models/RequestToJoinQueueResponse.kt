/*
 * Models a queue request outcome: success with queue info, or a plain error.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class RequestToJoinQueueResponse {
    data class Success(val requestToJoinQueueInfo: RequestToJoinQueueInfo) : RequestToJoinQueueResponse()
    object Error : RequestToJoinQueueResponse()
}
