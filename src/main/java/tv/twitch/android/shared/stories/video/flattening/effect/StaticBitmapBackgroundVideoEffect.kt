/*
 * Wraps a fixed bitmap as a GL video effect: the shader program it creates gets this effect back
 * along with the frame width, frame height and output video size, and `getBitmapOverlay` supplies
 * that bitmap as a static overlay stretched to a requested output size.
 */
package tv.twitch.android.shared.stories.video.flattening.effect

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.util.Size
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import androidx.media3.effect.OverlaySettings
import tv.twitch.android.shared.stories.video.flattening.effect.shaderprogram.VideoFrameShaderProgram

class StaticBitmapBackgroundVideoEffect(
    private val bitmap: Bitmap,
    private val frameWidth: Float,
    private val frameHeight: Float,
    private val outputVideoSize: Size
) : GlEffect {

    /**
     * The scale on each axis is output size divided by bitmap size, so a 540x960 bitmap for a
     * 1080x1920 output gets 2 and 2. A square bitmap on a non-square output is stretched unevenly,
     * because each axis is scaled on its own.
     */
    fun getBitmapOverlay(
        outputWidth: Int,
        outputHeight: Int
    ): BitmapOverlay = BitmapOverlay.createStaticBitmapOverlay(
        bitmap,
        OverlaySettings.Builder()
            .setScale(
                (outputWidth.toFloat() / bitmap.width.toFloat()),
                (outputHeight.toFloat() / bitmap.height.toFloat())
            )
            .build()
    )

    /**
     * Passes this effect itself into the shader program, which is how the program can reach
     * `getBitmapOverlay`.
     */
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram =
        VideoFrameShaderProgram(
            context,
            false,
            useHdr,
            this,
            frameWidth,
            frameHeight,
            outputVideoSize
        )

    companion object
}
