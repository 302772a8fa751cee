/*
 * Holds three visibility flags for the player coordinator's view, with an all-false default.
 */
package tv.twitch.android.shared.player.models

import tv.twitch.android.core.mvp.presenter.PresenterState

data class PlayerCoordinatorViewState(
    val isKeyboardOrBitsUiVisible: Boolean,
    val isChatVisible: Boolean,
    val isChatExpanded: Boolean
) : PresenterState {
    companion object {
        /**
         * Starting value, with the keyboard or bits UI hidden and chat hidden and not expanded.
         */
        val DEFAULT = PlayerCoordinatorViewState(
            isKeyboardOrBitsUiVisible = false,
            isChatVisible = false,
            isChatExpanded = false
        )
    }
}
