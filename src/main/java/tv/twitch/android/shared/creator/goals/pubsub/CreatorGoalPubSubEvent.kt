/*
 * Models four pubsub goal events as subtypes of one base class, each carrying its wrapped goal
 * under "data". CreatorGoalsTypeAdapterFactory picks the subtype from the event's type label.
 */
package tv.twitch.android.shared.creator.goals.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
sealed class CreatorGoalPubSubEvent(@Transient open val data: CreatorGoalDataWrapper) {
    @SerializedName("type")
    lateinit var type: String

    @Keep
    data class CreatorGoalCreated(@SerializedName("data") override val data: CreatorGoalDataWrapper) :
        CreatorGoalPubSubEvent(data = data)

    @Keep
    data class CreatorGoalUpdated(@SerializedName("data") override val data: CreatorGoalDataWrapper) :
        CreatorGoalPubSubEvent(data = data)

    @Keep
    data class CreatorGoalAchieved(@SerializedName("data") override val data: CreatorGoalDataWrapper) :
        CreatorGoalPubSubEvent(data = data)

    @Keep
    data class CreatorGoalFinished(@SerializedName("data") override val data: CreatorGoalDataWrapper) :
        CreatorGoalPubSubEvent(data = data)
}
