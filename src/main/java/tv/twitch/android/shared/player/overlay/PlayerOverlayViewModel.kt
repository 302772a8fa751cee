/*
 * Bundles header state, bottom overlay state and play-controls visibility into one overlay value.
 */
package tv.twitch.android.shared.player.overlay

data class PlayerOverlayViewModel(
    val overlayHeaderViewModel: PlayerOverlayHeaderViewModel,
    val bottomPlayerOverlayViewModel: BottomPlayerOverlayViewModel,
    val isPlayControlsVisible: Boolean,
)
