/*
 * Implements IRequestToJoinApi by sending GraphQL operations through GraphQlService and mapping
 * each reply inside the lambda that is passed to singleForQuery or singleForMutation. The queue
 * info query is sent with networkFirst set to true. Its reply is folded into
 * RequestToJoinQueueInfo, and its follower and subscriber flags are combined into one
 * QueueUserMode. The add and remove mutations emit a Boolean, and the heartbeat emits the interval
 * until the next heartbeat is due. The class keeps no state between calls.
 */
package tv.twitch.android.shared.gueststar.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.models.MinFollowLength
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueUserMode
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatClientStatus
import tv.twitch.android.shared.gueststar.pub.models.heartbeat.RequestToJoinHeartbeatResponse
import tv.twitch.gql.AddViewerToRequestToJoinQueueMutation
import tv.twitch.gql.RemoveViewerFromRequestToJoinQueueMutation
import tv.twitch.gql.RequestToJoinViewerQueueInfoQuery
import tv.twitch.gql.UpdateHeartbeatMutation
import tv.twitch.gql.type.AddViewerToRTJQueueInput
import tv.twitch.gql.type.RemoveViewerFromRTJQueueInput
import tv.twitch.gql.type.RequestToJoinQueueStatus
import tv.twitch.gql.type.UpdateRTJHeartbeatInput
import tv.twitch.gql.type.UpdateRTJHeartbeatStatus

/**
 * The viewer's side of the request-to-join queue over GraphQL. A channel without a queue, or a
 * mutation answered with an error, reads as Error or false.
 */
class RequestToJoinApi @Inject constructor(
    private val graphQlService: GraphQlService
) : IRequestToJoinApi {

    /**
     * A missing queue gives Error. The channelId in the result is the argument that was passed in,
     * not a value read from the reply.
     */
    override fun getViewerQueueInfo(channelId: String, userId: String): Single<RequestToJoinQueueResponse> =
        graphQlService.singleForQuery(RequestToJoinViewerQueueInfoQuery(channelID = channelId, viewerID = userId), networkFirst = true) { data ->
            data.requestToJoinViewerQueueInfo?.let { queue ->
                RequestToJoinQueueResponse.Success(
                    RequestToJoinQueueInfo(
                        channelId = channelId,
                        size = queue.size,
                        queueStatus = queue.status.toQueueStatus(),
                        queueUserMode = when {
                            // Both flags must be checked first, because the single-flag branches
                            // would otherwise catch that case. Followers and subscribers both on
                            // gives FOLLOWERS_AND_SUBS, and both off gives ALL.
                            queue.isFollowersEnabled && queue.isSubsEnabled -> QueueUserMode.FOLLOWERS_AND_SUBS
                            queue.isFollowersEnabled -> QueueUserMode.FOLLOWERS
                            queue.isSubsEnabled -> QueueUserMode.SUBS
                            else -> QueueUserMode.ALL
                        },
                        isSelfInQueue = queue.self?.isViewerInQueue == true,
                        isAudioOnlyMode = queue.isAudioOnlyEnabled,
                        minFollowLength = MinFollowLength.getMinFollowLength(queue.minFollowingLength),
                        minSubLengthMonths = queue.minSubscriptionLength
                    )
                )
            } ?: RequestToJoinQueueResponse.Error
        }

    /**
     * Emits true only when the payload is present and carries no error.
     */
    override fun addViewerToQueue(channelId: String, userId: String): Single<Boolean> =
        graphQlService.singleForMutation(AddViewerToRequestToJoinQueueMutation(AddViewerToRTJQueueInput(channelId, userId))) { data ->
            data.addViewerToRTJQueue != null && data.addViewerToRTJQueue.error == null
        }

    /**
     * Same rule as adding: true only when the payload is present and carries no error.
     */
    override fun removeViewerFromQueue(channelId: String, userId: String): Single<Boolean> =
        graphQlService.singleForMutation(RemoveViewerFromRequestToJoinQueueMutation(RemoveViewerFromRTJQueueInput(channelId, userId))) { data ->
            data.removeViewerFromRTJQueue != null && data.removeViewerFromRTJQueue.error == null
        }

    /**
     * Success carries when the next heartbeat is due.
     */
    override fun sendHeartbeat(
        channelId: String,
        clientStatus: RequestToJoinHeartbeatClientStatus
    ): Single<RequestToJoinHeartbeatResponse> {
        // Each client status has exactly one GraphQL status, and because this when is an
        // expression it must cover all three.
        val status = when (clientStatus) {
            RequestToJoinHeartbeatClientStatus.Foreground -> UpdateRTJHeartbeatStatus.FOREGROUND
            RequestToJoinHeartbeatClientStatus.PiP -> UpdateRTJHeartbeatStatus.PICTURE_IN_PICTURE
            RequestToJoinHeartbeatClientStatus.Background -> UpdateRTJHeartbeatStatus.BACKGROUND
        }
        return graphQlService.singleForMutation(UpdateHeartbeatMutation(UpdateRTJHeartbeatInput(channelId, status))) { data ->
            val heartbeat = data.updateRTJHeartbeat
            // A null payload or a null interval both lead to Error below.
            val interval = heartbeat?.heartbeatIntervalMilliseconds
            // All three checks must pass. For example, a payload with no error and an interval of
            // 30000 gives Success(30000), while the same payload with an error gives Error.
            if (heartbeat == null || heartbeat.error != null || interval == null) {
                RequestToJoinHeartbeatResponse.Error
            } else {
                RequestToJoinHeartbeatResponse.Success(interval)
            }
        }
    }

    /**
     * Four statuses map by name, and every other status, including CLOSED itself, maps to CLOSED.
     */
    private fun RequestToJoinQueueStatus.toQueueStatus(): QueueStatus = when (this) {
        RequestToJoinQueueStatus.OPEN -> QueueStatus.OPEN
        RequestToJoinQueueStatus.PAUSED -> QueueStatus.PAUSED
        RequestToJoinQueueStatus.MAX_LIMIT_REACHED -> QueueStatus.MAX_LIMIT_REACHED
        RequestToJoinQueueStatus.CLOSED_FOR_REQUESTS -> QueueStatus.CLOSED_FOR_REQUESTS
        else -> QueueStatus.CLOSED
    }
}
