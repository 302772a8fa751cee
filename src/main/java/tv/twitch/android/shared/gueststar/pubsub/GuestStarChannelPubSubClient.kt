package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient

/**
 * Guest star session events (slot settings, slot assignments, call ended) on a channel's topic.
 * The event type is read by the factories of GuestStarTypeAdapterFactories.
 */
class GuestStarChannelPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) : IGuestStarChannelPubSubClient {
    override fun guestStarSessionChannelUpdatesObserver(channelId: String): Flowable<GuestStarChannelPubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.GUEST_STAR_CHANNEL.forChannelId(channelId),
            GuestStarChannelPubSubEvent::class.java
        )
}
