/*
 * Pairs a level-up's time_to_expire, kept as a Long, with the progress message read with it.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HypeTrainLevelUpData(
    @SerializedName("time_to_expire") val timeToExpire: Long,
    @SerializedName("progress") val progress: HypeTrainProgressMessage
)
