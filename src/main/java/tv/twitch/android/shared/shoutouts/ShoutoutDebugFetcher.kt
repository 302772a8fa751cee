package tv.twitch.android.shared.shoutouts

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse

/**
 * Shoutouts made up on the chat debug screen, handed to the shoutouts presenter beside the real
 * pub-sub ones.
 */
class ShoutoutDebugFetcher @Inject constructor() {
    private val debugShoutoutDispatcher = EventDispatcher<ShoutoutPubSubResponse>()

    fun observeDebugShoutoutUpdates(): Flowable<ShoutoutPubSubResponse> = debugShoutoutDispatcher.eventObserver()

    fun pushDebugShoutout(shoutout: ShoutoutPubSubResponse) {
        debugShoutoutDispatcher.pushEvent(shoutout)
    }
}
