/*
 * Subscribes, through the pubsub controller, to a channel's content classification labels topic,
 * built from the channel id. It returns the topic's messages parsed as
 * ContentClassificationUpdateMessage.
 */
package tv.twitch.android.shared.mature.content.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.contentclassification.ContentClassificationUpdateMessage

class MatureContentPubSubClient @Inject constructor(private val pubSubController: PubSubController) {

    /**
     * The channel's content classification label changes, as the pubsub message gives them.
     */
    fun observeContentClassificationUpdates(channelId: Int): Flowable<ContentClassificationUpdateMessage> =
        pubSubController.subscribeToTopic(
            PubSubTopic.CONTENT_CLASSIFICATION_LABELS.forChannelId(channelId),
            ContentClassificationUpdateMessage::class.java
        )
}
