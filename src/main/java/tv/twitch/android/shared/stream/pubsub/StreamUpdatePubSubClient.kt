/*
 * Exposes a channel's stream update events from the PubSub video playback topic, addressed by
 * channel id, along with a derived stream of just its viewer counts.
 */
package tv.twitch.android.shared.stream.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.stream.pubsub.model.StreamUpdatePubSubEvent

class StreamUpdatePubSubClient @Inject constructor(private val pubSubController: PubSubController) {

    fun streamUpdates(channelId: String): Flowable<StreamUpdatePubSubEvent> =
        pubSubController.subscribeToTopic(PubSubTopic.VIDEO_PLAYBACK_BY_ID.forChannelId(channelId), StreamUpdatePubSubEvent::class.java)

    /**
     * Events that are not viewer count changes, such as stream up or down, are dropped before
     * mapping.
     */
    fun streamViewerCountUpdates(channelId: String): Flowable<Int> =
        streamUpdates(channelId)
            .ofType(StreamUpdatePubSubEvent.StreamViewerCountChangedEvent::class.java)
            .map { it.viewerCount }

}
