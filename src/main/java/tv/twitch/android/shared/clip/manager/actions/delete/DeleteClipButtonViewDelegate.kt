/*
 * View for the delete button, whose root view is the button itself and whose only output is a
 * DeleteClicked event on each tap.
 */
package tv.twitch.android.shared.clip.manager.actions.delete

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.clip.manager.actions.databinding.DeleteClipButtonBinding

class DeleteClipButtonViewDelegate(
    binding: DeleteClipButtonBinding
) : RxViewDelegate<ViewDelegateState, DeleteClipButtonViewDelegate.ViewEvent>(binding.root) {

    private val button = binding.root

    init {
        button.setOnClickListener { pushEvent(ViewEvent.DeleteClicked) }
    }

    /**
     * There is no state to draw, so this does nothing.
     */
    override fun render(state: ViewDelegateState) {}

    /**
     * DeleteClicked is the only event the presenter filters for.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object DeleteClicked : ViewEvent()
    }
}
