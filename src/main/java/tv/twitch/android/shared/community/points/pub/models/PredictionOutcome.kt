package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One outcome of a prediction event, with the points and users that predicted it.
 */
@Keep
data class PredictionOutcome(
    @SerializedName("id") val id: String,
    @SerializedName("color") val color: PredictionColor,
    @SerializedName("title") val title: String,
    @SerializedName("total_points") val totalPoints: Int,
    @SerializedName("total_users") val totalUsers: Int,
    @SerializedName("top_predictors") val topPredictors: List<Prediction>,
    @SerializedName("badge") val badge: Badge?
)
