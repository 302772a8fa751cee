package tv.twitch.android.shared.stories.video.flattening.data

import android.graphics.Bitmap

/**
 * Bitmap & delay time in ms of each frame in GIF.
 */
data class GifFrame(
    val frameDelayMs: Int,
    val bitmap: Bitmap
)
