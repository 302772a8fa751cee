/*
 * Renders the feedback dialog and turns its clicks into events. Each OptionCreated state adds a
 * radio option, and OptionSelected enables submit. Button clicks and radio changes go to the
 * presenter as Submit, Cancel and OptionSelected events.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.primitives.RadioGroup
import tv.twitch.android.shared.creator.home.feed.tips.panel.databinding.CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding

class CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate(
    inflater: LayoutInflater,
    private val binding: CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding
) :
    RxViewDelegate<CreatorHomeFeedTipsPanelFeedbackDialogPresenter.State, CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate.ViewEvent>(
        context = inflater.context,
        contentView = binding.root
    ) {
    private val submitButton: Button = binding.submitButton
    private val cancelButton: Button = binding.cancelButton
    private val radioGroup: RadioGroup = binding.radioGroup

    init {
        // Submit starts disabled so it cannot be pressed before a choice exists. Render turns it
        // on once the presenter has recorded a selection.
        submitButton.isEnabled = false
        submitButton.setOnClickListener {
            pushEvent(ViewEvent.Submit)
        }
        cancelButton.setOnClickListener {
            pushEvent(ViewEvent.Cancel)
        }
        // The reported index is the position among the added options, and the presenter maps it
        // back to its option list.
        radioGroup.onCheckedChangeListener = { _, optionIndex ->
            pushEvent(ViewEvent.OptionSelected(optionIndex))
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object Submit : ViewEvent()
        object Cancel : ViewEvent()
        data class OptionSelected(val optionIndex: Int) : ViewEvent()
    }

    override fun render(state: CreatorHomeFeedTipsPanelFeedbackDialogPresenter.State) {
        when (state) {
            is CreatorHomeFeedTipsPanelFeedbackDialogPresenter.State.OptionCreated -> radioGroup.addOption(
                state.optionLabel
            )
            // Nothing here disables submit again once a choice has been made.
            CreatorHomeFeedTipsPanelFeedbackDialogPresenter.State.OptionSelected -> submitButton.isEnabled =
                true
        }
    }
}
