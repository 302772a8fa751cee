package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The level that a completed train reached.
 */
@Keep
data class HypeTrainCompletedLevelMessageV2(
    @SerializedName("id") val id: String,
    @SerializedName("value") val value: Int
)
