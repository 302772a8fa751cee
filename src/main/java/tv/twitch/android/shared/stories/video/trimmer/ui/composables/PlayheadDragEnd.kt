/*
 * Drag-end handler for the playhead that clears the shared dragging flag set to true by
 * PlayheadDragStart.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState

internal class PlayheadDragEnd(private val isDragging: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setPlayheadDragging(
            isDragging = isDragging,
            dragging = false,
        )
    }
}
