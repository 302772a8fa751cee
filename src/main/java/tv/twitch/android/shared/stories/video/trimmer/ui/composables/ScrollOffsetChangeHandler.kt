/*
 * Wraps the trimmer view model as a function object, so each scroll offset in Dp goes unchanged to
 * onScrollOffset.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.ui.unit.Dp
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

internal class ScrollOffsetChangeHandler(
    private val trimmerViewModel: VideoTrimmerViewModel
) : (Dp) -> Unit {
    override fun invoke(scrollOffsetDp: Dp) {
        trimmerViewModel.onScrollOffset(scrollOffsetDp)
    }
}
