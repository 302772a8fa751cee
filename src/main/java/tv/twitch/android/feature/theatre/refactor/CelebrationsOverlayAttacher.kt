/*
 * Attaches the celebrations presenter to the view group inside the theatre view's celebrations
 * overlay container, using the presenter's Rx live stream attach call.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.celebrations.ui.CelebrationsPresenter

internal object CelebrationsOverlayAttacher : (CelebrationsPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: CelebrationsPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.attachForRxLiveStream(view.celebrationsOverlayContainer.viewGroup)
    }
}
