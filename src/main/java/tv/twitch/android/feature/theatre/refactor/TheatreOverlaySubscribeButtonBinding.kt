/*
 * Gives the theatre overlay subscribe button presenter its view container, taken from the theatre
 * coordinator view delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter

/**
 * Wiring for the theatre overlay subscribe button presenter.
 */
object TheatreOverlaySubscribeButtonBinding :
    (TheatreOverlaySubscribeButtonPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(
        theatreOverlaySubscribeButtonPresenter: TheatreOverlaySubscribeButtonPresenter,
        viewDelegate: TheatreViewCoordinatorViewDelegate
    ) {
        // Only the subscribe button container is used, and no other part of the view delegate is
        // handed to the presenter.
        theatreOverlaySubscribeButtonPresenter.setViewDelegateContainer(
            viewDelegate.theatreOverlaySubscribeButtonContainer
        )
    }
}
