/*
 * Destructures a view-and-state pair and hands the state to the view delegate's render method.
 */
package tv.twitch.android.shared.stories.composition

import tv.twitch.android.core.mvp.presenter.ViewAndState

internal val StoryCompositionRenderAction = { stateView: ViewAndState<StoryCompositionViewDelegate, StoryCompositionPresenter.State> ->
    val (view, state) = stateView
    view.render(state)
}
