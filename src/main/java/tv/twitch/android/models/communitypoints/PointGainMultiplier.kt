package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A factor added onto a point gain's base of 1.
 */
@Keep
data class PointGainMultiplier(
    @SerializedName("factor") val factor: Double
)
