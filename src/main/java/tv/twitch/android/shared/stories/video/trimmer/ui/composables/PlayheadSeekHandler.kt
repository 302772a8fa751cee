/*
 * Wraps the trimmer view model as a function object, so each playhead position in Dp goes straight
 * to onPlayheadSeek.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.composables

import androidx.compose.ui.unit.Dp
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

internal class PlayheadSeekHandler(
    private val trimmerViewModel: VideoTrimmerViewModel
) : (Dp) -> Unit {
    override fun invoke(playheadPositionDp: Dp) {
        trimmerViewModel.onPlayheadSeek(playheadPositionDp)
    }
}
