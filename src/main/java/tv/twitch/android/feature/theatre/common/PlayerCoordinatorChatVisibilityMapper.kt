/*
 * Reads only the chat-visibility flag from a player coordinator view state, as a reusable function
 * object.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.shared.player.models.PlayerCoordinatorViewState

internal object PlayerCoordinatorChatVisibilityMapper : (PlayerCoordinatorViewState) -> Boolean {

    override fun invoke(state: PlayerCoordinatorViewState): Boolean = state.isChatVisible
}
