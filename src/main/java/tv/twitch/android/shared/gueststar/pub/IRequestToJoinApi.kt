package tv.twitch.android.shared.gueststar.pub

import io.reactivex.Single
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatClientStatus
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatResponse

/**
 * A viewer's side of a channel's request-to-join queue. Adding and removing emit whether the
 * change was made.
 */
interface IRequestToJoinApi {
    fun getViewerQueueInfo(channelId: String, userId: String): Single<RequestToJoinQueueResponse>

    fun addViewerToQueue(channelId: String, userId: String): Single<Boolean>

    fun removeViewerFromQueue(channelId: String, userId: String): Single<Boolean>

    fun sendHeartbeat(
        channelId: String,
        clientStatus: RequestToJoinHeartbeatClientStatus
    ): Single<RequestToJoinHeartbeatResponse>
}
