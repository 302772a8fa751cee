package tv.twitch.android.shared.subscriptions.pager

import tv.twitch.android.core.mvp.presenter.ViewAndState

/**
 * A helper to render the view delegate from a state.
 */
internal object SubscriptionPagerRenderer : (ViewAndState<SubscriptionPagerViewDelegate, SubscriptionPagerPresenter.State>) -> Unit {
    override operator fun invoke(viewAndState: ViewAndState<SubscriptionPagerViewDelegate, SubscriptionPagerPresenter.State>) {
        // component1 is the view delegate and component2 the state. Every state emitted is
        // rendered.
        viewAndState.component1().render(viewAndState.component2())
    }
}
