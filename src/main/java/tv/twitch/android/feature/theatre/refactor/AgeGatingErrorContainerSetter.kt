/*
 * Passes the theatre view's error container to the age gating presenter as its view delegate
 * container; the sub-only setter passes that same container.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.age.gating.AgeGatingOverlayPresenter

internal object AgeGatingErrorContainerSetter : (AgeGatingOverlayPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: AgeGatingOverlayPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.setViewDelegateContainer(view.errorContainer)
    }
}
