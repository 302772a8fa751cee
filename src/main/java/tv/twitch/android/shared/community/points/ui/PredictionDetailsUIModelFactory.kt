/*
 * Builds the display model for a prediction's details screen from a PredictionEvent and its
 * PredictionStatusState. createPredictionDetailsUIModel first asks createPredictionDetailStrings
 * for the status-dependent lines. It then maps each outcome through createOutcomeDetails, which
 * turns PredictionUtil percentages and return ratios, plus NumberFormatUtil abbreviations, into
 * ready-to-show strings. All text comes from the injected activity's string resources, and start
 * and end times pass through DateUtilWrapper.getRelativeTimeDate.
 */
package tv.twitch.android.shared.community.points.ui

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import tv.twitch.android.core.strings.DateUtilWrapper
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.community.points.models.OutcomeDetails
import tv.twitch.android.shared.community.points.models.PredictionDetailsUIModel
import tv.twitch.android.shared.community.points.presenters.PredictionState
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.util.NumberFormatUtil

class PredictionDetailsUIModelFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val numberFormatUtil: NumberFormatUtil,
    private val predictionUtil: PredictionUtil,
    private val dateUtilWrapper: DateUtilWrapper
) {

    fun createPredictionDetailsUIModel(
        predictionEvent: PredictionEvent,
        predictionStatus: PredictionState.PredictionStatusState
    ): PredictionDetailsUIModel {
        // Destructuring follows DetailStrings' constructor order, so reordering its properties
        // would silently swap these three strings.
        val (subtitle, detailText, detailSubtext) = createPredictionDetailStrings(predictionEvent, predictionStatus)
        return PredictionDetailsUIModel(
            title = predictionEvent.title,
            subtitle = subtitle,
            winningOutcomeIndex = predictionEvent.winningOutcomeIndex,
            outcomeDetailsList = predictionEvent.outcomes.map {
                createOutcomeDetails(predictionEvent, it)
            },
            detailText = detailText,
            detailSubtext = detailSubtext
        )
    }

    /**
     * ACTIVE yields three nulls. LOCKED fills all three lines, with the creation time shown
     * through getRelativeTimeDate. RESOLVED sets only the subtitle and leaves both detail lines
     * null.
     */
    fun createPredictionDetailStrings(
        predictionEvent: PredictionEvent,
        predictionStatus: PredictionState.PredictionStatusState
    ): DetailStrings = when (predictionStatus) {
        PredictionState.PredictionStatusState.ACTIVE -> DetailStrings(null, null, null)
        PredictionState.PredictionStatusState.LOCKED -> DetailStrings(
            subtitle = activity.getString(R.string.prediction_item_locked),
            detailText = activity.getString(
                R.string.prediction_event_start,
                dateUtilWrapper.getRelativeTimeDate(predictionEvent.createdAt)
            ),
            detailSubtext = activity.getString(R.string.prediction_event_locked_subtext)
        )
        PredictionState.PredictionStatusState.RESOLVED -> DetailStrings(
            subtitle = predictionEvent.endedAt?.let {
                activity.getString(
                    R.string.prediction_event_end,
                    dateUtilWrapper.getRelativeTimeDate(it)
                )
            },
            detailText = null,
            detailSubtext = null
        )
    }

    fun createOutcomeDetails(event: PredictionEvent, outcome: PredictionOutcome): OutcomeDetails {
        val percentRatio = predictionUtil.getPredictionOutcomePercentage(event, outcome)
        // Shares under 1 go through localizedFormatForDouble with 2 as its second argument,
        // because rounding would turn 0.4 into 0. From 1 up, the value is rounded to a whole
        // number and abbreviated, so 37.6 shows as 38.
        val abbreviatedPercent = when {
            percentRatio < 1 -> numberFormatUtil.localizedFormatForDouble(percentRatio, 2)
            else -> NumberFormatUtil.api24PlusLocalizedAbbreviation(percentRatio.roundToLong())
        }

        // On an empty topPredictors list this is null, and highestVote and highestVoter fall back
        // to 0 and the no-user string. On a tie in points, maxByOrNull keeps the first such
        // predictor.
        val maxScorePredictor = outcome.topPredictors.maxByOrNull { it.points }
        return OutcomeDetails(
            title = outcome.title,
            color = outcome.color.colorResId,
            percentage = percentRatio.roundToInt(),
            percentageString = activity.getString(R.string.prediction_percent, abbreviatedPercent),
            channelPointsAmount = NumberFormatUtil.api24PlusLocalizedAbbreviation(outcome.totalPoints.toLong()),
            returnRatio = predictionUtil.generateReturnRatioString(event, outcome),
            totalVoters = NumberFormatUtil.api24PlusLocalizedAbbreviation(outcome.totalUsers.toLong()),
            highestVote = NumberFormatUtil.api24PlusLocalizedAbbreviation(maxScorePredictor?.points?.toLong()
                ?: 0L),
            highestVoter = maxScorePredictor?.userName
                ?: activity.getString(R.string.prediction_outcome_no_user)
        )
    }

    /**
     * Holds the three optional detail lines for a status; a null property means that line has no
     * text.
     */
    data class DetailStrings(val subtitle: String?, val detailText: String?, val detailSubtext: String?)
}
