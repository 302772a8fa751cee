/*
 * Defines the events a draggable view reports: a child view's release with its last position,
 * position percentages and fling velocity, a change of drag state, and a change of position.
 */
package tv.twitch.android.shared.ui.elements.draggable

sealed class ViewDragEvent {
    data class OnChildViewReleased(
        val lastLeftPosition: Int,
        val lastTopPosition: Int,
        val leftPositionPercent: Int,
        val topPositionPercent: Int,
        val xVelocity: Float,
        val yVelocity: Float
    ) : ViewDragEvent()

    data class OnDragStateChanged(val newDragState: DragState) : ViewDragEvent()

    /**
     * The position itself is private, so callers outside can read only its percentages.
     */
    data class OnPositionChanged(
        private val position: PositionOnScreen,
        val leftPositionPercent: Int,
        val topPositionPercent: Int
    ) : ViewDragEvent()
}
