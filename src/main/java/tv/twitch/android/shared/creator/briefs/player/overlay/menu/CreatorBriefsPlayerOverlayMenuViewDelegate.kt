/*
 * Binds the brief menu overlay layout, turning taps on its two buttons into view events. It shows
 * or hides the playback-controls container from the presenter's state.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMenuOverlayBinding

class CreatorBriefsPlayerOverlayMenuViewDelegate(
    private val binding: BriefsMenuOverlayBinding

) : RxViewDelegate<CreatorBriefsPlayerOverlayMenuPresenter.State, CreatorBriefsPlayerOverlayMenuViewDelegate.ViewEvent>(
    binding.root
) {

    /**
     * Wrapped once when the delegate is built; the presenter passes it to the playback-controls
     * presenter on attach.
     */
    internal val playbackControlsContainer = binding.playbackControlsContainer.toContainer()

    init {
        binding.moreOptionsButton.setOnClickListener {
            pushEvent(ViewEvent.MoreOptionsButtonClicked)
        }

        binding.closeButton.setOnClickListener {
            pushEvent(ViewEvent.CloseButtonClicked)
        }
    }

    /**
     * The events carry no data, so the presenter pairs a more-options click with the brief itself.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object MoreOptionsButtonClicked : ViewEvent()
        object CloseButtonClicked : ViewEvent()
    }

    override fun render(state: CreatorBriefsPlayerOverlayMenuPresenter.State) {
        // Visibility follows the state flag, so the container is hidden whenever it is false.
        binding.playbackControlsContainer visibilityForBoolean state.isPlaybackControlsVisible
    }
}
