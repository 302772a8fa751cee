/*
 * Binds the mentions editor's cancel button and reports each click as a CancelClicked view event.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsEditorNavigationLayoutBinding

class CreatorBriefsMentionsEditorNavigationViewDelegate(
    binding: CreatorBriefsMentionsEditorNavigationLayoutBinding
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root) {

    sealed class ViewEvent : ViewDelegateEvent {
        object CancelClicked : ViewEvent()
    }

    init {
        binding.cancelButton.setOnClickListener {
            pushEvent(ViewEvent.CancelClicked)
        }
    }
}
