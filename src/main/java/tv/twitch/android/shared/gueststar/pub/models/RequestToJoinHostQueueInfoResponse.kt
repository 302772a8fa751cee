/*
 * Wraps a host queue info lookup as success with data or failure with an optional throwable.
 */
package tv.twitch.android.shared.gueststar.pub.models

sealed class RequestToJoinHostQueueInfoResponse {
    data class Success(val data: RequestToJoinHostQueueInfo) : RequestToJoinHostQueueInfoResponse()
    data class Failure(private val error: Throwable?) : RequestToJoinHostQueueInfoResponse()
}
