/*
 * Wraps the trimmer view model as a function object, so each end-handle position in Dp goes to
 * onEndPositionChanged.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.ui.unit.Dp
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

internal class SelectedEndTimeChangeHandler(
    private val trimmerViewModel: VideoTrimmerViewModel
) : (Dp) -> Unit {
    override fun invoke(endTimeDp: Dp) {
        trimmerViewModel.onEndPositionChanged(endTimeDp)
    }
}
