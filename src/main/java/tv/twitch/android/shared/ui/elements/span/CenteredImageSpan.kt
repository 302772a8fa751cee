/*
 * Sizes and draws an image span so the drawable sits on the vertical middle of the text. getSize
 * widens the line's font metrics to fit the image and returns its width. draw paints the optional
 * background over the line's full height, then paints the drawable at that middle.
 */
package tv.twitch.android.shared.ui.elements.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centered on its line's text, over an optional background color.
 */
class CenteredImageSpan @JvmOverloads constructor(
    drawable: Drawable,
    private val backgroundColor: Int? = null
) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        fm?.let {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val center = fontMetrics.ascent + fontHeight / 2
            // The line grows only when the image is taller than the text. For example, with ascent
            // -20 and descent 6 the height is 26 and the center is -7. A 40-tall image then gives
            // ascent -27 and descent 13.
            it.ascent = minOf(fontMetrics.ascent, center - bounds.height() / 2)
            it.descent = maxOf(fontMetrics.descent, center + bounds.height() / 2)
            it.top = it.ascent
            it.bottom = it.descent
        }
        // bounds.right is the image width only when the bounds start at left 0.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // The center is measured from the baseline y, and ascent is negative. With ascent -20,
        // descent 6 and y 100, the center is 93.
        val center = y + (fontMetrics.descent + fontMetrics.ascent) / 2
        val drawableTop = center - drawable.bounds.height() / 2
        backgroundColor?.let { color ->
            val previousColor = paint.color
            paint.color = color
            canvas.drawRect(x, top.toFloat(), x + drawable.bounds.width(), bottom.toFloat(), paint)
            paint.color = previousColor
        }
        // The canvas is shifted instead of moving the drawable's bounds, so the bounds stay as set
        // and restore undoes the shift.
        canvas.save()
        canvas.translate(x, drawableTop.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
