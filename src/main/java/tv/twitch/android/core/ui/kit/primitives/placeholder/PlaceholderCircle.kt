/*
 * Draws a solid circle in the shared placeholder color, centered in the view and as large as the
 * shorter side allows.
 */
package tv.twitch.android.core.ui.kit.primitives.placeholder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min
import tv.twitch.android.core.resources.R

class PlaceholderCircle @JvmOverloads constructor(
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
        // For a 100×60 view the center is (50, 30) and the radius is 30, so the circle fills the
        // height and leaves the sides empty.
        canvas.drawCircle(width / 2f, height / 2f, min(width, height) / 2f, paint)
    }
}
