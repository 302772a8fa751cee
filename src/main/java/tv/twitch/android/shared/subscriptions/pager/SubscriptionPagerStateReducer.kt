package tv.twitch.android.shared.subscriptions.pager

import tv.twitch.android.core.mvp.presenter.StateAndAction

/**
 * A helper to forward a state and an event to the presenter's state handling.
 */
internal class SubscriptionPagerStateReducer(private val presenter: SubscriptionPagerPresenter):
    (SubscriptionPagerPresenter.State, SubscriptionPagerPresenter.Event) -> StateAndAction<SubscriptionPagerPresenter.State, SubscriptionPagerPresenter.Action> {
    /**
     * Holds no logic of its own. The presenter's handleStates decides the next state and any
     * action.
     */
    override operator fun invoke(state: SubscriptionPagerPresenter.State, event: SubscriptionPagerPresenter.Event): StateAndAction<SubscriptionPagerPresenter.State, SubscriptionPagerPresenter.Action> {
        return presenter.handleStates(state, event)
    }
}
