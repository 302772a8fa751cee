/*
 * Subscribes to the onsite-notifications pubsub topic for one user. Each message is parsed as an
 * OnsiteNotificationPubSubEvent.
 */
package tv.twitch.android.feature.notification.center.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic

/**
 * The user's onsite notification events (each may carry the unseen count's summary).
 */
class OnsiteNotificationsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {
    /**
     * The topic name is built per user id through forUserId. Events arrive on the controller's
     * Flowable, typed by the given class.
     */
    fun subscribeToPubSub(userId: Int): Flowable<OnsiteNotificationPubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.ONSITE_NOTIFICATIONS.forUserId(userId),
            OnsiteNotificationPubSubEvent::class.java
        )
}
