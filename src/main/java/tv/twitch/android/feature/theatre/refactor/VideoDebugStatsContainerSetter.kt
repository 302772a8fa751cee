/*
 * Passes the theatre view's debug stats container to the video debug list presenter as the
 * container for its view delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.feature.theatre.debug.VideoDebugListPresenter

internal object VideoDebugStatsContainerSetter : (VideoDebugListPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: VideoDebugListPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.setViewDelegateContainer(view.debugStatsContainer)
    }
}
