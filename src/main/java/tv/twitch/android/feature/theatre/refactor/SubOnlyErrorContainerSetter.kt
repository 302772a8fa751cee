/*
 * Passes the theatre view's error container to the sub-only live presenter as its view delegate
 * container.
 */
package tv.twitch.android.feature.theatre.refactor

internal object SubOnlyErrorContainerSetter : (SubOnlyLivePresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: SubOnlyLivePresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.setViewDelegateContainer(view.errorContainer)
    }
}
