package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Class representing the creator of a Prediction instance
 */
@Keep
data class PredictionCreator(
    @SerializedName("user_display_name") val displayName: String?,
    @SerializedName("user_id") val userId: String?
)
