/*
 * Drives a share button: each tap pushes a ShareClicked event to whoever subscribes, and each
 * rendered presenter state toggles the button's loading indicator.
 */
package tv.twitch.android.shared.clip.manager.actions.share

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.clip.manager.actions.databinding.ShareClipButtonBinding

class ShareClipButtonViewDelegate(
    binding: ShareClipButtonBinding
) : RxViewDelegate<ShareClipButtonPresenter.State, ShareClipButtonViewDelegate.ViewEvent>(binding.root) {

    private val button = binding.root

    init {
        button.setOnClickListener {
            pushEvent(ViewEvent.ShareClicked)
        }
    }

    override fun render(state: ShareClipButtonPresenter.State) {
        // Only isLoading is mirrored, so the button keeps its loading look until a later state
        // sets the flag false.
        button.setLoading(state.isLoading)
    }

    sealed class ViewEvent: ViewDelegateEvent {
        object ShareClicked: ViewEvent()
    }
}
