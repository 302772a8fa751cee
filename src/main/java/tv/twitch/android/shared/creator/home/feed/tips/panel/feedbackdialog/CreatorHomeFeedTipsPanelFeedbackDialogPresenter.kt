/*
 * Drives the dialog. It builds the option list once and pushes one state per option to fill the
 * view. It remembers the option the user picks and, on submit, reports that option's tracking
 * value before dismissing. States reach the view through renderViewOnStateChange, and view events
 * come back through the subscription set up in init.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog.CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate.ViewEvent

class CreatorHomeFeedTipsPanelFeedbackDialogPresenter @Inject constructor(
    dialogOptionsFactory: CreatorHomeFeedTipsPanelFeedbackDialogOptionsFactory,
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val tracker: CreatorHomeFeedTipsPanelFeedbackDialogTracker
) : RxPresenter<CreatorHomeFeedTipsPanelFeedbackDialogPresenter.State, CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate>() {

    private val dialogOptions = dialogOptionsFactory.createDialogOptions()

    /**
     * Null until the first selection. A submit with nothing selected tracks nothing, because the
     * tracker ignores a null answer.
     */
    private var selectedOption: FeedbackDialogOption? = null

    init {
        renderViewOnStateChange()
        viewEventObserver(this)
            .directSubscribe { onViewEvent(it) }
    }

    override fun attach(viewDelegate: CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate) {
        super.attach(viewDelegate)
        // Options are pushed in list order, so an option's index in the radio group equals its
        // index in dialogOptions.
        dialogOptions.forEach { option ->
            pushState(State.OptionCreated(option.optionLabel))
        }
    }

    private fun onViewEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.Submit -> onSubmit()
            ViewEvent.Cancel -> onCancel()
            is ViewEvent.OptionSelected -> onOptionSelected(event.optionIndex)
        }
    }

    private fun onSubmit() {
        tracker.trackFeedbackResponse(selectedOption?.trackingValue)
        dialogDismissDelegate.dismiss()
    }

    private fun onCancel() {
        dialogDismissDelegate.dismiss()
    }

    private fun onOptionSelected(optionIndex: Int) {
        // Looks up the option by the index the radio group reports. With options A, B and C,
        // picking the second button gives index 1 and selects B.
        selectedOption = dialogOptions[optionIndex]
        pushState(State.OptionSelected)
    }

    sealed class State : PresenterState, ViewDelegateState {
        data class OptionCreated(val optionLabel: String) : State()
        object OptionSelected : State()
    }
}
