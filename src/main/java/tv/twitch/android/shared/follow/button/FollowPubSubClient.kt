/*
 * Turns the signed-in user's follow pub-sub topic into a stream of follow changes.
 * getFollowPubSubEvents subscribes using the current user id. The controller decodes each message
 * as FollowEventsPubSubModel, and each model is mapped to a ChannelFollowPubSubEvent.
 */
package tv.twitch.android.shared.follow.button

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager

class FollowPubSubClient @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val pubSubController: PubSubController
) {
    fun getFollowPubSubEvents(): Flowable<ChannelFollowPubSubEvent> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.FOLLOW_EVENTS.forUserId(twitchAccountManager.userId),
            FollowEventsPubSubModel::class.java
        )
            .map { ChannelFollowPubSubEvent(it.channelId, it.type == FOLLOW_EVENT_TYPE_FOLLOWED) }
    }

    companion object {
        private const val FOLLOW_EVENT_TYPE_FOLLOWED = "user-followed"
    }
}
