package app.decoder.state

import app.player.sdk.core.logging.Logger2
import app.media.codec.StreamTypes
import com.valvovik.sye.syeClient.SyeAPI
import java.util.concurrent.TimeUnit

/**
 * Decides per frame whether to drop, decode only, render now, render at a time, or retry. It keeps
 * state from the previous call, so one instance must see one stream's frames in order.
 */
class FrameAnalyzer(
    index: Int,
    private val onFirstFrameRendered: (presentationTimeUs: Long) -> Unit
) {
    enum class FrameAction {
        DROP,
        DECODE_ONLY,
        RENDER_IMMEDIATELY,
        RENDER_AT_PTS,
        RETRY_LATER
    }

    private val NO_PTS: Long = -1L

    private val tag = "VideoFrameAnalyzer_P$index"
    private val log = Logger2.create(tag, StreamTypes.Type.Video)

    // The first frame is always rendered immediately
    private var firstFrame = true

    private var lastRenderedTimeUs: Long = 0
    private var lastFrameTimeUs: Long = 0
    private var lastPtsUs: Long = 0

    init {
        log.debug(tag, "Creating new frame analyzer")
    }

    /**
     * pts is in microseconds. ptsOffsetUs is subtracted from nanosecond values and divided by 1000
     * before use with microseconds. The second value is a render time in ns for RENDER_AT_PTS, a
     * delay in ns for RETRY_LATER, and otherwise NO_PTS.
     */
    @Throws(InterruptedException::class)
    fun analyze(
        pts: Long,
        ptsOffsetUs: Int,
        isSeek: Boolean,
        decodeOnly: Boolean,
        scheduler: FrameScheduler?,
    ): Pair<FrameAction, Long> {

        var isLateFrame = false
        // Target time used when there is no scheduler
        var ptsUs = pts - 33000 - ptsOffsetUs / 1000
        var renderTimeNs = 0L

        scheduler?.let {
            // Values in nanoseconds
            val frameTimeNs = pts * 1000 - ptsOffsetUs
            var targetTime: Long
            // Round down to whole microseconds
            val currentFrameIndex = (frameTimeNs / 1000)
            val currentFrameTime = (currentFrameIndex * 1000)

            if (it.synced) {
                // The frame counter is only incremented when the frame index changes
                if (currentFrameIndex != it.lastFrameIndex) {
                    it.sampleCount++
                    it.lastFrameTime = it.lastTargetTime
                }

                if (it.sampleCount >= 6) {
                    // Use the average render interval to compute the target time
                    val avgRenderInterval = (currentFrameTime - it.baseTime) / it.sampleCount
                    targetTime = avgRenderInterval + it.lastFrameTime

                    if (!it.isOutOfSync(targetTime, frameTimeNs)) {
                        // Maps the target onto the render clock as offset plus the time elapsed
                        // since baseTime.
                        renderTimeNs = it.offset + targetTime - it.baseTime
                    } else {
                        // Frame is out of sync in comparison to the average render interval
                        it.synced = false
                        targetTime = currentFrameTime
                        renderTimeNs = frameTimeNs
                    }
                } else {
                    // Small number of samples. Sync if the frame is too far off the render interval.
                    if (it.isOutOfSync(currentFrameTime, frameTimeNs)) {
                        it.synced = false
                    }
                    targetTime = currentFrameTime
                    renderTimeNs = frameTimeNs
                }
            } else {
                targetTime = currentFrameTime
                renderTimeNs = frameTimeNs
            }

            // Rebase: this frame becomes the base, and its render time becomes the offset for the
            // following frames.
            if (!it.synced) {
                it.baseTime = targetTime
                it.offset = renderTimeNs
                it.sampleCount = 0
                it.synced = true
            }

            it.lastFrameIndex = currentFrameIndex
            it.lastTargetTime = targetTime

            if (it.choreographerThread.lastFrameTimeNs != 0L) {
                // Snap the render time to the closest vsync, minus the drop threshold
                val normalizedTimeNs = it.choreographerThread.lastFrameTimeNs
                // Integer division truncates toward zero, so the branch below handles both signs
                // and leaves previousVsyncNs < renderTimeNs <= nextVsyncNs, one interval apart.
                // Example: last vsync 0, interval 16_666_666, render 40_000_000 give 33_333_332
                // and 49_999_998.
                var nextVsyncNs = normalizedTimeNs + (renderTimeNs - normalizedTimeNs) / it.frameIntervalNs * it.frameIntervalNs
                val previousVsyncNs: Long
                if (renderTimeNs <= nextVsyncNs) {
                    previousVsyncNs = nextVsyncNs - it.frameIntervalNs
                } else {
                    previousVsyncNs = nextVsyncNs
                    nextVsyncNs += it.frameIntervalNs
                }

                val distPrevious = renderTimeNs - previousVsyncNs
                val distNext = nextVsyncNs - renderTimeNs

                // A tie goes to the earlier vsync.
                val anchorFrame = if (distNext < distPrevious) {
                    nextVsyncNs
                } else {
                    previousVsyncNs
                }

                // Example: vsync 33_333_332 with threshold 13_333_332 gives 20_000_000.
                renderTimeNs = anchorFrame - it.dropThresholdNs
            }

            ptsUs = renderTimeNs / 1000
        }

        val actualMediaTime = SyeAPI.getSyncTimeMicros()
        val renderOffsetUs = ptsUs - actualMediaTime
        // Late means more than 30 ms behind the sync clock.
        val isLate = renderOffsetUs < -30000

        // Compares the raw pts, not the adjusted time. Decode-only frames are never flagged here.
        if (pts < lastFrameTimeUs && !decodeOnly)
            isLateFrame = true

        if (!isLateFrame && ptsUs < lastPtsUs) {
            // Move the PTS just past the previous one
            ptsUs = lastPtsUs + 1000
            renderTimeNs = 1000 * ptsUs
        }

        try {
            // Show the first frame, or a frame after a seek, immediately
            if (isSeek || firstFrame) {
                firstFrame = false
                log.debug(
                tag,
                    "Display immediately/First frame: Displaying frame that should have " +
                            "been rendered '" + (renderOffsetUs / 1000) + "' ms from now"
                )

                // Notify that the first frame is being rendered
                onFirstFrameRendered(actualMediaTime)
                lastRenderedTimeUs = actualMediaTime
                return Pair(FrameAction.RENDER_IMMEDIATELY, NO_PTS)
            }

            // Frames older than the previous frame are dropped
            if (isLateFrame) {
                log.warning(
                    tag,
                    "WARNING: Received frame with PTS before the previous frame PTS - PTS: " +
                            "'$ptsUs'" +
                            ", prevPTS: '$lastPtsUs', diff: '" + (lastPtsUs - ptsUs) + "'"
                )

                return Pair(FrameAction.DROP, NO_PTS)
            }

            if (decodeOnly) {
                return Pair(FrameAction.DECODE_ONLY, NO_PTS)
            }

            if (isLate) {
                // When behind, show a late frame at most once per second, otherwise drop it
                if (actualMediaTime - lastRenderedTimeUs >= (1 * 1000 * 1000)) {
                    log.debug(
                        tag, "Behind real time and 1 second since last frame: " +
                                "showing late frame. Pts is " +
                                "'" + (renderOffsetUs / 1000) + "' ms from now"
                    )
                    lastRenderedTimeUs = actualMediaTime

                    return Pair(FrameAction.RENDER_IMMEDIATELY, NO_PTS)
                } else {
                    return Pair(FrameAction.DROP, NO_PTS)
                }
            }

            // Frame not yet due: ask to retry later
            if (renderOffsetUs > (30 * 1000)) {
                // When returning RETRY_LATER, the time passed is not a PTS, just a time for when
                // we want to attempt display
                val nanoToSleep = TimeUnit.MICROSECONDS.toNanos(renderOffsetUs - (30 * 1000))

                return Pair(FrameAction.RETRY_LATER, nanoToSleep)
            }

            try {
                // Sleep until roughly 10 ms before the frame is due
                val sleep = (renderOffsetUs / 1000) - 10
                if (sleep > 0) Thread.sleep(sleep)
            } catch (ie: InterruptedException) {
                log.debug(
                    tag,
                    "FrameAnalyzer sleep was interrupted - render " +
                            "thread has probably been shut down by stopDecoder()"
                )
                throw ie
            }

            lastRenderedTimeUs = ptsUs

            return Pair(FrameAction.RENDER_AT_PTS, renderTimeNs)
        } finally {
            // Remember this frame for the next call
            lastPtsUs = ptsUs
            lastFrameTimeUs = pts
        }
    }
}
