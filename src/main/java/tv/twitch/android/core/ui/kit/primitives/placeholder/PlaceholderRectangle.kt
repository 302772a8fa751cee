/*
 * Fills its whole bounds with the shared placeholder color; it has no attributes or sizing of its
 * own, so its size comes entirely from layout.
 */
package tv.twitch.android.core.ui.kit.primitives.placeholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R

class PlaceholderRectangle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint()

    init {
        paint.color = ContextCompat.getColor(context, R.color.placeholder_color)
    }

    override fun onDraw(canvas: Canvas) {
        // Uses the current width and height, so a view that is zero in either direction draws
        // nothing.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
