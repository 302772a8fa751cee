/*
 * Sizes and centres a single child ad view while keeping the ad's aspect ratio. onMeasure derives
 * a width and height pair from adWidthPx, adHeightPx, orientation and the max limits, and stores
 * it in widthHeight. onLayout then reuses that stored pair to measure and place the child,
 * enlarged by pixelBuffer and centred. When either ad dimension is null, measuring falls back to
 * the ViewGroup default and layout uses the container's own size. Setting the properties does not
 * request a layout, so changes apply on the next measure pass.
 */
package tv.twitch.android.shared.display.ads

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import tv.twitch.android.util.NullableUtils

open class DisplayAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * The intrinsic ad size; only the ratio between the two values is used, and sizing is skipped
     * while either is null.
     */
    var adWidthPx: Int? = null
    var adHeightPx: Int? = null
    /**
     * Added to both child dimensions in onLayout, so the child overflows the computed box by half
     * this amount on each side.
     */
    var pixelBuffer = 0
    /**
     * Result of the latest calculateDimensions call, written in onMeasure and read in onLayout.
     */
    private var widthHeight: Pair<Int, Int>? = null
    /**
     * Height cap for Horizontal and width cap for Vertical and FullScreen; Int.MAX_VALUE means no
     * cap.
     */
    var maxHeightPx = Int.MAX_VALUE
    var maxWidthPx = Int.MAX_VALUE
    var orientation = Orientation.Horizontal

    enum class Orientation {
        Horizontal, Vertical, FullScreen
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // onLayout only places child 0, so any extra child is rejected here.
        if (childCount > 1) throw IllegalStateException("DisplayAdContainer should only have 1 child")

        // Only the spec sizes are read; the spec modes are ignored.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        widthHeight = calculateDimensions(widthSize, heightSize)

        // A null pair means the ad size is unknown, so the superclass measure is used instead.
        widthHeight?.let {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(it.first, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(it.second, MeasureSpec.EXACTLY)
            )
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(
        changed: Boolean, l: Int, t: Int, r: Int, b: Int
    ) {
        if (childCount > 0) {
            val child = getChildAt(0)

            val currentWidth = r - l
            val currentHeight = b - t
            val currentWidthHeight = widthHeight

            // Without a computed pair, the child takes the container's own bounds.
            val expectedWidth = currentWidthHeight?.first ?: currentWidth
            val expectedHeight = currentWidthHeight?.second ?: currentHeight

            val adWidth = expectedWidth + pixelBuffer
            val adHeight = expectedHeight + pixelBuffer

            // For example, with pixelBuffer 10 and both widths 300, adWidth is 310 and left is -5,
            // so the child extends 5px past each edge.
            val left = (currentWidth - adWidth) / 2
            val top = (currentHeight - adHeight) / 2

            // The child gets its final measure here because onMeasure never measures children.
            child.measure(
                MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(adHeight, MeasureSpec.EXACTLY)
            )
            child.layout(left, top, left + adWidth, top + adHeight)
        }
    }

    /**
     * Calculate the expected dimensions of the ad
     *
     * @param width - the width to measure against (usually the width of the parent e.g. the screens width)
     * @param height - the height to measure against (usually the height of the parent e.g. the screens height)
     * @return a pair containing the calculated width and height, or null if adWidthPx or adHeightPx are null
     */
    private fun calculateDimensions(
        width: Int,
        height: Int
    ): Pair<Int, Int>? {
        return NullableUtils.ifNotNull(
            adWidthPx,
            adHeightPx
        ) { adWidth, adHeight ->
            when (orientation) {
                // Width drives the size. For a 300x250 ad and width 1000, h = 833; with
                // maxHeightPx 500, h becomes 500 and w = 600. Each float result is truncated by
                // toInt.
                Orientation.Horizontal -> {
                    var w = width
                    var h = (adHeight.toFloat() / adWidth.toFloat() * w.toFloat()).toInt()
                    if (h > maxHeightPx) {
                        h = maxHeightPx
                        w = (adWidth.toFloat() / adHeight.toFloat() * h.toFloat()).toInt()
                    }
                    w to h
                }

                // Height drives the size, and the width is capped by maxWidthPx, with the height
                // recomputed from the ratio.
                Orientation.Vertical -> {
                    var h = height
                    var w = (adWidth.toFloat() / adHeight.toFloat() * h.toFloat()).toInt()
                    if (w > maxWidthPx) {
                        w = maxWidthPx
                        h = (adHeight.toFloat() / adWidth.toFloat() * w.toFloat()).toInt()
                    }
                    w to h
                }

                // Same as Vertical, then the result is also fitted inside the parent's width and
                // height.
                Orientation.FullScreen -> {
                    var h = height
                    var w = (adWidth.toFloat() / adHeight.toFloat() * h.toFloat()).toInt()
                    if (w > maxWidthPx) {
                        w = maxWidthPx
                        h = (adHeight.toFloat() / adWidth.toFloat() * w.toFloat()).toInt()
                    }
                    clampWidthAndHeightToParent(
                        w = w,
                        h = h,
                        parentWidth = width,
                        parentHeight = height,
                        adWidth = adWidth,
                        adHeight = adHeight
                    )
                }
            }
        }
    }

    /**
     * Shrinks one oversized side to the parent and recomputes the other side from the ad ratio.
     * Width is checked first, and the recomputed side is not checked again. For a parent of
     * 400x800 and a 16x9 ad sized 1422x800, the result is 400x225.
     */
    private fun clampWidthAndHeightToParent(
        w: Int,
        h: Int,
        parentWidth: Int,
        parentHeight: Int,
        adWidth: Int,
        adHeight: Int
    ): Pair<Int, Int> {
        var width = w
        var height = h
        if (width > parentWidth) {
            // clamp width to parentWidth while maintaining aspect ratio
            width = parentWidth
            height = (adHeight.toFloat() / adWidth.toFloat() * parentWidth.toFloat()).toInt()
        } else if (height > parentHeight) {
            // clamp height to parentHeight while maintaining aspect ratio
            height = parentHeight
            width = (adWidth.toFloat() / adHeight.toFloat() * parentHeight.toFloat()).toInt()
        }
        return width to height
    }

    companion object
}
