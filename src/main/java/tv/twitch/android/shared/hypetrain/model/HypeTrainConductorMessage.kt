package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A conductor in a pub-sub message: the participation source that it leads, its user, and its
 * participations keyed "SOURCE.ACTION".
 */
@Keep
data class HypeTrainConductorMessage(
    @SerializedName("source") val source: String,
    @SerializedName("user") val user: HypeTrainUser,
    @SerializedName("participations") val participations: Map<String, Int>
)
