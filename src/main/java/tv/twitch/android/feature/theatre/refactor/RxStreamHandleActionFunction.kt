/*
 * Exposes the stream player presenter's action handler as a function value, and each action is
 * forwarded unchanged to handleAction.
 */
package tv.twitch.android.feature.theatre.refactor

/**
 * Delegates [RxStreamPlayerPresenter.handleAction] to [presenter].
 */
class RxStreamHandleActionFunction(private val presenter: RxStreamPlayerPresenter) :
    (RxStreamPlayerPresenter.Action) -> Unit {
    override fun invoke(action: RxStreamPlayerPresenter.Action) {
        presenter.handleAction(action)
    }
}
