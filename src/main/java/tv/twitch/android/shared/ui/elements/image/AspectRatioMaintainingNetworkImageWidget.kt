/*
 * The constructors read the max sizes and the scale direction from the layout attributes. After
 * that, only the setters change the ratio or the direction, and each setter asks for a new layout
 * only when its value really changes. onMeasure lets NetworkImageWidget measure first, then
 * replaces the result with sizes computed from the ratio.
 */
package tv.twitch.android.shared.ui.elements.image

import android.content.Context
import android.util.AttributeSet
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.shared.ui.elements.R

/**
 * A network image that keeps a height-to-width ratio (16:9 video unless set): its measured width
 * sets its height, or with [ScaleBy.HEIGHT] its height sets its width, within the max sizes.
 */
open class AspectRatioMaintainingNetworkImageWidget : NetworkImageWidget {

    enum class ScaleBy {
        WIDTH,
        HEIGHT
    }

    /**
     * The default ratio comes from AspectRatioUtils for this context.
     */
    private var aspectRatio = AspectRatioUtils.getVideoAspectRatio(context)
    private var scaleBy = ScaleBy.WIDTH
    /**
     * Int.MAX_VALUE stands for no cap, and it is also the default when the attribute is absent.
     */
    private var maxWidthPx = Int.MAX_VALUE
    private var maxHeightPx = Int.MAX_VALUE

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.AspectRatioMaintainingNetworkImageWidget).let { typedArray ->
            maxWidthPx = typedArray.getDimensionPixelSize(R.styleable.AspectRatioMaintainingNetworkImageWidget_android_maxWidth, Int.MAX_VALUE)
            maxHeightPx = typedArray.getDimensionPixelSize(R.styleable.AspectRatioMaintainingNetworkImageWidget_android_maxHeight, Int.MAX_VALUE)
            // The attribute's integer is used as an index into ScaleBy, where 0 means WIDTH and 1
            // means HEIGHT.
            scaleBy = ScaleBy.values()[typedArray.getInt(R.styleable.AspectRatioMaintainingNetworkImageWidget_scaleBy, ScaleBy.WIDTH.ordinal)]
            // Recycled once the values are read, as TypedArray requires.
            typedArray.recycle()
        }
    }

    /**
     * The height divided by the width.
     */
    fun setAspectRatio(aspectRatio: Float) {
        // Setting an equal ratio skips requestLayout.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    fun setScaleBy(scaleBy: ScaleBy) {
        if (this.scaleBy != scaleBy) {
            this.scaleBy = scaleBy
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first, so measuredWidth and measuredHeight reflect the parent's
        // constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width: Int
        var height: Int
        if (scaleBy == ScaleBy.WIDTH) {
            // Example for a ratio of 0.5625: a width of 1080 gives a height of 607. With maxHeight
            // 500, the height becomes 500 and the width becomes 888, which is 500 / 0.5625
            // truncated.
            width = minOf(measuredWidth, maxWidthPx)
            height = (width * aspectRatio).toInt()
            if (height > maxHeightPx) {
                height = maxHeightPx
                width = (height / aspectRatio).toInt()
            }
        } else {
            // Example: a height of 400 gives a width of 711. If maxWidth is 600, the width becomes
            // 600 and the height becomes 337.
            height = minOf(measuredHeight, maxHeightPx)
            width = (height / aspectRatio).toInt()
            if (width > maxWidthPx) {
                width = maxWidthPx
                height = (width * aspectRatio).toInt()
            }
        }
        setMeasuredDimension(width, height)
    }
}
