/*
 * Shows a multi-outcome prediction: a header with title and subtitle, a countdown, and an outcome
 * list supplied by the caller's ContentListViewDelegate. The list is built outside this class and
 * is moved into outcomesContainer only once details arrive, so a Loading render only switches the
 * list's own state. State has two cases, Loading and DetailsLoaded, and Event defines the user
 * actions that this delegate's event type allows.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import tv.twitch.android.app.core.invisibleForNullableString
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.models.PredictionDetailsUIModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate

class MultiOptionPredictionViewDelegate(
    context: Context,
    val listViewDelegate: ContentListViewDelegate
) : RxViewDelegate<MultiOptionPredictionViewDelegate.State, MultiOptionPredictionViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(
        R.layout.multi_option_prediction_layout, null, false
    )
) {
    private val eventTitleText: TextView = findView(R.id.event_title)
    private val eventSubtitleText: TextView = findView(R.id.event_subtitle)
    internal val countdownText: TextView = findView(R.id.event_countdown)
    private val outcomesContainer: FrameLayout = findView(R.id.outcomes_container)

    /**
     * Lazy, so the countdown delegate is created only when a caller first reads its value;
     * countdownText has already been found by then because it is initialised above.
     */
    val countdownTextViewDelegate: Lazy<CountdownTextViewDelegate> = lazy {
        CountdownTextViewDelegate(
            context,
            countdownText,
            CountdownTextViewDelegate.CountdownTextViewModel(StringR.string.prediction_submission_closing_time)
        )
    }

    override fun render(state: State) {

        when (state) {
            is State.Loading -> {
                listViewDelegate.render(ListViewState.Loading)
            }
            is State.DetailsLoaded -> {
                eventTitleText.text = state.predictionDetailsUIModel.title
                eventSubtitleText.invisibleForNullableString(state.predictionDetailsUIModel.subtitle)
                // Moves the shared list view out of whatever parent currently holds it and into
                // outcomesContainer before showing it as loaded; this runs on every DetailsLoaded
                // render.
                listViewDelegate.removeFromParentAndAddTo(outcomesContainer)
                listViewDelegate.render(ListViewState.Loaded)
            }
        }
    }

    override fun onConfigurationChanged() {
        // The list is the only child delegate, so it is the only one told of configuration
        // changes.
        listViewDelegate.onConfigurationChanged()
    }

    sealed class State : ViewDelegateState {
        object Loading : State()
        data class DetailsLoaded(val predictionDetailsUIModel: PredictionDetailsUIModel) : State()
    }

    sealed class Event : ViewDelegateEvent {
        object LearnMoreClicked : Event()
        data class SelectPrediction(val index: Int) : Event()
    }
}
