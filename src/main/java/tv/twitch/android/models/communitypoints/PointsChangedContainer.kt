package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A change of a user's balance in a channel, with the gain that made it when points were earned.
 */
@Keep
data class PointsChangedContainer(
    @SerializedName("point_gain") val pointGain: PointGain?,
    @SerializedName("balance") val pointBalance: PointBalance
)

@Keep
data class PointBalance(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("balance") val balance: Int
)
