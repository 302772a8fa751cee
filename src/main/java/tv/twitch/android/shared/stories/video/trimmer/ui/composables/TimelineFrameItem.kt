/*
 * Indexed lazy-list item content that draws the frame bitmap at the given index. While that slot
 * in videoFrames is null, it draws a placeholder of the same width instead.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp

import kotlin.collections.List

internal class TimelineFrameItem(
    private val videoFrames: List<ImageBitmap?>,
    private val videoFrameWidthDp: Dp,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within videoFrames, because an index outside the list throws. The item
        // count given to the list should therefore not exceed the list size.
        videoFrames[index]?.let {
            VideoFrame(
                imageBitmap = it,
                videoFrameWidthDp = videoFrameWidthDp,
            )
        } ?: PlaceholderVideoFrame(videoFrameWidthDp)
    }
}
