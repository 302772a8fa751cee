package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A contribution to a channel points goal as pubsub sends it: the goal after it, and what the
 * viewer has given this stream.
 */
@Keep
data class ContributionContainer(@SerializedName("contribution") val contribution: GoalContribution)

@Keep
data class GoalContribution(
    @SerializedName("goal") val goal: PubSubGoal,
    @SerializedName("stream_contribution") val streamContribution: Int
)

/**
 * A channel points goal as pubsub sends it.
 */
@Keep
data class PubSubGoal(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("status") val status: String,
    @SerializedName("points_contributed") val pointsContributed: Int,
    @SerializedName("goal_amount") val amountNeeded: Int,
    @SerializedName("per_stream_maximum_user_contribution") val perStreamUserMaximumContribution: Int,
    @SerializedName("small_contribution") val smallContribution: Int,
    @SerializedName("is_in_stock") val isInStock: Boolean,
    @SerializedName("ended_at") val endedAt: Date?,
    @SerializedName("background_color") val backgroundColor: String,
    @SerializedName("image") val image: CommunityPointsImage?,
    @SerializedName("default_image") val defaultImage: CommunityPointsImage
)
