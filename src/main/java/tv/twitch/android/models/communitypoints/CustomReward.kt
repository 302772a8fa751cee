package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A channel's custom reward as its pubsub topic sends it.
 */
@Keep
data class CustomReward(
    @SerializedName("id") val id: String,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("cost") val cost: Int,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("title") val title: String,
    @SerializedName("is_in_stock") val isInStock: Boolean,
    @SerializedName("is_paused") val isPaused: Boolean,
    @SerializedName("is_sub_only") val isSubOnly: Boolean,
    @SerializedName("is_user_input_required") val isUserInputRequired: Boolean,
    @SerializedName("prompt") val prompt: String?,
    @SerializedName("image") val image: CommunityPointsImage?,
    @SerializedName("default_image") val defaultImage: CommunityPointsImage,
    @SerializedName("cooldown_expires_at") val cooldownExpiration: String?
)
