package tv.twitch.android.shared.gueststar.pub.pubsub

import io.reactivex.Flowable

/**
 * Request-to-join queue events on a channel's pubsub topic.
 */
interface IRequestToJoinPubSubClient {
    fun queueInfoObserver(channelId: String): Flowable<RequestToJoinQueueInfoPubSubEvent>
}
