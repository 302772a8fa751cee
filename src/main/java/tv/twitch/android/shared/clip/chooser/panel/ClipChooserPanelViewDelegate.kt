/*
 * Inflates the clip chooser panel layout and exposes its pager container and sort button to the
 * presenter. A dismiss-button tap is turned into a DismissClicked event, and nothing is rendered
 * from state.
 */
package tv.twitch.android.shared.clip.chooser.panel

import android.view.LayoutInflater

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleDefault
import tv.twitch.android.shared.clip.chooser.panel.databinding.ClipChooserPanelLayoutBinding

class ClipChooserPanelViewDelegate(
    inflater: LayoutInflater,
    binding: ClipChooserPanelLayoutBinding = ClipChooserPanelLayoutBinding.inflate(inflater)
) : RxViewDelegate<ViewDelegateState, ClipChooserPanelViewDelegate.ViewEvent>(binding.root) {

    /**
     * The container is wrapped so the pager presenter can place its own view inside it.
     */
    internal val clipsPagerContainer: ViewDelegateContainer = binding.clipsPagerContainer.toContainer()
    internal val sortButton: SubtitleDefault = binding.sortButton

    init {
        binding.dismissButton.setOnClickListener {
            // The presenter filters for this event and calls its dismiss listener.
            pushEvent(ViewEvent.DismissClicked)
        }
    }

    /**
     * State is ignored here because the child presenters drive all of the panel's content.
     */
    override fun render(state: ViewDelegateState) = Unit

    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
    }
}
