package tv.twitch.android.shared.ui.elements.draggable

/**
 * The drag helper's states: a child is being dragged, is settling where it was let go, or rests.
 */
enum class DragState {
    IDLE,
    DRAGGING,
    SETTLING
}
