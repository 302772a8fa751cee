/*
 * Drag-update handler for the right grab handle. It follows the same steps as the left handle:
 * convert the pixel delta to Dp, add it to the shared drag position, clamp between the min and max
 * states, store the result, then report it. It relies on RightGrabHandleDragStart having written
 * the offset-adjusted start value first.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

internal class RightGrabHandleDragUpdate(
    private val scope: PointerInputScope,
    private val onDrag: (Dp) -> Unit,
    private val currentDragPositionDp: MutableState<Dp>,
    private val minPosition: State<Dp>,
    private val maxPosition: State<Dp>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val dragAmountDp = with(scope) {
            dragAmount.toDp()
        }
        // For example, from 184 dp with bounds 100 to 190 dp, a delta of +20 dp would give 204 dp,
        // which is clamped to 190 dp. coerceIn throws if the min bound is greater than the max
        // bound.
        setRightGrabHandleDragPosition(
            position = (currentDragPositionDp.rightGrabHandleDragPosition + dragAmountDp).coerceIn(
                minimumValue = minPosition.rightGrabHandleMinPosition,
                maximumValue = maxPosition.rightGrabHandleMaxPosition,
            ),
            rightGrabberDragPositionDp = currentDragPositionDp,
        )

        // onDrag gets the stored, clamped position read back from the state.
        onDrag(currentDragPositionDp.rightGrabHandleDragPosition)
    }
}
