package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A channel's automatic reward as its pubsub topic sends it after a change.
 */
@Keep
data class UpdatedAutomaticReward(
    @SerializedName("reward_type") val rewardType: String,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("default_background_color") val defaultBackgroundColor: String,
    @SerializedName("cost") val cost: Long?,
    @SerializedName("default_cost") val defaultCost: Int,
    @SerializedName("min_cost") val minCost: Int,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("image") val image: CommunityPointsImage?,
    @SerializedName("default_image") val defaultImage: CommunityPointsImage
)
