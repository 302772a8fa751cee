package tv.twitch.android.core.adapters

import androidx.annotation.DimenRes
import tv.twitch.android.core.resources.R

/**
 * Strategy configuration for how the span count should be set for a given GridLayoutManager.
 * Different implementations of this sealed class will resolve to a specific span count value
 * for use in a call to the [GridLayoutManager.setSpanCount] function.
 */
sealed class SpanCountStrategy {
    object PerSection : SpanCountStrategy()

    /**
     * A fixed column count regardless of width. singleColumn uses 1.
     */
    data class ConstantItemCount(val itemCount: Int) : SpanCountStrategy()

    /**
     * Span count is derived from a maximum item width dimension. maxItemCount stays null unless
     * given, as in default.
     */
    data class MaxItemWidth(
        @DimenRes val maxWidthDimenResId: Int,
        val maxItemCount: Int? = null
    ) : SpanCountStrategy()

    companion object {
        val singleColumn = ConstantItemCount(1)

        val default = MaxItemWidth(R.dimen.max_grid_view_element_width)
    }
}
