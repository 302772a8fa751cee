package tv.twitch.android.shared.watchstreaks.pub

import io.reactivex.Flowable

/**
 * The viewer's milestone updates in a channel, from pubsub.
 */
interface ViewerMilestonePubSubClient {
    fun subscribeForChannelId(userId: String, channelId: String): Flowable<ViewerMilestonePubSubUpdate>
}
