/*
 * Shows the card for a resolved prediction, driven entirely by the State passed to render.
 * Unresolved hides the inflated layout. Resolved makes it visible and fills the title, outcome,
 * badge, pooled points, participant count, predictor names, the viewer's result text and the
 * background tint from the state's fields. The only outgoing event is SeeDetails, pushed when the
 * see-details text is tapped. Its listener is wired once in init and render never touches it.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionColor
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

/**
 * The celebration shown once a prediction resolves: the winning outcome, its badge, the pool and
 * its predictors, and what the viewer won; "see details" opens the prediction.
 */
class PredictionCelebrationViewDelegate(
    context: Context
) : RxViewDelegate<PredictionCelebrationViewDelegate.State, PredictionCelebrationViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.prediction_celebration_layout, null, false)
) {

    sealed class State : ViewDelegateState {
        object Unresolved : State()
        data class Resolved(
            val title: String,
            val streamerImage: String?,
            val badgeUrl: String?,
            val winningOutcome: String,
            val backgroundColor: PredictionColor,
            val topPredictors: List<Prediction>,
            val totalPoints: Int,
            val totalParticipants: Int,
            val userPredictionResultText: UserPredictionResultText
        ) : State()

        /**
         * The viewer's own result: lost, won with no amount to show, or won with an amount.
         */
        sealed class UserPredictionResultText {
            object Lost : UserPredictionResultText()
            object WonWithoutPoints : UserPredictionResultText()
            data class WonWithPoints(val pointsWon: Int) : UserPredictionResultText()
        }
    }

    sealed class Event : ViewDelegateEvent {
        object SeeDetails : Event()
    }

    private val titleText: TextView = findView(R.id.prediction_title)
    private val outcomeText: TextView = findView(R.id.outcome_title)
    private val badgeImage: NetworkImageWidget = findView(R.id.prediction_badge)
    private val totalPointsText: TextView = findView(R.id.total_pooled_points)
    private val votersText: TextView = findView(R.id.outcome_voters)
    private val topPredictorsText: TextView = findView(R.id.winner_callout_text)
    private val resultText: TextView = findView(R.id.win_text)
    private val seeDetailsText: TextView = findView(R.id.see_details_text)

    init {
        seeDetailsText.setOnClickListener { pushEvent(Event.SeeDetails) }
    }

    override fun render(state: State) {
        when (state) {
            // INVISIBLE rather than GONE, so the card keeps its space in the parent while hidden.
            State.Unresolved -> contentView.visibility = android.view.View.INVISIBLE
            is State.Resolved -> {
                contentView.visibility = android.view.View.VISIBLE
                // colorResId is a resource id, so ContextCompat resolves it to a color int through
                // this context first.
                contentView.setBackgroundColor(ContextCompat.getColor(context, state.backgroundColor.colorResId))
                titleText.text = state.title
                outcomeText.text = state.winningOutcome
                // badgeUrl may be null and is passed as it is, with the other two arguments fixed.
                badgeImage.setImageURL(state.badgeUrl, null, 0L)
                totalPointsText.text = NumberFormatUtil.format(state.totalPoints)
                votersText.text = NumberFormatUtil.format(state.totalParticipants)
                // Names are joined with joinToString's default ", " separator, so predictors A and
                // B show as "A, B"; an empty list gives empty text.
                topPredictorsText.text = state.topPredictors.joinToString { it.userName }
                // The when covers every case of the sealed result text, so adding a new case
                // forces a change here.
                resultText.text = when (val result = state.userPredictionResultText) {
                    State.UserPredictionResultText.Lost -> context.getString(StringsR.string.prediction_result)
                    // WonWithPoints fills the prediction_win_exclamation placeholder with
                    // pointsWon formatted by NumberFormatUtil.
                    State.UserPredictionResultText.WonWithoutPoints -> context.getString(StringsR.string.prediction_winner_plain)
                    is State.UserPredictionResultText.WonWithPoints -> context.getString(
                        StringsR.string.prediction_win_exclamation,
                        NumberFormatUtil.format(result.pointsWon)
                    )
                }
            }
        }
    }
}
