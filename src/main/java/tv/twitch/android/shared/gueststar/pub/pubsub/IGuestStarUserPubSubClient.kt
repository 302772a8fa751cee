package tv.twitch.android.shared.gueststar.pub.pubsub

import io.reactivex.Flowable

/**
 * Guest star events on a user's own pubsub topic.
 */
interface IGuestStarUserPubSubClient {
    fun observeUserUpdates(userId: String): Flowable<GuestStarUserPubSubEvent>
}
