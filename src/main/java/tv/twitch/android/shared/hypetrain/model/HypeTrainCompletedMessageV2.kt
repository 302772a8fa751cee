package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A completed train in a start message (the channel's all-time high): the level it reached, and
 * its goal, progression and total.
 */
@Keep
data class HypeTrainCompletedMessageV2(
    @SerializedName("goal") val goal: Int,
    @SerializedName("progression") val progression: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("level") val level: HypeTrainCompletedLevelMessageV2
)
