/*
 * Drag-start handler for the right grab handle. It fills the shared drag-position state with the
 * handle's true position minus a fixed grabber offset, and later updates build from that value.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Subtract the grabber offset from the grab handle true position
 */
internal class RightGrabHandleDragStart(
    private val grabberOffset: Float,
    private val truePosition: State<Dp>,
    private val currentDragPositionDp: MutableState<Dp>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // grabberOffset is a plain Float used directly as dp, not converted from pixels. For
        // example, a true position of 200 dp with an offset of 16 gives 184 dp.
        setRightGrabHandleDragPosition(
            position = truePosition.rightGrabHandleTruePosition - grabberOffset.dp,
            rightGrabberDragPositionDp = currentDragPositionDp,
        )
    }
}
