/*
 * Narrows the user's guest star pubsub stream to two event types by applying ofType to
 * observeUserUpdates. The Int user id is turned into its decimal string before subscribing. Each
 * method makes its own observeUserUpdates call, and every other event type is dropped.
 */
package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IDropInsPubSubClient
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient

/**
 * The drop-in events of the user's guest star topic: collaborator (favorite) updates and the
 * user's drop-in request updates.
 */
class DropInsPubSubClient @Inject constructor(
    private val guestStarUserPubSubClient: IGuestStarUserPubSubClient
) : IDropInsPubSubClient {
    /**
     * Only collaborator status updates pass the filter.
     */
    override fun observeFavoriteUserUpdate(userId: Int): Flowable<GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent> =
        guestStarUserPubSubClient.observeUserUpdates(userId.toString())
            .ofType(GuestStarUserPubSubEvent.CollaboratorStatusUpdateEvent::class.java)

    /**
     * Only drop-in request updates pass the filter.
     */
    override fun observeDropInRequestUpdate(userId: Int): Flowable<GuestStarUserPubSubEvent.DropInRequestUpdateEvent> =
        guestStarUserPubSubClient.observeUserUpdates(userId.toString())
            .ofType(GuestStarUserPubSubEvent.DropInRequestUpdateEvent::class.java)
}
