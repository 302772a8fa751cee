/*
 * Wraps a presenter so that each coordinator action passed in goes straight to its handleAction.
 */
package tv.twitch.android.feature.theatre.refactor

private class HandleActionFunction(private val presenter: TheatreViewCoordinatorPresenter) : (TheatreViewCoordinatorPresenter.Action) -> Unit {
    override fun invoke(action: TheatreViewCoordinatorPresenter.Action) {
        presenter.handleAction(action)
    }
}
