/*
 * Subscribes to one channel's creator goals pubsub topic and hands back its messages as typed
 * events.
 */
package tv.twitch.android.shared.creator.goals.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic

/**
 * The creation, progress, achievement and end events of a channel's creator goals.
 */
class CreatorGoalsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController
) {
    /**
     * The channel id is a string here, and the topic name is built from it as given.
     */
    fun creatorGoalsUpdates(channelId: String): Flowable<CreatorGoalPubSubEvent> {
        // The controller receives the CreatorGoalPubSubEvent class along with the topic and
        // returns a Flowable of that type.
        return pubSubController.subscribeToTopic(
            PubSubTopic.CREATOR_GOALS_EVENTS.forChannelId(channelId),
            CreatorGoalPubSubEvent::class.java
        )
    }
}
