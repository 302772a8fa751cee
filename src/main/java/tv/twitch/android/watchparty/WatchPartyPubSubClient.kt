package tv.twitch.android.watchparty

import io.reactivex.Flowable
import tv.twitch.android.models.watchparties.WatchPartyState

/**
 * The watch-party state of a channel, as its pub-sub topic tells it.
 */
interface WatchPartyPubSubClient {
    fun subscribeToWatchPartyState(channelId: Int): Flowable<WatchPartyState>
}
