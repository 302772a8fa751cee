/*
 * Panel for driving a two-option prediction: it starts an event, casts an external vote for either
 * side and resets the terms-of-service flag. Each button pushes one event that carries the raw
 * text of the relevant field, so all parsing and validation is left to whoever observes the
 * events. The delegate is built by its factory inside a bottom sheet container and renders no
 * state.
 */
package tv.twitch.android.shared.community.points.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.community.points.R

class PredictionDebugViewDelegate(contentView: View) :
    RxViewDelegate<PredictionsDebugPresenter.State, PredictionDebugViewDelegate.ViewEvent>(contentView) {

    private val eventTimeInput = findView<EditText>(R.id.prediction_input_time)
    private val lockedTimeInput = findView<EditText>(R.id.locked_input_time)
    private val startButton = findView<TextView>(R.id.start)
    /**
     * One amount field serves both vote buttons, so the yes and no votes always use the same typed
     * value.
     */
    private val amountForExternalVote = findView<EditText>(R.id.external_prediction_amount)
    private val externalVoteYesButton = findView<TextView>(R.id.make_left_prediction)
    private val externalVoteNoButton = findView<TextView>(R.id.make_right_prediction)
    private val resetTOSButton = findView<TextView>(R.id.reset_tos)


    init {
        startButton.setOnClickListener {
            pushEvent(
                ViewEvent.StartClicked(
                    eventTimeInput.text.toString(),
                    lockedTimeInput.text.toString()
                )
            )
        }

        // The no vote is wired to the right button and the yes vote to the left one, matching the
        // view ids.
        externalVoteNoButton.setOnClickListener { pushEvent(ViewEvent.ExternalVoteClickedNo(amountForExternalVote.text.toString())) }
        externalVoteYesButton.setOnClickListener { pushEvent(ViewEvent.ExternalVoteClickedYes(amountForExternalVote.text.toString())) }
        // This event carries no data, so it is a single object and not a data class.
        resetTOSButton.setOnClickListener { pushEvent(ViewEvent.ResetPredictionsTOSClicked) }
    }

    /**
     * Empty, because the presenter state carries no data.
     */
    override fun render(state: PredictionsDebugPresenter.State) {}

    class Factory @Inject constructor(private val activity: FragmentActivity) {
        fun create(bottomSheetContainer: ViewGroup): PredictionDebugViewDelegate {
            val layoutInflater = LayoutInflater.from(activity)
            // Inflated against the container without attaching, so whoever shows the bottom sheet
            // decides when the view is added.
            val contentView = layoutInflater.inflate(R.layout.predictions_debug_menu, bottomSheetContainer, false)
            return PredictionDebugViewDelegate(contentView)
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object ResetPredictionsTOSClicked : ViewEvent()
        /**
         * The amount stays as raw text; an empty field yields an empty string, not zero.
         */
        data class ExternalVoteClickedYes(val amountToVote:String) : ViewEvent()
        data class ExternalVoteClickedNo(val amountToVote:String) : ViewEvent()
        data class StartClicked(val numEventSeconds: String, val numLockedSeconds: String) : ViewEvent()
    }
}
