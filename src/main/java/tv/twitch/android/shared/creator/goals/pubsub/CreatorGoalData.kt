/*
 * Gson fills one goal from its JSON object using the serialized names. @Keep stops code shrinking
 * from renaming or removing the fields that reflection reads. Contribution counts arrive as
 * doubles.
 */
package tv.twitch.android.shared.creator.goals.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreatorGoalData(
    @SerializedName("id")
    val id: String,
    @SerializedName("contributionType")
    val contributionType: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("currentContributions")
    val currentContributions: Double,
    @SerializedName("targetContributions")
    val targetContributions: Double,
    @SerializedName("description")
    val description: String
)
