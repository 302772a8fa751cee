package tv.twitch.android.shared.drops.network

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.drops.model.DropInstanceAvailable
import tv.twitch.android.shared.drops.model.DropsClaimPubSubResponse

/**
 * The drops pub-sub topics: drop instances announced on a channel, and the current user's drop
 * events (claims among them).
 */
class DropsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController,
    private val twitchAccountManager: TwitchAccountManager
) {
    fun subscribeToChannel(channelId: Int): Flowable<DropInstanceAvailable> =
        pubSubController.subscribeToTopic(
            PubSubTopic.CHANNEL_DROP_EVENTS.forChannelId(channelId),
            DropInstanceAvailable::class.java
        )

    /**
     * The topic uses the user id read when this method is called.
     */
    fun subscribeToUser(): Flowable<DropsClaimPubSubResponse> =
        pubSubController.subscribeToTopic(
            PubSubTopic.USER_DROP_EVENTS.forUserId(twitchAccountManager.getUserId()),
            DropsClaimPubSubResponse::class.java
        )
}
