/*
 * Splits a view-and-state pair and hands the state to that view's render method, keeping no state
 * of its own.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductPresenter.State

/**
 * Renders a [State] to the relevant view.
 */
internal object ViewStateRenderer : (ViewAndState<MeowSubscriptionProductViewDelegate, State>) -> Unit {
    override fun invoke(viewAndState: ViewAndState<MeowSubscriptionProductViewDelegate, State>) {
        val (view, state) = viewAndState
        view.render(state)
    }
}
