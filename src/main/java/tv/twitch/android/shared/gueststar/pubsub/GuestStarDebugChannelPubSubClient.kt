package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.gueststar.pub.pubsub.CallEndedData
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarChannelPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarChannelPubSubClient

/**
 * Wraps the real channel client so the debug panel can end the session locally: pushed events
 * reach every observer, whatever channel it watches, beside the real events of its channel.
 */
class GuestStarDebugChannelPubSubClient @Inject constructor(
    private val guestStarChannelPubSubClient: GuestStarChannelPubSubClient
) : IGuestStarChannelPubSubClient {

    private val channelEvents = EventDispatcher<GuestStarChannelPubSubEvent>()

    override fun guestStarSessionChannelUpdatesObserver(channelId: String): Flowable<GuestStarChannelPubSubEvent> =
        channelEvents.eventObserver()
            .mergeWith(guestStarChannelPubSubClient.guestStarSessionChannelUpdatesObserver(channelId))

    /**
     * Pushes a call-ended event, as when the host ends the session.
     */
    fun pushEvent() {
        channelEvents.pushEvent(GuestStarChannelPubSubEvent.CallEnded(CallEndedData(sessionId = "sessionId")))
    }
}
