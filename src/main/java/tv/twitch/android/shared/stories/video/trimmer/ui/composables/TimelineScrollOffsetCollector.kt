/*
 * Turns lazy-list scroll state into a horizontal timeline position in Dp and passes it to
 * onScrollOffset. The input pair is the first visible item index and its pixel scroll offset.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.FlowCollector

internal class TimelineScrollOffsetCollector(
    private val density: Density,
    private val endsSpacerDp: Dp,
    private val videoFrameWidthDp: Dp,
    private val onScrollOffset: (Dp) -> Unit,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (firstVisibleItemIndex, firstVisibleItemOffset) = value
        val pixelOffsetDp = with(density) {
            firstVisibleItemOffset.toDp()
        }
        // Item 0 is the leading spacer; frames start at index 1
        val offsetDp = if (firstVisibleItemIndex == 0) {
            0.dp
        } else {
            endsSpacerDp
        }
        // With a 20 dp spacer and 50 dp frames, index 3 with a 10 dp offset gives 50×2 + 20 + 10 =
        // 130 dp. Index 0 gives only the pixel offset.
        val position = videoFrameWidthDp * (firstVisibleItemIndex - 1).coerceAtLeast(0) + offsetDp + pixelOffsetDp
        onScrollOffset(position)
    }
}
