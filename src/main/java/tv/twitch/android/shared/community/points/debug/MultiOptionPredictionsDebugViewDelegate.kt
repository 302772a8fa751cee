/*
 * Panel for starting a multi-option prediction: it inflates a layout with two time fields and a
 * start button. Tapping start publishes the raw text of both fields as one event, which the
 * presenter parses. The view renders no state.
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

class MultiOptionPredictionsDebugViewDelegate(contentView: View) :
    RxViewDelegate<MultiOptionPredictionsDebugPresenter.State, MultiOptionPredictionsDebugViewDelegate.ViewEvent>(
        contentView
    ) {

    /**
     * Text fields for the event and lock durations; values are read only when start is tapped.
     */
    private val eventTimeInput = findView<EditText>(R.id.prediction_input_time)
    private val lockedTimeInput = findView<EditText>(R.id.locked_input_time)
    private val startButton = findView<TextView>(R.id.start)

    init {
        // The text is sent unparsed, so empty or non-numeric input is passed on and converted by
        // the receiver.
        startButton.setOnClickListener {
            pushEvent(
                ViewEvent.StartClicked(
                    eventTimeInput.text.toString(),
                    lockedTimeInput.text.toString()
                )
            )
        }
    }

    /**
     * Nothing to render, because the state type carries no data.
     */
    override fun render(state: MultiOptionPredictionsDebugPresenter.State) {}

    class Factory @Inject constructor(private val activity: FragmentActivity) {
        fun create(bottomSheetContainer: ViewGroup): MultiOptionPredictionsDebugViewDelegate {
            val layoutInflater = LayoutInflater.from(activity)
            // The container supplies layout parameters only; the inflated view is not added to it
            // here.
            val contentView =
                layoutInflater.inflate(R.layout.multi_option_predictions_debug_menu, bottomSheetContainer, false)
            return MultiOptionPredictionsDebugViewDelegate(contentView)
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        /**
         * Both values are raw field text, in seconds once parsed by the presenter.
         */
        data class StartClicked(val numEventSeconds: String, val numLockedSeconds: String) : ViewEvent()
    }
}
