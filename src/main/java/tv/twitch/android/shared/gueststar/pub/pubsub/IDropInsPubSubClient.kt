package tv.twitch.android.shared.gueststar.pub.pubsub

import io.reactivex.Flowable

/**
 * Drop-in events on a user's own guest star topic.
 */
interface IDropInsPubSubClient {
    fun observeFavoriteUserUpdate(userId: Int): Flowable<GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent>
    fun observeDropInRequestUpdate(userId: Int): Flowable<GuestStarUserPubSubEvent.DropInRequestUpdateEvent>
}
