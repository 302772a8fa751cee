/*
 * Drag-cancel handler for the playhead that clears the shared dragging flag, exactly as a normal
 * drag end does.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState

internal class PlayheadDragCancel(private val isDragging: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setPlayheadDragging(
            isDragging = isDragging,
            dragging = false,
        )
    }
}
