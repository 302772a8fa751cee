/*
 * Reads the player display type out of a view-and-state pair and ignores the view delegate half.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate

/**
 * Selects the display type from the render state.
 */
object RenderDisplayTypeSelector :
    (ViewAndState<PlayerViewDelegate, RxStreamPlayerPresenter.State>) -> PlayerDisplayType {
    /**
     * component2() is the second component, typed as the presenter State, so the result depends
     * only on that state and never on the PlayerViewDelegate.
     */
    override fun invoke(
        viewAndState: ViewAndState<PlayerViewDelegate, RxStreamPlayerPresenter.State>
    ): PlayerDisplayType = viewAndState.component2().playerDisplayType
}
