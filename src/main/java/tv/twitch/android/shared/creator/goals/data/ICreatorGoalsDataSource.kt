package tv.twitch.android.shared.creator.goals.data

import io.reactivex.Flowable
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent

/**
 * Where a channel's subscription goal events come from: pubsub, or the debug menu.
 */
interface ICreatorGoalsDataSource {
    fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int): Flowable<CreatorGoalPubSubEvent>
}
