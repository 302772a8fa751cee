/*
 * Builds the player control overlay's child delegates from one shared binding and renders the
 * overlay's overall state. The header, bottom-controls and play/pause delegates are created here
 * and exposed so presenters can bind them. render shows or hides the collapsible overlay, the
 * progress bar and the play/pause controls. It animates only when the collapsible overlay actually
 * switches between gone and visible.
 */
package tv.twitch.android.shared.player.overlay

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.overlay.databinding.PlayerControlOverlayBinding
import tv.twitch.android.shared.player.overlay.stream.PlayPauseViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class RxPlayerOverlayViewDelegate(
        private val viewBinding: PlayerControlOverlayBinding,
        private val transitionHelper: TransitionHelper,
        private val chromecastHelper: ChromecastHelper
) : RxViewDelegate<RxPlayerOverlayViewDelegate.State, ViewDelegateEvent>(viewBinding.root) {
    data class State(
        val isLoading: Boolean,
        val isExpanded: Boolean,
        val isPlayControlsVisible: Boolean
    ) : ViewDelegateState

    /**
     * Shares the same binding as this delegate, so the header sets the mature disclosure
     * container's visibility while its content is attached through
     * matureContentDisclosureContainer.
     */
    val playerOverlayHeaderViewDelegate = RxPlayerOverlayHeaderViewDelegate(
            viewBinding,
            chromecastHelper
        )

    val bottomPlayerControlOverlayViewDelegate = RxBottomPlayerControlOverlayViewDelegate(
            viewBinding.bottomOverlayControls,
            transitionHelper
        )

    val playPauseViewDelegate = PlayPauseViewDelegate(viewBinding.playPauseContainer)

    val embeddedCollapsibleOverlayContainer: ViewGroup = viewBinding.embeddedCollapsibleOverlay

    val embeddedPersistentOverlayContainer: ViewGroup = viewBinding.embeddedPersistentOverlay

    val matureContentDisclosureContainer = ViewDelegateContainer(viewBinding.matureDisclosureContainer)

    override fun render(state: State) {
        // The delayed transition must start before the visibility changes below, so that the
        // layout change they cause is animated.
        getTransitionLabel(state)?.let {
            transitionHelper.beginDelayedTransition(contentView, it)
        }

        viewBinding.collapsiblePlayerOverlay.visibilityForBoolean(state.isExpanded)
        viewBinding.overlayProgressBar.visibilityForBoolean(state.isLoading)
        playPauseViewDelegate.setVisible(state.isPlayControlsVisible)
    }

    /**
     * Example: overlay gone and isExpanded true gives the show label, and overlay visible and
     * isExpanded false gives the hide label. A matching state, or an INVISIBLE overlay, gives
     * null, so no transition runs.
     */
    private fun getTransitionLabel(state: State) = when {
        isOverlayAppearing(state) -> R.string.transition_show_player_overlay
        isOverlayHiding(state) -> R.string.transition_hide_player_overlay
        else -> null
    }

    private fun isOverlayAppearing(state: State) =
        viewBinding.collapsiblePlayerOverlay.isGone && state.isExpanded

    private fun isOverlayHiding(state: State) =
        viewBinding.collapsiblePlayerOverlay.isVisible && !state.isExpanded
}
