package tv.twitch.android.core.ui.kit.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Base class for compound views that wrap a single view.
 *
 * This is essentially a FrameLayout with a single child that behaves like a wrapper and
 * honors margins and padding set in XML. The size constraints of this layout are passed
 * through to the child when measuring it.
 */
abstract class TwitchSingleViewFrameLayout<T : View> : ViewGroup {
    /**
     * Subclasses must add this view as a child themselves. Measuring and layout read only this
     * view and ignore any other children.
     */
    internal abstract val view: T

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttr, defStyleRes)

    /**
     * The child is always placed at the top-left padding corner. Margins counted while measuring
     * do not shift it, and start/end are not mirrored for right-to-left layouts.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        view.layout(
            paddingLeft,
            paddingTop,
            paddingLeft + view.measuredWidth,
            paddingTop + view.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent spec is reduced by this layout's padding and the child's margins before the
        // child is measured.
        measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0)
        // The cast holds because checkLayoutParams rejects every other type and the generate
        // methods only produce MarginLayoutParams.
        val layoutParams = (view.layoutParams as MarginLayoutParams)
        // For example, a 100 px child with margins 4+4 and padding 8+8 requests 124 px.
        // resolveSize then clamps that to the spec.
        val measuredWidth = view.measuredWidth + layoutParams.marginStart +
                layoutParams.marginEnd + paddingStart + paddingEnd
        val measuredHeight = view.measuredHeight + layoutParams.topMargin +
                layoutParams.bottomMargin + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(measuredWidth, widthMeasureSpec),
            resolveSize(measuredHeight, heightMeasureSpec)
        )
    }

    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * Incoming params, including any margins, are dropped and replaced by wrap_content with no
     * margins.
     */
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return generateDefaultLayoutParams()
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attributeSet: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attributeSet)
    }
}
