package tv.twitch.android.shared.ui.elements.image

import android.content.Context
import android.util.AttributeSet
import tv.twitch.android.shared.ui.elements.R

/**
 * A square network image: as tall as it is wide, or with useWidth false as wide as it is tall.
 */
open class SquareNetworkImageWidget : NetworkImageWidget {
    private var useWidth = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.SquareNetworkImageWidget).let { typedArray ->
            useWidth = typedArray.getBoolean(R.styleable.SquareNetworkImageWidget_useWidth, true)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val side = if (useWidth) measuredWidth else measuredHeight
        setMeasuredDimension(side, side)
    }
}
