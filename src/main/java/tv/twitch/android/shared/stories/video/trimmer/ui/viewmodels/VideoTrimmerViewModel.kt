/*
 * Turns a picked video into thumbnails and keeps the trim selection, its duration text and the
 * playhead in step with gestures and the player. setupNewVideo comes first. onMaxWidth follows
 * once the window is laid out; it sets the shared ms-to-Dp scale and sets measured. Gesture
 * handlers map Dp to ms through updateSelection. The player reports progress with
 * updatePlayheadPositionMs and hears seeks through the callback kept in the state.
 */
package tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerState
import java.util.Locale
import javax.inject.Inject

/**
 * Holds the trimmer's state: the video's frames, the selected start and end times and the playhead.
 * Times are kept in milliseconds from the video's start; positions in Dp inside the trim window,
 * whose full width spans the longest selectable duration.
 */
@FragmentScope
class VideoTrimmerViewModel @Inject constructor() {
    private val mutableTrimmerState = MutableStateFlow(VideoTrimmerState())
    val trimmerState: StateFlow<VideoTrimmerState> = mutableTrimmerState.asStateFlow()

    /**
     * False until onMaxWidth has filled in the Dp fields; setupNewVideo and reset clear it so the
     * UI waits for a new measurement.
     */
    private val mutableMeasured = MutableStateFlow(false)
    val measured: StateFlow<Boolean> = mutableMeasured.asStateFlow()

    private var savedState: VideoTrimmerState? = null
    /**
     * Dp per millisecond, zero before the first successful onMaxWidth and after reset; at zero
     * both conversions give zero.
     */
    private var dpPerMs = 0f

    fun setupNewVideo(context: Context, uri: Uri) {
        val retriever = MediaMetadataRetriever()
        val frames = mutableListOf<ImageBitmap>()
        var durationMs = 0L
        try {
            retriever.setDataSource(context, uri)
            // A missing or non-numeric duration gives 0: one frame is asked for at time 0, and
            // onMaxWidth later returns early.
            durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            // About one thumbnail a second, from 1 to 60: 45,300 ms gives 45 frames, and 120,000
            // ms gives 60 frames spread two seconds apart.
            val frameCount = (durationMs / FRAME_INTERVAL_MS).toInt().coerceIn(1, MAX_FRAMES)
            for (i in 0 until frameCount) {
                // getFrameAtTime takes microseconds, hence the 1000; for 45,300 ms and 45 frames,
                // frame 1 is asked for at 1,006,666 µs.
                val timeUs = durationMs * 1000 * i / frameCount
                // Frames the retriever can't produce are skipped, so the list may be shorter than
                // frameCount.
                retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let {
                    frames.add(it.asImageBitmap())
                }
            }
        } catch (e: RuntimeException) {
            // A failure leaves no thumbnails, so onMaxWidth won't measure this video.
            frames.clear()
        } finally {
            retriever.release()
        }
        val maxSelectionMs = minOf(durationMs, MAX_SELECTION_DURATION_MS)
        mutableMeasured.value = false
        // Only the seek callback carries over from the old state, so the player's listener
        // survives a new video.
        mutableTrimmerState.value = VideoTrimmerState(
            videoFrames = frames,
            originalDurationMs = durationMs,
            selectedEndTimeMs = maxSelectionMs,
            maxSelectionDurationMs = maxSelectionMs,
            durationTimeStampText = formatDuration(maxSelectionMs),
            onPlayheadSeekToMs = mutableTrimmerState.value.onPlayheadSeekToMs,
        )
    }

    /**
     * The trim window's width is known once laid out: it spans the longest selection, which fixes
     * the Dp a millisecond takes and so the frames' width and every position.
     */
    fun onMaxWidth(screenWidthDp: Dp, videoFramesSelectionInset: Dp) {
        val state = mutableTrimmerState.value
        val maxSelectionWidth = (screenWidthDp - videoFramesSelectionInset).coerceAtLeast(0.dp)
        if (state.maxSelectionDurationMs <= 0L || state.videoFrames.isEmpty()) return
        // A 300 dp window and a 60,000 ms limit give 0.005 dp/ms: minSelectionWidth is then 5 dp,
        // and a 120,000 ms video's 60 thumbnails are 10 dp each.
        dpPerMs = maxSelectionWidth.value / state.maxSelectionDurationMs
        mutableTrimmerState.value = state.copy(
            maxSelectionWidth = maxSelectionWidth,
            minSelectionWidth = msToDp(minOf(MIN_SELECTION_DURATION_MS, state.maxSelectionDurationMs)),
            videoFrameWidth = msToDp(state.originalDurationMs) / state.videoFrames.size,
            selectedStartTimeDp = msToDp(state.selectedStartTimeMs - state.totalScrollOffsetMs),
            selectedEndTimeDp = msToDp(state.selectedEndTimeMs - state.totalScrollOffsetMs),
            playheadPositionDp = msToDp(state.videoPlaybackProgressMs - state.totalScrollOffsetMs),
        )
        mutableMeasured.value = true
    }

