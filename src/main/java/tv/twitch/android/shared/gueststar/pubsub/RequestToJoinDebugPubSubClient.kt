/*
 * Wraps the real request-to-join pubsub client so debug code can inject queue info events by hand.
 * Subscribers of queueInfoObserver get both the live pubsub stream for the channel and whatever
 * pushQueueInfoUpdateEvent sends through a dispatcher. That dispatcher is one per instance and is
 * not keyed by channel, so a pushed event reaches every observer of this client, whatever
 * channelId it asked for.
 */
package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.pubsub.IRequestToJoinPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.QueueInfoPubSubEventData
import tv.twitch.android.shared.gueststar.pub.pubsub.RequestToJoinQueueInfoPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerAdded
import tv.twitch.android.shared.gueststar.pub.pubsub.ViewerRemoved

class RequestToJoinDebugPubSubClient @Inject constructor(
    private val requestToJoinPubSubClient: RequestToJoinPubSubClient
) : IRequestToJoinPubSubClient {

    /**
     * Source of the hand-pushed events only; nothing from the wrapped client flows into it.
     */
    private val queueInfoEvents =
        EventDispatcher<RequestToJoinQueueInfoPubSubEvent>()

    /**
     * mergeWith interleaves both sources in arrival order, and an error from either one ends the
     * merged stream.
     */
    override fun queueInfoObserver(channelId: String): Flowable<RequestToJoinQueueInfoPubSubEvent> {
        return queueInfoEvents.eventObserver()
            .mergeWith(requestToJoinPubSubClient.queueInfoObserver(channelId))
    }

    /**
     * The built event always carries the fixed string "channelId" in its channelId field, not the
     * id any observer passed in.
     */
    fun pushQueueInfoUpdateEvent(
        queueStatus: QueueStatus,
        audioOnlyEnabled: Boolean,
        followersEnabled: Boolean,
        subsEnabled: Boolean,
        size: Int?,
        viewersRemoved: List<ViewerRemoved>,
        viewersAdded: List<ViewerAdded>,
        minFollowLengthMinutes: Int?,
        minSubLengthMonths: Int?
    ) {
        // Null size and minimum lengths become 0, because the event data takes non-null values.
        queueInfoEvents.pushEvent(
            RequestToJoinQueueInfoPubSubEvent.QueueInfoUpdate(
                QueueInfoPubSubEventData(
                    channelId = "channelId",
                    queueStatus = queueStatus,
                    audioOnlyEnabled = audioOnlyEnabled,
                    minFollowLengthMinutes = minFollowLengthMinutes ?: 0,
                    minSubLengthMonths = minSubLengthMonths ?: 0,
                    followersEnabled = followersEnabled,
                    subsEnabled = subsEnabled,
                    size = size ?: 0,
                    viewersRemoved = viewersRemoved,
                    viewersAdded = viewersAdded
                )
            )
        )
    }
}
