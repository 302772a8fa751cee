/*
 * Wraps PubSubController for one channel's Q&A topic, whose messages are parsed as
 * QnaChannelPubsubEvent.
 */
package tv.twitch.android.shared.qna.network.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic

/**
 * A channel's Q&A session events (created, updated) from its pubsub topic.
 */
class QnaChannelPubsubClient @Inject constructor(
    private val pubSubController: PubSubController
) {
    /**
     * The topic is derived from channelId, so each channel gets its own stream of events.
     */
    fun eventObserver(channelId: String): Flowable<QnaChannelPubsubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.QNA_CHANNEL.forChannelId(channelId),
            QnaChannelPubsubEvent::class.java
        )
}
