package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A channel's prediction event: its outcomes, its window for predictions and its state.
 */
@Keep
data class PredictionEvent(
    @SerializedName("id") val id: String,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("created_by") val createdBy: PredictionCreator?,
    @SerializedName("ended_at") val endedAt: Date?,
    @SerializedName("outcomes") val outcomes: List<PredictionOutcome>,
    @SerializedName("prediction_window_seconds") val predictionWindowSeconds: Int,
    @SerializedName("status") val status: PredictionStatus,
    @SerializedName("title") val title: String,
    @SerializedName("winning_outcome_id") val winningOutcomeId: String?
) {
    val winningOutcome: PredictionOutcome?
        get() = outcomes.firstOrNull { it.id == winningOutcomeId }

    /**
     * -1 while no outcome has won.
     */
    val winningOutcomeIndex: Int
        get() = outcomes.indexOfFirst { it.id == winningOutcomeId }

    val isMultiOptionPredictions: Boolean
        get() = outcomes.size > 2

    /**
     * What is left of the window for predictions, counted from now; negative once it has passed.
     */
    val timeRemainingMillis: Long
        get() = createdAt.time + predictionWindowSeconds * 1000L - System.currentTimeMillis()
}
