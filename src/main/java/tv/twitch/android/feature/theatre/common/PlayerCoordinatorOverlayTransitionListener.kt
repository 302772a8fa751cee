/*
 * Runs when an overlay transition ends on the coordinator presenter. It first tells the metadata
 * coordinator the current player mode, then hides the overlay in chat-only, audio-and-chat and
 * Chromecast modes.
 */
package tv.twitch.android.feature.theatre.common

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

import tv.twitch.android.models.player.PlayerMode

class PlayerCoordinatorOverlayTransitionListener(
    private val presenter: PlayerCoordinatorPresenter
) : TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        presenter.metadataCoordinatorPresenter.onTransitionEnd(presenter.currentPlayerMode)

        // Any other mode leaves the overlay as the transition left it.
        when (presenter.currentPlayerMode) {
            PlayerMode.CHAT_ONLY,
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHROMECAST -> presenter.overlayLayoutController.showOverlay(false)
            else -> {
            }
        }
    }

}
