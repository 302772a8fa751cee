/*
 * Converts presenter render output into the pair that RenderViewRenderer consumes: the same view
 * delegate together with a PlayerViewDelegate.State built from the presenter state.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Maps presenter state/view pair to view delegate render state.
 */
object RenderViewStatePairer :
    (ViewAndState<PlayerViewDelegate, RxStreamPlayerPresenter.State>) ->
    kotlin.Pair<PlayerViewDelegate, PlayerViewDelegate.State> {
    /**
     * Only playerDisplayType is carried over, and a new State is built on every call; a presenter
     * state with display type X becomes State(X).
     */
    override fun invoke(
        viewAndState: ViewAndState<PlayerViewDelegate, RxStreamPlayerPresenter.State>
    ): kotlin.Pair<PlayerViewDelegate, PlayerViewDelegate.State> =
        kotlin.Pair(
            viewAndState.component1(),
            PlayerViewDelegate.State(
                viewAndState.component2().playerDisplayType
            )
        )
}
