/*
 * Drag-update handler for the left grab handle. Each pointer delta in pixels is converted to Dp
 * and added to the shared drag position. The sum is clamped between the min and max position
 * states, written back, and reported through onDrag. It expects LeftGrabHandleDragStart to have
 * filled the same MutableState first.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

internal class LeftGrabHandleDragUpdate(
    private val scope: PointerInputScope,
    private val onDrag: (Dp) -> Unit,
    private val currentDragPositionDp: MutableState<Dp>,
    private val minPosition: State<Dp>,
    private val maxPosition: State<Dp>,
) : (PointerInputChange, Float) -> Unit {

    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // toDp divides by the pointer scope's density, so 3 px at density 1.5 becomes 2 dp.
        val dragAmountDp = with(scope) {
            dragAmount.toDp()
        }
        // coerceIn throws if the min bound is greater than the max bound, so the two states must
        // stay ordered.
        setLeftGrabHandleDragPosition(
            position = (currentDragPositionDp.leftGrabHandleDragPosition + dragAmountDp).coerceIn(
                minimumValue = minPosition.leftGrabHandleMinPosition,
                maximumValue = maxPosition.leftGrabHandleMaxPosition,
            ),
            leftGrabberDragPositionDp = currentDragPositionDp,
        )

        // The position is read back from the state after it is written, so onDrag receives the
        // clamped value and not the raw sum.
        onDrag(currentDragPositionDp.leftGrabHandleDragPosition)
    }
}
