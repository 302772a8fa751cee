package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Class representing a single chat badge
 */
@Keep
data class Badge(
    @SerializedName("set_id") val id: String,
    @SerializedName("version") val version: String,
)
