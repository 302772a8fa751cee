/*
 * Defines the state update events for the player coordinator view. They cover chat visibility
 * changes, chat being expanded or collapsed, and the keyboard or bits UI being shown or hidden.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent

sealed class PlayerCoordinatorViewUpdateEvent : StateUpdateEvent {
    data class ChatVisibilityUpdated(val isVisible: Boolean) : PlayerCoordinatorViewUpdateEvent()
    data class ExpandedChatUpdate(val isExpanded: Boolean) : PlayerCoordinatorViewUpdateEvent()
    data class KeyboardOrBitsUiUpdate(val isVisible: Boolean) : PlayerCoordinatorViewUpdateEvent()
}
