/*
 * Streams the signed-in user's subscription events by subscribing the shared PubSubController to
 * that user's topic, parsed as UserSubscriptionPubSubEvent.
 */
package tv.twitch.android.shared.subscriptions.api

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.subscriptions.pub.api.IUserSubscriptionPubSubClient
import tv.twitch.android.shared.subscriptions.pub.api.UserSubscriptionPubSubEvent

class UserSubscriptionPubSubClient @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val pubSubController: PubSubController
) : IUserSubscriptionPubSubClient {
    /**
     * The user id is read when this is called, so a stream obtained before an account switch stays
     * on the earlier user's topic.
     */
    override fun getUserSubscriptionEvents(): Flowable<UserSubscriptionPubSubEvent> =
        pubSubController.subscribeToTopic(
            PubSubTopic.USER_SUBSCRIBE_EVENTS.forUserId(twitchAccountManager.userId),
            UserSubscriptionPubSubEvent::class.java
        )
}
