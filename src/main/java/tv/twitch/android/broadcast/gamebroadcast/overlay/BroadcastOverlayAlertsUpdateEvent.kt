/*
 * Carries the two state updates for the overlay alerts: whether the alerts view is expanded, and
 * the latest game broadcast state.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent

sealed class BroadcastOverlayAlertsUpdateEvent : StateUpdateEvent {
    data class ExpandStateUpdated(val isExpanded: Boolean) : BroadcastOverlayAlertsUpdateEvent()
    data class BroadcastStateUpdated(val broadcastState: GameBroadcastState) : BroadcastOverlayAlertsUpdateEvent()
}
