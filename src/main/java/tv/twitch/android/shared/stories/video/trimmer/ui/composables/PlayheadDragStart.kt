/*
 * Drag-start handler for the playhead that sets the shared dragging flag to true and ignores the
 * touch offset. PlayheadDragEnd and PlayheadDragCancel set it back to false.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PlayheadDragStart(private val isDragging: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        setPlayheadDragging(
            isDragging = isDragging,
            dragging = true,
        )
    }
}
