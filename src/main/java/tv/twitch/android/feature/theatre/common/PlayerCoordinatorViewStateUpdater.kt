package tv.twitch.android.feature.theatre.common

import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState

/**
 * The theatre's view state (chat shown or expanded, keyboard or bits UI open), one per theatre
 * fragment, so the coordinator and the views that follow it see the same updates.
 */
@FragmentScope
class PlayerCoordinatorViewStateUpdater @Inject constructor() :
    StateUpdater<PlayerCoordinatorViewState, PlayerCoordinatorViewUpdateEvent>(PlayerCoordinatorViewState.DEFAULT) {

    override fun processStateUpdate(
        currentState: PlayerCoordinatorViewState,
        event: PlayerCoordinatorViewUpdateEvent
    ): PlayerCoordinatorViewState = when (event) {
        is PlayerCoordinatorViewUpdateEvent.ChatVisibilityUpdated -> currentState.copy(isChatVisible = event.isVisible)
        is PlayerCoordinatorViewUpdateEvent.ExpandedChatUpdate -> currentState.copy(isChatExpanded = event.isExpanded)
        is PlayerCoordinatorViewUpdateEvent.KeyboardOrBitsUiUpdate -> currentState.copy(isKeyboardOrBitsUiVisible = event.isVisible)
    }
}
