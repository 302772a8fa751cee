/*
 * Renders a presenter state onto its view delegate by destructuring the pair and calling render.
 * It gives a subscription a single reusable action.
 */
package tv.twitch.android.shared.subscriptions.button

import tv.twitch.android.core.mvp.presenter.ViewAndState

private object RenderStateAction : (ViewAndState<TheatreFollowSubscribeButtonViewDelegate, TheatreFollowSubscribeButtonPresenter.State>) -> Unit {
    override fun invoke(viewAndState: ViewAndState<TheatreFollowSubscribeButtonViewDelegate, TheatreFollowSubscribeButtonPresenter.State>) {
        val (viewDelegate, state) = viewAndState
        viewDelegate.render(state)
    }
}
