package tv.twitch.android.broadcast.gamebroadcast.overlay.event

import android.graphics.Rect

/**
 * Describes a change in the drag state of an overlay view.
 *
 * @param isDragging whether a drag is in progress.
 * @param visibleRectOnScreen the visible bounds of the view on screen.
 */
data class ViewDragChangedEvent(
    val isDragging: Boolean,
    val visibleRectOnScreen: Rect
)
