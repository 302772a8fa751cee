/*
 * Provides a channel's creator goal pubsub events, keeping only goals counted in subscriptions or
 * subscription points. The channel id is passed to the pubsub client as a string, and each event's
 * raw contribution type is parsed before it is checked.
 */
package tv.twitch.android.shared.creator.goals.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.shared.api.pub.creatorgoals.CreatorGoalsApi
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalsPubSubClient

/**
 * Datasource for creator goals related data.
 */
class CreatorGoalsDataSource @Inject constructor(
    private val creatorGoalsApi: CreatorGoalsApi,
    private val creatorGoalsPubSubClient: CreatorGoalsPubSubClient,
) : ICreatorGoalsDataSource {

    /**
     * Observes [CreatorGoalPubSubEvent] events for a given channel.
     */
    override fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int): Flowable<CreatorGoalPubSubEvent> {
        return creatorGoalsPubSubClient.creatorGoalsUpdates(channelId.toString())
            .filter {
                // The raw string is parsed on every event. A type that cannot be parsed reaches
                // isSubGoal as null and the event is dropped.
                isSubGoal(CreatorGoalContributionType.safeValueOf(it.data.goal.contributionType))
            }
    }

    private fun isSubGoal(type: CreatorGoalContributionType?): Boolean {
        return when (type) {
            // These four types are the only ones treated as subscription goals; null and every
            // other type return false.
            CreatorGoalContributionType.SUB_POINTS,
            CreatorGoalContributionType.NEW_SUB_POINTS,
            CreatorGoalContributionType.SUBS,
            CreatorGoalContributionType.NEW_SUBS -> true
            else -> false
        }
    }
}
