/*
 * Draws one horizontal stroke in the base border color across the view's full width, with the same
 * blank margin above and below it. onMeasure ignores the height spec and sets the height to twice
 * the margin plus the stroke width. onDraw places the stroke right under the top margin, so the
 * two methods share the same lazily read dimensions.
 */
package tv.twitch.android.core.ui.kit.patterns.actionsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R.color as colorR
import tv.twitch.android.core.ui.kit.R

class ActionSheetSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val verticalMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.margin_8)
    }

    private val separatorHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.border_stroke_width)
    }

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, colorR.color_border_base)
    }

    override fun onDraw(canvas: Canvas) {
        // Set the position of the top stroke.
        val top = verticalMargin.toFloat()
        canvas.drawRect(0f, top, width.toFloat(), top + separatorHeight, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // We intercept the measurements to enforce the height value.
        val height = verticalMargin * 2 + separatorHeight
        // The width takes the spec size for AT_MOST and EXACTLY, and the suggested minimum only
        // when the spec is UNSPECIFIED.
        val measuredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, height)
    }
}
