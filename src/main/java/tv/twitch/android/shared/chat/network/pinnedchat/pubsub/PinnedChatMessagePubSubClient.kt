/*
 * Subscribes to a channel's pinned-messages pubsub topic, with each payload deserialized into
 * PinnedChatMessagePubSubEvent.
 */
package tv.twitch.android.shared.chat.network.pinnedchat.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic

/**
 * The pin, unpin and update events of a channel's pinned chat messages.
 */
class PinnedChatMessagePubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {

    /**
     * The channel id is an Int because the topic is built with forChannelId.
     */
    fun getPinnedChatMessagePubSubEvents(channelId: Int): Flowable<PinnedChatMessagePubSubEvent> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.PINNED_MESSAGES.forChannelId(channelId),
            PinnedChatMessagePubSubEvent::class.java
        )
    }
}
