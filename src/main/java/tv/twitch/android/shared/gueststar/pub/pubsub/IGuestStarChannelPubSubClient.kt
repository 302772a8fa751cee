package tv.twitch.android.shared.gueststar.pub.pubsub

import io.reactivex.Flowable

/**
 * Guest star session events on a channel's pubsub topic.
 */
interface IGuestStarChannelPubSubClient {
    fun guestStarSessionChannelUpdatesObserver(channelId: String): Flowable<GuestStarChannelPubSubEvent>
}