    /**
     * The handles keep their Dp positions while the times they stand for shift with the new
     * offset.
     */
    fun onScrollOffset(offset: Dp) {
        val state = mutableTrimmerState.value
        val scrollMs = dpToMs(offset)
        updateSelection(state.copy(totalScrollOffsetMs = scrollMs))
    }

    fun onStartPositionChanged(position: Dp) {
        updateSelection(mutableTrimmerState.value.copy(selectedStartTimeDp = position))
    }

    fun onEndPositionChanged(position: Dp) {
        updateSelection(mutableTrimmerState.value.copy(selectedEndTimeDp = position))
    }

    /**
     * The time is clamped to the video but the Dp position is stored as given; the callback hears
     * the clamped time.
     */
    fun onPlayheadSeek(position: Dp) {
        val state = mutableTrimmerState.value
        val timeMs = (state.totalScrollOffsetMs + dpToMs(position)).coerceIn(0L, state.originalDurationMs)
        mutableTrimmerState.value = state.copy(playheadPositionDp = position, videoPlaybackProgressMs = timeMs)
        state.onPlayheadSeekToMs(timeMs)
    }

    fun updatePlayheadPositionMs(timeMs: Long) {
        val state = mutableTrimmerState.value
        mutableTrimmerState.value = state.copy(
            videoPlaybackProgressMs = timeMs,
            playheadPositionDp = msToDp(timeMs - state.totalScrollOffsetMs),
        )
    }

    fun setOnPlayheadSeekToMs(onPlayheadSeekToMs: (Long) -> Unit) {
        mutableTrimmerState.value = mutableTrimmerState.value.copy(onPlayheadSeekToMs = onPlayheadSeekToMs)
    }

    fun saveTrimmerState() {
        savedState = mutableTrimmerState.value
    }

    /**
     * Keeps the current callback; dpPerMs and measured are left as they are.
     */
    fun restoreSavedTrimmerState() {
        savedState?.let {
            mutableTrimmerState.value = it.copy(onPlayheadSeekToMs = mutableTrimmerState.value.onPlayheadSeekToMs)
        }
    }

    fun reset() {
        savedState = null
        dpPerMs = 0f
        mutableMeasured.value = false
        mutableTrimmerState.value = VideoTrimmerState(onPlayheadSeekToMs = mutableTrimmerState.value.onPlayheadSeekToMs)
    }

    /**
     * End is clamped between start and the video's end, so it never precedes start. At 0.005 dp/ms
     * with a 10,000 ms scroll, handles at 25 dp and 150 dp give 15,000 to 40,000 ms and "00:25".
     */
    private fun updateSelection(state: VideoTrimmerState) {
        val startMs = (state.totalScrollOffsetMs + dpToMs(state.selectedStartTimeDp)).coerceIn(0L, state.originalDurationMs)
        val endMs = (state.totalScrollOffsetMs + dpToMs(state.selectedEndTimeDp)).coerceIn(startMs, state.originalDurationMs)
        mutableTrimmerState.value = state.copy(
            selectedStartTimeMs = startMs,
            selectedEndTimeMs = endMs,
            durationTimeStampText = formatDuration(endMs - startMs),
        )
    }

    private fun msToDp(timeMs: Long): Dp = (timeMs * dpPerMs).dp

    private fun dpToMs(position: Dp): Long = if (dpPerMs > 0f) (position.value / dpPerMs).toLong() else 0L

    /**
     * Truncates to whole seconds: 59,999 ms reads "00:59" and 60,000 ms reads "01:00".
     */
    private fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    companion object {
        private const val MAX_SELECTION_DURATION_MS = 60_000L
        private const val MIN_SELECTION_DURATION_MS = 1_000L
        private const val FRAME_INTERVAL_MS = 1_000L
        private const val MAX_FRAMES = 60
    }
}
