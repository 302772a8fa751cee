package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A viewer's redemption of a channel's custom reward, as the channel's pubsub topic tells it.
 */
@Keep
data class Redemption(
    @SerializedName("id") val id: String,
    @SerializedName("user") val user: RedemptionUser,
    @SerializedName("reward") val reward: CustomReward,
    @SerializedName("user_input") val userInput: String?,
    @SerializedName("channel_id") val channelId: Int
)

@Keep
data class RedemptionUser(
    @SerializedName("id") val id: Int,
    @SerializedName("login") val login: String,
    @SerializedName("display_name") val displayName: String
)

@Keep
data class RedemptionContainer(@SerializedName("redemption") val redemption: Redemption)
