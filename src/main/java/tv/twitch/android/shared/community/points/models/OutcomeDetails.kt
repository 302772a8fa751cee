package tv.twitch.android.shared.community.points.models

import androidx.annotation.ColorRes

/**
 * One outcome of a prediction as its row shows it: share, pool, return ratio, voters and the top
 * predictor.
 */
data class OutcomeDetails(
    val title: String,
    @ColorRes val color: Int,
    val percentage: Int,
    val percentageString: String,
    val channelPointsAmount: String,
    val returnRatio: CharSequence,
    val totalVoters: String,
    val highestVote: String,
    val highestVoter: String
)
