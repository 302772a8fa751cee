/*
 * Adapts the presenter's action handler into a plain function, forwarding each Action unchanged.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.shared.gueststar.GuestStarRequestsPresenter.Action

private class ActionDispatcher(private val presenter: GuestStarRequestsPresenter) : (Action) -> Unit {
    override fun invoke(action: Action) {
        presenter.actionHandler(action)
    }
}
