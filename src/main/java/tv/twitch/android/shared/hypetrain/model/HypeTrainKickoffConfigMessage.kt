/*
 * Carries the kickoff settings mapped from duration, num_of_events and min_points. @Keep preserves
 * the fields for reflection.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HypeTrainKickoffConfigMessage(
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("num_of_events")
    val numOfEvents: Int,
    @SerializedName("min_points")
    val minPoints: Int
)
