package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Class representing contextual information regarding a Prediction instance
 */
@Keep
data class Prediction(
    @SerializedName("id") val id: String,
    @SerializedName("points") val points: Int,
    @SerializedName("predicted_at") val predictedAt: Date,
    @SerializedName("result") val result: PredictionResult?,
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_display_name") val userName: String,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("outcome_id") val outcomeId: String,
    @SerializedName("event_id") val eventId: String
)
