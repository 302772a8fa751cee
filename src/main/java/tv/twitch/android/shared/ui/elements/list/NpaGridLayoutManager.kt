/*
 * A GridLayoutManager that reports no support for predictive item animations, so RecyclerView
 * skips its predictive pre-layout pass when items change; each constructor passes its arguments
 * straight to GridLayoutManager.
 */
package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This class disables predictive item animations
 */
class NpaGridLayoutManager : GridLayoutManager {

    constructor(context: Context?, spanCount: Int) : super(context, spanCount)

    constructor(context: Context?, spanCount: Int, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : super(
        context,
        spanCount,
        orientation,
        reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes)


    /**
     * Returning false is the only behaviour added over GridLayoutManager.
     */
    override fun supportsPredictiveItemAnimations() = false
}
