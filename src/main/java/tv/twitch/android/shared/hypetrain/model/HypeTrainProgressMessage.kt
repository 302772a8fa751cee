/*
 * Holds a progress snapshot: the current level, the value against its goal, the running total and
 * the seconds remaining.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState

/**
 * Field names stay fixed through the SerializedName keys, so JSON keys must match exactly.
 */
@Keep
data class HypeTrainProgressMessage(
    @SerializedName("level") val level: HypeTrainLevelSettingMessage,
    @SerializedName("value") val value: Int,
    @SerializedName("goal") val goal: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("remaining_seconds") val remainingSeconds: Int,
    @SerializedName("all_time_high_state") val allTimeHighState: HypeTrainAllTimeHighState?,
)
