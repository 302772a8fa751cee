package tv.twitch.android.feature.clip.editor.edit_time

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * The clip editor's film strip: a horizontal scroll view that tells its listener when it has
 * scrolled, and lets the trim strip read its scroll range and offset.
 */
class ClipEditorEditTimeHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnScrolledListener {
        fun onScrolled()
    }

    private var onScrolledListener: OnScrolledListener? = null

    fun setOnScrolledListener(listener: OnScrolledListener?) {
        onScrolledListener = listener
    }

    public override fun computeHorizontalScrollRange(): Int = super.computeHorizontalScrollRange()

    public override fun computeHorizontalScrollOffset(): Int = super.computeHorizontalScrollOffset()

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrolledListener?.onScrolled()
    }
}
