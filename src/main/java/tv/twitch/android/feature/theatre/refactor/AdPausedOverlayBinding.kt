/*
 * Gives the ad-pause overlay presenter its view container, taken from the theatre coordinator view
 * delegate, so that the presenter's view is placed there.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.player.overlay.ad.AdPausedOverlayPresenter

/**
 * Wiring for the ad-pause overlay.
 */
object AdPausedOverlayBinding :
    (AdPausedOverlayPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(
        adPausedOverlayPresenter: AdPausedOverlayPresenter,
        viewDelegate: TheatreViewCoordinatorViewDelegate
    ) {
        adPausedOverlayPresenter.setViewDelegateContainer(viewDelegate.adPausedOverlayContainer)
    }
}
