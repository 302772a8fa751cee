/*
 * Extracts the overlay state from a paired view and presenter state and ignores the view. This
 * lets view-and-state streams be narrowed to the overlay state.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayViewDelegate

private object WatchPartyOverlayStateSelector : (
    ViewAndState<RxPlayerOverlayViewDelegate, WatchPartyOverlayPresenter.State>
) -> WatchPartyOverlayPresenter.OverlayState {
    override fun invoke(
        it: ViewAndState<RxPlayerOverlayViewDelegate, WatchPartyOverlayPresenter.State>
    ): WatchPartyOverlayPresenter.OverlayState = it.state.overlayState
}
