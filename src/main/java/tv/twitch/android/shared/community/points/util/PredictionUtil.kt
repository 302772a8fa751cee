/*
 * Computes prediction figures and text: points summed over all outcomes, each outcome's share as a
 * percentage and as a return ratio, badge image URLs, and the payout sentence with the points
 * icon. The percentage and the ratio both go through calculatePercent, which returns null when
 * either count is zero, so each caller picks its own fallback instead of dividing by zero. The
 * payout text takes its icon span from CommunityPointsUtil and builds the annotated string with an
 * AnnotationSpanHelper created once from the injected context.
 */
package tv.twitch.android.shared.community.points.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.community.points.pub.models.Badge
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionOutcome
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.util.NumberFormatUtil

class PredictionUtil @Inject constructor(
    private val context: Context,
    private val communityPointsUtil: CommunityPointsUtil,
    private val chatBadgeProvider: ChatBadgeProvider
) {
    private val annotationSpanHelper = AnnotationSpanHelper(context)

    fun getPredictionEventTotalPoints(event: PredictionEvent): Int {
        return event.outcomes.sumOf { it.totalPoints }
    }

    fun getPredictionOutcomePercentage(event: PredictionEvent, outcome: PredictionOutcome): Double {
        // For example, an outcome holding 250 of 1000 points gives 0.25 and then 25.0. Zero total
        // points or zero outcome points gives 0.0.
        return calculatePercent(getPredictionEventTotalPoints(event), outcome.totalPoints)?.times(100) ?: 0.0
    }

    fun getPredictionBadgeUrl(badge: Badge?, channelId: Int): String? {
        // A null badge returns null without asking the provider.
        return badge?.let { chatBadgeProvider.getChatBadgeImageUrl(channelId, it.id, it.version) }
    }

    private fun calculatePercent(total: Int, value: Int): Double? {
        // The share lies between 0 and 1 when the value is part of the total. Null stands for "no
        // points yet" on either side.
        return if(total == 0 || value == 0) null else value.toDouble().div(total)
    }

    fun generateReturnRatioString(event: PredictionEvent, outcome: PredictionOutcome): CharSequence {
        val percent = calculatePercent(getPredictionEventTotalPoints(event), outcome.totalPoints)
        return if (percent == null) {
            context.getString(R.string.prediction_outcome_empty_return_ratio)
        } else {
            // The ratio is total over outcome points, i.e. 1 / percent. For example, 250 of 1000
            // points gives 1 / 0.25 = 4, formatted to 2 decimals.
            context.getString(R.string.prediction_outcome_return_ratio, NumberFormatUtil.localizedFormatForDouble(1 / percent, 2))
        }
    }

    /**
     * @param winningPredictors The users who predicted the winning outcome.
     * @param icon The channel points icon URL shown in the payout text.
     * @param winningOutcomeTotalPoints The point total shown in the payout text.
     * @param winnerCount The number of users who predicted the winning outcome.
     */
    fun getPayoutText(
        winningPredictors: List<Prediction>,
        icon: String?,
        winningOutcomeTotalPoints: Long,
        winnerCount: Int
    ): Spannable {
        // The tint is resolved to the text_base color int. A null or blank icon therefore shows a
        // tinted local crystal ball with the Reward span type.
        val imageSpanArg = communityPointsUtil.getCommunityPointsIconSpanArg(
            icon,
            ContextCompat.getColor(context, CoreR.color.text_base),
            mediaSpanType = MediaSpan.Type.Reward
        )

        val winningOutcomeTotalPointsFormatted = NumberFormatUtil.api24PlusLocalizedAbbreviation(winningOutcomeTotalPoints)

        // The branches follow winnerCount, not the list size. The cases 1, 2 and above call
        // first() on winningPredictors, which throws NoSuchElementException if the list is empty.
        // With two winners, last() gives the second name only when the list holds those two
        // entries.
        return when (winnerCount) {
            0 -> {
                SpannableString(context.getString(R.string.prediction_points_allocation_no_winner))
            }
            1 -> {
                // The "points-image" key puts the icon span at the matching annotation in the
                // string resource. The formatted total and the names fill the format arguments in
                // order.
                annotationSpanHelper.createAnnotatedSpannable(
                    R.string.prediction_points_allocation_single_winner,
                    mapOf("points-image" to imageSpanArg),
                    winningOutcomeTotalPointsFormatted,
                    winningPredictors.first().userName
                )
            }
            2 -> {
                annotationSpanHelper.createAnnotatedSpannable(
                    R.string.prediction_points_allocation_two_winners,
                    mapOf("points-image" to imageSpanArg),
                    winningOutcomeTotalPointsFormatted,
                    winningPredictors.first().userName,
                    winningPredictors.last().userName
                )
            }
            else -> {
                // The plural quantity and the shown count are both winnerCount - 1, beside the
                // first name. For example, 5 winners shows one name
                // plus 4.
                annotationSpanHelper.createAnnotatedSpannable(
                    R.plurals.prediction_points_allocation,
                    mapOf("points-image" to imageSpanArg),
                    winnerCount - 1,
                    winningOutcomeTotalPointsFormatted,
                    winningPredictors.first().userName,
                    NumberFormatUtil.api24PlusLocalizedAbbreviation((winnerCount - 1).toLong())
                )
            }
        }
    }
}
