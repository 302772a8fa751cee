/*
 * Sizes and positions a single in-feed display ad so it keeps the ad's width-to-height ratio while
 * filling a feed height. onMeasure computes the size from the inherited ad pixel size and the
 * shared height provider, then keeps it in the dimensions field. onLayout reads that field to
 * measure and place the child, so it depends on a measure pass having run first. When the ad size
 * is unknown, both methods fall back to the size the parent gives.
 */
package tv.twitch.android.shared.in_feed_ads

import android.content.Context
import android.util.AttributeSet
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import kotlin.math.abs

class InFeedAdDisplayAdContainer : DisplayAdContainer {
    /**
     * Set on every measure pass and read by onLayout; it is null while the ad's pixel size is
     * unknown.
     */
    private var dimensions: Dimensions? = null
    var inFeedAdHeightProvider: InFeedAdHeightProvider? = null

    companion object {
        private const val MARGIN_SIZE_PERCENT = 0.08f
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(context, attributeSet, i) {
        // The inherited pixel buffer is 6dp, converted to pixels at this screen's density.
        pixelBuffer = (6 * this.resources.displayMetrics.density).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (this.childCount > 1) {
            throw IllegalStateException("DisplayAdContainer should only have 1 child")
        }

        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Uses the tallest height recorded by the provider, or this measure spec's height when
        // there is no provider or it has no height yet.
        val providerHeight =
            inFeedAdHeightProvider?.maxViewHeight ?: maxHeight
        val dimensions: Dimensions? = calculateDimensions(maxWidth, maxHeight, providerHeight)
        this.dimensions = dimensions
        if (dimensions != null) {
            this.setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(dimensions.measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dimensions.measuredHeight, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = this.childCount
        if (childCount > 0) {
            val v = this.getChildAt(0)
            val width = dimensions?.measuredWidth ?: (right - left)
            val height = dimensions?.measuredHeight ?: (bottom - top)
            val adWidth = width + pixelBuffer
            val adHeight = height + pixelBuffer

            v.measure(
                MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY)
            )

            // The offset is the height difference squared, divided by the measured height, so it
            // is never negative. For example, measured 1000 and parent 800 give 200 × 200 / 1000 =
            // 40, so the child's top is placed at -40.
            val verticalOffset = if (dimensions != null) {
                val offsetPx = (dimensions!!.measuredHeight - dimensions!!.parentHeight).toFloat()
                (offsetPx * (offsetPx / dimensions!!.measuredHeight)).toInt()
            } else {
                0
            }

            // The child is wider and taller than this container by the pixel buffer.
            v.layout(0, -verticalOffset, adWidth, adHeight)
        }
    }

    /**
     * Returns null unless the inherited ad height and width are both known.
     */
    private fun calculateDimensions(maxWidth: Int, maxHeight: Int, providerHeight: Int): Dimensions? {
        var currentHeight: Int? = null
        var currentWidth: Int? = null
        val adHeightPx = adHeightPx
        val adWidthPx = adWidthPx
        if (adHeightPx != null && adWidthPx != null) {
            currentHeight = providerHeight
            // This is twice the 8% margin. For example, a max width of 1000 gives 160.
            val maxWidthWithMargin = maxWidth * MARGIN_SIZE_PERCENT * 2
            val ratio = adWidthPx.toFloat() / adHeightPx
            // For example, a 300×250 ad at provider height 800 gives 1.2 × 800 = 960. Since 960 −
            // 160 = 800 is not over 1000, the result stays 960×800.
            currentWidth = (ratio * providerHeight).toInt()

            if (currentWidth - maxWidthWithMargin > maxWidth) {
                // For example, a provider height of 1000 gives a width of 1200. Then 1200 − 160 =
                // 1040, which is over 1000, so the width becomes 1000 + |1000 − 1200 − 160| =
                // 1360, and the height becomes 250 / 300 × 1360 ≈ 1133.
                currentWidth = maxWidth + abs(maxWidth - currentWidth - maxWidthWithMargin).toInt()
                currentHeight = (adHeightPx.toFloat() / adWidthPx * currentWidth).toInt()
            }
            return Dimensions(currentWidth, currentHeight, maxHeight)
        }
        return null
    }

    private data class Dimensions(val measuredWidth: Int, val measuredHeight: Int, val parentHeight: Int)
}
