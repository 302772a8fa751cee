package tv.twitch.android.shared.creator.goals.data

import io.reactivex.Flowable
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent

/**
 * Source of a channel's creator goal updates: the live one from pubsub, or the debug one.
 */
interface ICreatorGoalsDataSource {
    /**
     * Updates of the channel's subscription goals only.
     */
    fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int): Flowable<CreatorGoalPubSubEvent>
}
