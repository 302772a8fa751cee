package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Points a user gained in a channel: the base amount, the total after multipliers, and why.
 */
@Keep
data class PointGain(
    @SerializedName("base_points") val basePoints: Long,
    @SerializedName("total_points") val totalPoints: Long,
    @SerializedName("reason_code") val reasonCode: PointGainReason,
    @SerializedName("multipliers") val multipliers: List<PointGainMultiplier>
)
