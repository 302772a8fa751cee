/*
 * Wraps the presenter as a plain (Action) -> Unit function, forwarding each action unchanged to
 * handleStateMachineActions.
 */
package tv.twitch.android.shared.subscriptions.pager

internal class SubscriptionPagerActionHandler(private val presenter: SubscriptionPagerPresenter): (SubscriptionPagerPresenter.Action) -> Unit {
    override operator fun invoke(action: SubscriptionPagerPresenter.Action) {
        presenter.handleStateMachineActions(action)
    }
}
