/*
 * Callable that renders a presenter State by destructuring the view and state pair and passing the
 * state to the view delegate's render.
 */
package tv.twitch.android.shared.subscriptions.iap

import tv.twitch.android.core.mvp.presenter.ViewAndState

internal object SubscriptionProductStateRenderer : (ViewAndState<SubscriptionProductViewDelegate, SubscriptionProductPresenter.State>) -> Unit {
    override fun invoke(viewAndState: ViewAndState<SubscriptionProductViewDelegate, SubscriptionProductPresenter.State>) {
        val (view, state: SubscriptionProductPresenter.State) = viewAndState

        view.render(state)
    }
}
