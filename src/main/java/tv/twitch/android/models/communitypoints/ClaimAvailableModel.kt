/*
 * Gson-mapped claim record holding a string id, integer user and channel ids, and a PointGain.
 */
package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClaimAvailableModel(
    @SerializedName("id") val id: String,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("point_gain") val pointGain: PointGain
)
