/*
 * Attaches the Rx player overlay presenter to the player overlay view delegate that the theatre
 * view exposes.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.player.overlay.RxPlayerOverlayPresenter

internal object PlayerOverlayAttacher : (RxPlayerOverlayPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: RxPlayerOverlayPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.attach(view.playerOverlayViewDelegate)
    }
}
