package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * View models for theatre player (or other) overlays.
 * If the overlay is currently [Visible], it contains information about how that overlay
 * should be displayed. [Hidden] indicates that there shouldn't be any displayable overlays
 * in the theatre.
 */
sealed class TheatreOverlayViewModel {
    object Hidden : TheatreOverlayViewModel()
    /**
     * Equality includes the delegate, so showing a different delegate produces a new state even
     * when isVisibleInPiP matches.
     */
    data class Visible(val viewDelegate: BaseViewDelegate, val isVisibleInPiP: Boolean)
        : TheatreOverlayViewModel()
}
