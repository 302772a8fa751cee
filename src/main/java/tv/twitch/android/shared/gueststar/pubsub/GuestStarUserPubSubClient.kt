/*
 * Subscribes to a user's guest star topic through PubSubController and returns that topic's
 * messages decoded as GuestStarUserPubSubEvent.
 */
package tv.twitch.android.shared.gueststar.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.gueststar.pub.pubsub.GuestStarUserPubSubEvent
import tv.twitch.android.shared.gueststar.pub.pubsub.IGuestStarUserPubSubClient

/**
 * Guest star events (invites, slot publishing, drop-in requests, collaborator status) on the
 * user's own topic.
 */
class GuestStarUserPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) : IGuestStarUserPubSubClient {
    /**
     * The topic is built from userId converted to an Int, so an id that is not a whole number
     * within Int range throws NumberFormatException here, before any subscription is made.
     */
    override fun observeUserUpdates(userId: String): Flowable<GuestStarUserPubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.GUEST_STAR_USER.forUserId(userId.toInt()),
            GuestStarUserPubSubEvent::class.java
        )
}
