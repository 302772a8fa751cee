/*
 * Turns any drawable into a repeating fill. It snapshots the drawable once into a bitmap shader,
 * and then each draw paints the whole canvas with that shader.
 */
package tv.twitch.android.shared.ui.elements.drawable

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Fills its bounds with [drawable] repeated at its intrinsic size, in the given tile mode.
 */
class TileDrawable(drawable: Drawable, tileMode: Shader.TileMode) : Drawable() {
    /**
     * The snapshot is taken once, at construction, so later changes to the source drawable never
     * show.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(drawable.toTileBitmap(), tileMode, tileMode)
    }

    override fun draw(canvas: Canvas) {
        // drawPaint fills the canvas's whole clip, not only the bounds, with tiles anchored at the
        // canvas origin.
        canvas.drawPaint(paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getAlpha(): Int = paint.alpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private fun Drawable.toTileBitmap(): Bitmap {
        // A drawable without intrinsic size reports -1, and Bitmap.createBitmap rejects sizes
        // below 1, so each side is at least 1 px.
        val width = intrinsicWidth.coerceAtLeast(1)
        val height = intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // This also changes the source drawable's own bounds.
        setBounds(0, 0, width, height)
        draw(Canvas(bitmap))
        return bitmap
    }
}
