package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The result of a user's prediction once its event is resolved.
 */
@Keep
data class PredictionResult(
    @SerializedName("type") val predictionResultType: PredictionResultType,
    @SerializedName("points_won") val pointsWon: Int
)
