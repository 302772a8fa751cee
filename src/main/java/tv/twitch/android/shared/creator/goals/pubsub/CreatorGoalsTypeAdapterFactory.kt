/*
 * Builds the Gson factory that maps goal pubsub JSON onto CreatorGoalPubSubEvent subtypes by the
 * event's type label. Only the four labels registered here select a subtype.
 */
package tv.twitch.android.shared.creator.goals.pubsub

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent.CreatorGoalAchieved
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent.CreatorGoalCreated
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent.CreatorGoalFinished
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent.CreatorGoalUpdated

class CreatorGoalsTypeAdapterFactory @Inject constructor() {
    /**
     * For example, a payload labelled "goal_achieved" is built as CreatorGoalAchieved, and its
     * data field is then filled from the payload.
     */
    fun getFactories(): Set<TypeAdapterFactory> = setOf(
        RuntimeTypeAdapterFactory.of(CreatorGoalPubSubEvent::class.java)
            .registerSubtype(CreatorGoalCreated::class.java, "goal_created")
            .registerSubtype(CreatorGoalAchieved::class.java, "goal_achieved")
            .registerSubtype(CreatorGoalFinished::class.java, "goal_finished")
            .registerSubtype(CreatorGoalUpdated::class.java, "goal_updated")
    )
}
