/*
 * Draws a dot in the magenta color. It measures itself as a square of one fixed dimension,
 * whatever size the parent asks for.
 */
package tv.twitch.android.core.ui.kit.primitives.statusindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.resources.R as UiKitResourcesR

class NewItemIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint()
    /**
     * This single dimension is the view's width, its height and the dot's diameter.
     */
    private val size = context.resources.getDimensionPixelSize(R.dimen.margin_8)

    init {
        paint.color = ContextCompat.getColor(context, UiKitResourcesR.color.magenta_9)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are discarded and replaced with EXACTLY the dot size in both
        // directions, so layout parameters cannot resize the view.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The circle is placed using size, not the view's width or height. For example, a size of
        // 16 px gives center (8, 8) and radius 8.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    }
}
