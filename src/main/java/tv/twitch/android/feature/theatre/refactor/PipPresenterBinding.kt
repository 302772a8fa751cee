/*
 * Hands the player view from the theatre coordinator view delegate to the picture-in-picture
 * presenter, which uses it as its view container.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.pip.PipPresenter

/**
 * Attaches the player view to the picture-in-picture presenter.
 */
object PipPresenterBinding : (PipPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(pipPresenter: PipPresenter, viewDelegate: TheatreViewCoordinatorViewDelegate) {
        pipPresenter.attachViewContainer(viewDelegate.playerViewDelegate)
    }
}
