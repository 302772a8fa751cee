/*
 * Events asking for a drag lock change, or for player minimization tagged with the interaction
 * that triggered it.
 */
package tv.twitch.android.shared.theatre.data.pub.model

sealed class TheatreCoordinatorEvent {
    data class DragLockChangeRequested(val shouldLock: Boolean) : TheatreCoordinatorEvent()
    data class MinimizePlayerRequested(val source: MinimizeUiInteraction) : TheatreCoordinatorEvent()
}
