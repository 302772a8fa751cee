package tv.twitch.android.shared.player.overlay

/**
 * All events which can be emitted from OverlayLayoutController
 */
sealed class OverlayLayoutEvents {

    /**
     * Showing the overlay
     */
    object ShowOverlay : OverlayLayoutEvents()

    /**
     * Hiding the overlay
     */
    object HideOverlay : OverlayLayoutEvents()

}
