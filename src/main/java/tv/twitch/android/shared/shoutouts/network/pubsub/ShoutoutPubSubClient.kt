/*
 * Turns one channel's shoutout pubsub topic into a stream of responses. It subscribes to that
 * topic, keeps only creation events, and stamps each one with the channel name and the local time
 * it was received.
 */
package tv.twitch.android.shared.shoutouts.network.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.channel.ChannelInfo

class ShoutoutPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {
    fun observeShoutoutPubSub(channelInfo: ChannelInfo): Flowable<ShoutoutPubSubResponse> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.SHOUTOUT.forChannelId(channelInfo.id),
            ShoutoutPubSubEvent::class.java
        )
            .ofType(ShoutoutPubSubEvent.ShoutoutCreated::class.java)
            .map {
                // The timestamp comes from the device clock at mapping time, read separately for
                // each emitted event.
                ShoutoutPubSubResponse(
                    shoutoutDataWrapper = it.data,
                    startedAtTimeMS = System.currentTimeMillis(),
                    channelName = channelInfo.name
                )
            }
    }
}
