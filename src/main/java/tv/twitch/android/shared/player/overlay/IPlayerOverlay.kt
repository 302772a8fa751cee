package tv.twitch.android.shared.player.overlay

import android.view.ViewGroup
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsState

/**
 * What OverlayLayoutController asks of any attached overlay view: where and whether to show it for
 * the player mode, and the landscape chat button.
 */
interface IPlayerOverlay {
    fun layoutOverlayForState(
        shouldShowOverlay: Boolean,
        playerMode: PlayerMode,
        playerOverlayContainer: ViewGroup,
        nonVideoOverlayContainer: ViewGroup,
        bitsUiVisible: Boolean,
        adsState: TheatreAdsState
    )

    fun setChatButtonVisible(visible: Boolean)

    fun setChatButtonState(isShowingChat: Boolean)
}
