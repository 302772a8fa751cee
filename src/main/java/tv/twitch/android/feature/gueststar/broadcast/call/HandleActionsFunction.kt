/*
 * Adapts the presenter's handleActions into a function value that forwards each action unchanged
 * to the presenter.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

internal class HandleActionsFunction(private val presenter: GuestStarCallPresenter) :
    (GuestStarCallPresenter.Action) -> Unit {
    override fun invoke(action: GuestStarCallPresenter.Action) {
        presenter.handleActions(action)
    }
}
