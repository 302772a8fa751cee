/*
 * Binds the download button to the presenter: clicks go out as one event, and each state sets the
 * button's loading spinner.
 */
package tv.twitch.android.shared.clip.manager.actions.download

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.clip.manager.actions.databinding.DownloadClipButtonBinding
import tv.twitch.android.shared.ui.elements.loading.LoadingIconButton

class DownloadClipButtonViewDelegate(
    binding: DownloadClipButtonBinding
) : RxViewDelegate<DownloadClipButtonPresenter.State, DownloadClipButtonViewDelegate.ViewEvent>(binding.root) {
    private val button: LoadingIconButton = binding.root

    init {
        button.setOnClickListener {
            // The presenter receives this and sets the state to loading before requesting the
            // download.
            pushEvent(ViewEvent.DownloadClicked)
        }
    }

    override fun render(state: DownloadClipButtonPresenter.State) {
        // Called for each pushed state, so the spinner shows exactly when the presenter says
        // loading.
        button.setLoading(state.isLoading)
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object DownloadClicked : ViewEvent()
    }
}
