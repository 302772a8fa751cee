/*
 * Fills its bounds with the placeholder color as a rounded rectangle. The corner radius is read
 * once from XML attributes at construction and used on every draw.
 */
package tv.twitch.android.core.ui.kit.primitives.placeholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.ui.kit.R

class PlaceholderRoundedRectangle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint()
    /**
     * Stays 0, which gives square corners, when the view is built without attributes.
     */
    private var radius: Float = 0f

    init {
        paint.color = ContextCompat.getColor(context, CoreResourcesR.color.placeholder_color)
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderRoundedRectangle)
            // When attributes are present but placeholderRadius is absent, the corner_radius_large
            // dimension is used instead.
            radius = attributes.getDimension(
                R.styleable.PlaceholderRoundedRectangle_placeholderRadius,
                context.resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()
            )
            // The typed array is released once the radius has been read.
            attributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The same radius is passed for both axes, so each corner is a circular arc rather than an
        // elliptical one.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            paint
        )
    }
}
