/*
 * Describes one level's settings read by Gson: its value, the goal for that level and the rewards
 * it grants.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HypeTrainLevelSettingMessage(
    @SerializedName("value") val value: Int,
    @SerializedName("goal") val goal: Int,
    @SerializedName("rewards") val rewards: List<HypeTrainRewardMessage>
)
