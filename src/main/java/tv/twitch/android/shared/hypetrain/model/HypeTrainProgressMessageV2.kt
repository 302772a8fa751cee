/*
 * Holds the same progress snapshot as HypeTrainProgressMessage, but reads remainingSeconds and
 * allTimeHighState from camelCase keys.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState

/**
 * A payload using the snake_case keys would leave remainingSeconds at zero and allTimeHighState
 * null here.
 */
@Keep
data class HypeTrainProgressMessageV2(
    @SerializedName("level") val level: HypeTrainLevelSettingMessage,
    @SerializedName("value") val value: Int,
    @SerializedName("goal") val goal: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("remainingSeconds") val remainingSeconds: Int,
    @SerializedName("allTimeHighState") val allTimeHighState: HypeTrainAllTimeHighState?,
)
