/*
 * Wraps the presenter's actionHandler as a function value that forwards each Action to it.
 */
package tv.twitch.android.shared.one.chat

class OneChatPresenterActionHandler(
    private val presenter: OneChatPresenter
) : Function1<OneChatPresenter.Action, Unit> {
    override fun invoke(action: OneChatPresenter.Action) = presenter.actionHandler(action)
}
