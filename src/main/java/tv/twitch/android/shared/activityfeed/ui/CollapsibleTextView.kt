/*
 * A text view that is truncated to a set number of lines and switches between truncated and full
 * text when tapped. While collapsed, it draws an edge gradient drawable over the text. Whether the
 * view is collapsible at all is decided at the first measure after attach, by comparing the
 * measured height with collapsedHeight. On detach, that decision and the expanded flag are
 * cleared. Measure and size changes keep the drawable's bounds equal to the view.
 */
package tv.twitch.android.shared.activityfeed.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import tv.twitch.android.shared.activityfeed.R

class CollapsibleTextView : AppCompatTextView {

    /**
     * Any styled attribute that is missing falls back to 0 for the line count and the collapsed
     * height.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributes(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setAttributes(attrs, defStyleAttr)
    }

    private var foregroundDrawable: Drawable? = null
    private var numLinesForTruncation: Int = 0
    private var collapsedHeight: Int = 0
    private var isExpanded: Boolean = false
    /**
     * Null means not yet decided; onMeasure fills it in and onDetachedFromWindow clears it back to
     * null.
     */
    private var isCollapsible: Boolean? = null

    private fun setAttributes(set: AttributeSet, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(set, R.styleable.CollapsibleTextView, defStyleAttr, 0).apply {
            foregroundDrawable = getDrawable(R.styleable.CollapsibleTextView_edgeGradient)
            numLinesForTruncation =
                getInteger(R.styleable.CollapsibleTextView_numLinesForTruncation, 0)
            collapsedHeight =
                getDimensionPixelSize(R.styleable.CollapsibleTextView_collapsedHeight, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Decided once per attach, from the first measured height
        isCollapsible = isCollapsible
            ?: (this.measuredHeight > collapsedHeight)
        // Example: with collapsedHeight 200px, a first measured height of 320px makes the view
        // collapsible and tappable, while 150px leaves it plain.
        if (isCollapsible == true) {
            maxLines = if (isExpanded) Int.MAX_VALUE else numLinesForTruncation
            setOnClickListener { onClickListener(it) }
        } else {
            // A view that is not collapsible is still capped at numLinesForTruncation, but tapping
            // it does nothing.
            maxLines = numLinesForTruncation
            setOnClickListener(null)
        }

        foregroundDrawable?.setBounds(0, 0, measuredWidth, measuredHeight)
        invalidate()
    }

    /**
     * Changing maxLines triggers a new layout, and onMeasure then applies the same limit, so the
     * two stay in agreement.
     */
    private val onClickListener = { _: View? ->
        isExpanded = !isExpanded
        if (isCollapsible == true) maxLines = if (isExpanded) Int.MAX_VALUE else numLinesForTruncation
        Unit
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        foregroundDrawable?.setBounds(0, 0, w, h)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The gradient is drawn after super.draw so that it sits on top of the rendered text.
        if (isCollapsible == true && !isExpanded) foregroundDrawable?.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this reset, the next attach starts collapsed and decides collapsibility again from
        // its own first measurement.
        isExpanded = false
        isCollapsible = null
    }

    /**
     * The new drawable's bounds stay as they are until the next onMeasure or onSizeChanged.
     */
    fun setForegroundDrawable(foregroundDrawable: Drawable?) {
        this.foregroundDrawable = foregroundDrawable
    }
}
