/*
 * Renders a run of text as a rounded "pill" inside a text layout. As a ReplacementSpan it measures
 * and draws the text at the pill's own size over a coloured rounded rectangle. As a LineHeightSpan
 * it enlarges the line metrics so the vertical padding is not clipped. Sizes and colours are
 * resolved once from PillSize and PillType resources when the span is built. getSize and draw use
 * the same width formula, so the space reserved in the line matches the rectangle drawn.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.primitives.PillSize
import tv.twitch.android.core.ui.kit.primitives.PillType

/**
 * Draws the spanned text inside a rounded pill background.
 */
class PillSpan(context: Context, pillType: PillType, pillSize: PillSize) : ReplacementSpan(),
    LineHeightSpan {

    private val pillComponentRadiusPx =
        context.resources.getDimensionPixelSize(R.dimen.component_pill_radius).toFloat()
    private val paddingHorizontalPx =
        context.resources.getDimensionPixelSize(pillSize.paddingHorizontalRes)
    private val paddingVerticalPx =
        context.resources.getDimensionPixelSize(pillSize.paddingVerticalRes)
    private val textSize = context.resources.getDimension(pillSize.textSizeRes)
    private val textColor = ContextCompat.getColor(context, pillType.textColorRes)
    private val backgroundColor = ContextCompat.getColor(context, pillType.backgroundColorRes)

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // Swaps in the pill text size only for measuring, then restores it. Line height is handled
        // in chooseHeight, not through fm. For example, 40px of text with 8px padding reserves
        // 56px.
        val originalTextSize = paint.textSize
        paint.textSize = textSize
        val width = (paint.measureText(text, start, end) + 2 * paddingHorizontalPx).toInt()
        paint.textSize = originalTextSize
        return width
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
        paint.color = backgroundColor
        paint.textSize = textSize
        val paintLength = paint.measureText(text, start, end)

        // The rectangle spans the font ascent to descent at the pill text size around baseline y,
        // widened by the vertical padding above and below.
        canvas.drawRoundRect(
            RectF(
                x,
                y + paint.fontMetrics.ascent - paddingVerticalPx,
                x + paintLength + 2 * paddingHorizontalPx,
                y + paint.fontMetrics.descent + paddingVerticalPx
            ),
            pillComponentRadiusPx,
            pillComponentRadiusPx,
            paint
        )

        text?.let {
            paint.color = textColor
            // Text is shifted right by the horizontal padding, leaving equal space on both sides
            // within the width reported by getSize.
            canvas.drawText(text, start, end, x + paddingHorizontalPx, y.toFloat(), paint)
        }
    }

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int,
                              spanstartv: Int, v: Int, fm: Paint.FontMetricsInt?) {
        fm?.let {
            // Spare room above the glyphs. For example, ascent -20 and top -24 give 4; with 6px
            // padding, top moves to -26.
            val heightOverTopPx = fm.ascent - fm.top
            if (heightOverTopPx < paddingVerticalPx) {
                // Add space above the pill so that the text isn't clipped off the top
                fm.top -= paddingVerticalPx - heightOverTopPx
            }

            val heightUnderBottomPx = fm.bottom - fm.descent
            if (heightUnderBottomPx < paddingVerticalPx) {
                // Add space below the pill so that the text isn't clipped off the bottom
                fm.bottom += paddingVerticalPx - heightUnderBottomPx
            }
        }
    }

}
