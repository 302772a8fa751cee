/*
 * Holds the immutable state of a video trimmer screen: frame bitmaps, millisecond timings for
 * duration, playback and selection, the matching Dp positions and widths, the frame list's scroll
 * state and a seek callback.
 */
package tv.twitch.android.shared.stories.video.trimmer.data

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class VideoTrimmerState(
    val videoFrames: List<ImageBitmap> = emptyList(),
    val originalDurationMs: Long = 0L,
    val videoPlaybackProgressMs: Long = 0L,
    val selectedStartTimeMs: Long = 0L,
    val durationTimeStampText: String = "00:00",
    val selectedEndTimeMs: Long = 0L,
    val totalScrollOffsetMs: Long = 0L,
    val maxSelectionDurationMs: Long = 0L,
    val playheadPositionDp: Dp = 0.dp,
    val selectedStartTimeDp: Dp = 0.dp,
    val selectedEndTimeDp: Dp = 0.dp,
    val minSelectionWidth: Dp = 0.dp,
    val maxSelectionWidth: Dp = 0.dp,
    val videoFrameWidth: Dp = 0.dp,
    val scrollState: LazyListState = LazyListState(),
    val onPlayheadSeekToMs: (Long) -> Unit = {}
)
