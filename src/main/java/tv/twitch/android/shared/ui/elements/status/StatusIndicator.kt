/*
 * Draws a filled circle centered in the view, as large as the view's shorter side allows. Its
 * color is chosen once at construction from an XML type attribute.
 */
package tv.twitch.android.shared.ui.elements.status

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.shared.ui.elements.R

/**
 * A small dot that marks something new or live: a round dot in the view's size, colored by its
 * type (0 brand, 1 live, 2 offline).
 */
class StatusIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Type stays 0, the purple default, when there are no attributes or the attribute is
        // missing. Any value other than 1 or 2 also gets purple.
        var type = 0
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.StatusIndicator)
            type = typedArray.getInt(R.styleable.StatusIndicator_statusIndicatorType, 0)
            typedArray.recycle()
        }
        paint.color = ContextCompat.getColor(
            context,
            when (type) {
                1 -> CoreResourcesR.color.error
                2 -> CoreResourcesR.color.text_alt
                else -> CoreResourcesR.color.twitch_purple
            }
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Using the shorter side keeps the circle inside the view. A 24 by 16 view gives radius 8,
        // centered at (12, 8).
        val radius = minOf(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
