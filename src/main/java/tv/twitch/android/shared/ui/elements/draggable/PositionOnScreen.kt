package tv.twitch.android.shared.ui.elements.draggable

/**
 * The quarter of the layout that a draggable child sits in.
 */
enum class PositionOnScreen {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
