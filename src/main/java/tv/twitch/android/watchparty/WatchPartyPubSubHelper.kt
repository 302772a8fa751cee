/*
 * Turns a channel's watch-party pub-sub topic into a stream of WatchPartyState values. Incoming
 * messages are parsed as WatchPartyPubSubEvent, and only StateChange events are kept. Each one's
 * state string is then converted with WatchPartyState.fromString.
 */
package tv.twitch.android.watchparty

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.watchparties.WatchPartyState

class WatchPartyPubSubHelper @Inject constructor(
    private val pubSubController: PubSubController
) : WatchPartyPubSubClient {

    override fun subscribeToWatchPartyState(channelId: Int): Flowable<WatchPartyState> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.PV_WATCH_PARTY_EVENTS.forChannelId(channelId),
            WatchPartyPubSubEvent::class.java
        )
            .ofType(WatchPartyPubSubEvent.StateChange::class.java)
            .map { WatchPartyState.fromString(it.data.state) }
    }
}
