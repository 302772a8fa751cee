package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * Sealed with one display case holding a view delegate and one hide case holding nothing, so a
 * when expression must handle both.
 */
sealed class TheatreOverlayRequest {
    /**
     * TheatreOverlayRequest to display theatre overlay
     *
     * @property viewDelegate the viewDelegate to show inside of the theatre overlay
     * @property isVisibleInPip if true, the UI will persist when the player is in PiP
     */
    data class TheatreOverlayDisplayRequested(val viewDelegate: BaseViewDelegate, val isVisibleInPip: Boolean = false) : TheatreOverlayRequest()

    /**
     * TheatreOverlayRequest to hide theatre overlay
     */
    object TheatreOverlayHideRequested : TheatreOverlayRequest()
}
