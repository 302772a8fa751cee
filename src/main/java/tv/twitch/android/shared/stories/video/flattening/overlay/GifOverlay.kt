/*
 * Plays a decoded GIF as a Media3 bitmap overlay by returning whichever frame is current for each
 * presentation time, always with one fixed set of overlay settings. Frame state is kept between
 * calls, so timestamps are expected to arrive in rising order.
 */
package tv.twitch.android.shared.stories.video.flattening.overlay

import android.graphics.Bitmap
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlaySettings
import java.util.concurrent.TimeUnit
import tv.twitch.android.shared.stories.video.flattening.data.GifFrame

class GifOverlay(
    private val gifFrames: List<GifFrame>,
    private val overlaySettings: OverlaySettings,
) : BitmapOverlay() {

    private var currentFrameIndex = 0
    private var currentFrame = gifFrames.first()
    /**
     * Running deadline built by adding up frame delays as frames advance; an empty frame list
     * throws at construction because of first().
     */
    private var nextFrameTime = TimeUnit.MICROSECONDS.toNanos(gifFrames.first().frameDelayMs.toLong())

    override fun getBitmap(presentationTimeUs: Long): Bitmap {
        return bitmapForTimestamp(presentationTimeUs)
    }

    override fun getOverlaySettings(presentationTimeUs: Long): OverlaySettings {
        return overlaySettings
    }

    private fun bitmapForTimestamp(timestampUs: Long): Bitmap {
        // Moves at most one frame per call and wraps to frame 0 after the last, so a large jump in
        // time only catches up over several calls.
        if (timestampUs >= nextFrameTime) {
            if (currentFrameIndex + 1 == gifFrames.size) {
                currentFrameIndex = 0
            } else {
                currentFrameIndex += 1
            }

            currentFrame = gifFrames[currentFrameIndex]
            nextFrameTime += TimeUnit.MICROSECONDS.toNanos(currentFrame.frameDelayMs.toLong())
        }

        return currentFrame.bitmap
    }
}
