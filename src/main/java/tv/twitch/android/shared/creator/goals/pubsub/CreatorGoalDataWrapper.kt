/*
 * Matches the JSON shape where the goal object sits under a "goal" key.
 */
package tv.twitch.android.shared.creator.goals.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreatorGoalDataWrapper(
    @SerializedName("goal")
    val goal: CreatorGoalData
)
