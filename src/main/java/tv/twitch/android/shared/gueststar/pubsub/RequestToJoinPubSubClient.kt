/*
 * Subscribes to a channel's request-to-join topic through PubSubController and returns that
 * topic's messages decoded as RequestToJoinQueueInfoPubSubEvent.
 */
package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.gueststar.pub.pubsub.IRequestToJoinPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.RequestToJoinQueueInfoPubSubEvent

/**
 * Request-to-join queue events (viewer updates, queue status, queue cleared) on a channel's topic.
 */
class RequestToJoinPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) : IRequestToJoinPubSubClient {
    /**
     * Unlike the user topic, the channel id goes into the topic unchanged as a string. Each call
     * makes a fresh subscribeToTopic request for that channel.
     */
    override fun queueInfoObserver(channelId: String): Flowable<RequestToJoinQueueInfoPubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.REQUEST_TO_JOIN.forChannelId(channelId),
            RequestToJoinQueueInfoPubSubEvent::class.java
        )
}
