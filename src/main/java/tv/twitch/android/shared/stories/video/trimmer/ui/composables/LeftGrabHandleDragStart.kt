/*
 * Drag-start handler for the left grab handle. When a drag begins, it copies the handle's true
 * position into the shared drag-position state, so that later drag updates add their deltas to
 * that value.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

internal class LeftGrabHandleDragStart(
    private val truePosition: State<Dp>,
    private val currentDragPositionDp: MutableState<Dp>,
) : (Offset) -> Unit {
    /**
     * The touch offset is ignored. The starting point comes only from the stored true position.
     */
    override fun invoke(offset: Offset) {
        setLeftGrabHandleDragPosition(
            position = truePosition.leftGrabHandleTruePosition,
            leftGrabberDragPositionDp = currentDragPositionDp,
        )
    }
}
