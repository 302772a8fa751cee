package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainRewardType

/**
 * A reward in a pub-sub message: an emote carries its token, a badge its image URL; the group and
 * level are passed on as given (nothing reads them).
 */
@Keep
data class HypeTrainRewardMessage(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: HypeTrainRewardType?,
    @SerializedName("group_id") val groupId: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("reward_level") val rewardLevel: Int?,
    @SerializedName("image_url") val imageUrl: String?
)
