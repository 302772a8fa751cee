/*
 * Takes a paired view delegate and presenter state and renders the state on that view. component1
 * is the delegate and component2 is the state.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

import tv.twitch.android.core.mvp.presenter.ViewAndState

internal object ViewAndStateRenderer : (ViewAndState<MeowCommunityGiftSubscriptionViewDelegate, MeowCommunityGiftSubscriptionPresenter.State>) -> Unit {
    override fun invoke(viewAndState: ViewAndState<MeowCommunityGiftSubscriptionViewDelegate, MeowCommunityGiftSubscriptionPresenter.State>) {
        viewAndState.component1().render(viewAndState.component2())
    }
}
