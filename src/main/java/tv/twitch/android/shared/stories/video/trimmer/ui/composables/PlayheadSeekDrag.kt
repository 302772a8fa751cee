/*
 * Seek handler for dragging the playhead. Each pixel delta is converted to Dp with the pointer
 * scope's density and added to the shared playhead position. The result is clamped to the min and
 * max states, stored, and passed to onPlayheadSeek. PlayheadDragStart changes only the dragging
 * flag and not this position.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp

internal class PlayheadSeekDrag(
    private val scope: PointerInputScope,
    private val onPlayheadSeek: (Dp) -> Unit,
    private val currentDragPositionDp: MutableState<Dp>,
    private val minPosition: State<Dp>,
    private val maxPosition: State<Dp>,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val dragAmountDp = with(scope) {
            dragAmount.toDp()
        }
        // For example, from 40 dp, a 10 px delta at density 2 adds 5 dp, giving 45 dp. If the max
        // is lower than that, the position stops at the max. A drag past the min stops at the min.
        setPlayheadDragPosition(
            position = (currentDragPositionDp.playheadDragPosition + dragAmountDp).coerceIn(
                minimumValue = minPosition.playheadMinPosition,
                maximumValue = maxPosition.playheadMaxPosition,
            ),
            playheadDragPositionDp = currentDragPositionDp,
        )

        onPlayheadSeek(currentDragPositionDp.playheadDragPosition)
    }
}
