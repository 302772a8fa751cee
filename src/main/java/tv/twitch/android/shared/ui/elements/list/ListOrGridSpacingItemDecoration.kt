package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.OffsetProviderConfiguration
import tv.twitch.android.util.Logger
import tv.twitch.android.core.adapters.R as AdaptersR

/**
 * Item decoration that provides Grid or List spacing based on the Layout Manager applied:
 * GridLayoutManager will apply grid style spacing with margin for left, top, right and bottom based on the number of
 * columns used in the grid. LinearLayoutManager will apply list spacing with zero margin left and right and margin
 * for top and bottom for each item.
 */
class ListOrGridSpacingItemDecoration private constructor(
    context: Context,
    @DimenRes private val marginRes: Int,
    private val singleItemRowOffsetProvider: OffsetProvider,
    private val multipleItemRowOffsetProvider: OffsetProvider,
    private val layoutsToIgnore: Set<Int>
) : RecyclerView.ItemDecoration() {

    /**
     * @param context Context to use
     * @param marginRes Margin used for spacing
     * @param singleItemRowOffsetConfig Provider to be used when only one item per row is present.
     * @param multipleItemRowOffsetConfig Provider to be used when multiple item per row are present.
     * @param layoutsToIgnore Custom layouts to be ignored together with default ignore layouts.
     */
    constructor(
        context: Context,
        @DimenRes marginRes: Int = R.dimen.default_margin_double,
        singleItemRowOffsetConfig: OffsetProviderConfiguration = OffsetProviderConfiguration.Default,
        multipleItemRowOffsetConfig: OffsetProviderConfiguration = OffsetProviderConfiguration.Default,
        layoutsToIgnore: Set<Int> = emptySet()
    ) : this(
        context,
        marginRes,
        when (singleItemRowOffsetConfig) {
            is OffsetProviderConfiguration.Default -> DefaultSingleItemListOffsetProvider()
            is OffsetProviderConfiguration.Custom -> singleItemRowOffsetConfig.offsetProvider
        },
        when (multipleItemRowOffsetConfig) {
            is OffsetProviderConfiguration.Default -> DefaultMultipleItemGridOffsetProvider()
            is OffsetProviderConfiguration.Custom -> multipleItemRowOffsetConfig.offsetProvider
        },
        layoutsToIgnore = setOf(
            AdaptersR.layout.filter_by_header,
            AdaptersR.layout.horizontal_list_recycler_item
        ) + layoutsToIgnore
    )

    /**
     * Resolved once when the decoration is built.
     */
    val marginPx = context.resources.getDimensionPixelSize(marginRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Views being removed or not yet bound have no adapter position; their offsets stay zero,
        // as set by super.
        if (childAdapterPosition < 0) return
        val adapter = parent.adapter

        // Filter headers and nested horizontal lists, plus any caller layouts, get no spacing.
        if (layoutsToIgnore.contains(adapter?.getItemViewType(childAdapterPosition) ?: null)) {
            return
        }

        // Section headers get only a top margin, except a header at the very first position.
        if (adapter.isInHeaderPosition(childAdapterPosition)) {
            if (childAdapterPosition != 0) {
                outRect.top = marginPx
            }
            return
        }

        val spanSize = getSpanSize(parent, childAdapterPosition)
        if (spanSize < 1) {
            // Invalid position
            return
        }
        val totalSpanCount = getTotalSpanCount(parent)
        if (totalSpanCount < 1) {
            // Invalid span count
            return
        }
        // Items per row, e.g. 6 spans with span size 2 gives 3. A full-width item gives 1 and uses
        // the single-item provider. A span size above the total gives 0 and is logged.
        val spanCount = totalSpanCount / spanSize
        // Position within its section, so column and first-row checks restart at each section.
        val localPosition = adapter.calculateLocalPosition(childAdapterPosition)

        when {
            spanCount == 1 -> singleItemRowOffsetProvider.getItemOffsets(
                outRect, view, parent, localPosition, spanCount, marginPx,
                adapter.shouldNotAddTopMarginList(localPosition)
            )

            spanCount > 1 -> multipleItemRowOffsetProvider.getItemOffsets(
                outRect, view, parent, localPosition, spanCount, marginPx,
                adapter.shouldNotAddTopMarginGrid(localPosition, spanCount)
            )

            else -> Logger.e("Invalid elements in a row: $spanCount")
        }
    }

    /**
     * Only a TwitchSectionAdapter has headers; any other or null adapter reports none.
     */
    private fun RecyclerView.Adapter<*>?.isInHeaderPosition(position: Int) = when (this) {
        is TwitchSectionAdapter -> isHeaderPosition(position)
        else -> false
    }

    private fun RecyclerView.Adapter<*>?.calculateLocalPosition(position: Int) = when (this) {
        is TwitchSectionAdapter -> getPositionWithinSection(position)
        else -> position
    }

    private fun RecyclerView.Adapter<*>?.shouldNotAddTopMarginList(position: Int): Boolean {
        // True for every item but the first. The first item drops its top margin only when its
        // section has a header.
        return (position == 0 && isFirstItemInTheSection(position)) || position > 0
    }

    private fun RecyclerView.Adapter<*>?.shouldNotAddTopMarginGrid(position: Int, spanCount: Int): Boolean {
        // Same rule as the list case, applied to the whole first row.
        return (position < spanCount && isFirstItemInTheSection(position)) || position >= spanCount
    }

    /**
     * False when the adapter is not a TwitchSectionAdapter or no section is found.
     */
    private fun RecyclerView.Adapter<*>?.isFirstItemInTheSection(position: Int) = when (this) {
        is TwitchSectionAdapter -> sectionForPosition(position)?.hasHeader()
        else -> false
    } ?: false

    /**
     * -1 for other layout managers makes getItemOffsets skip the item.
     */
    private fun getTotalSpanCount(view: RecyclerView) = when (val layoutManager = view.layoutManager) {
        is GridLayoutManager -> layoutManager.spanCount
        is LinearLayoutManager -> 1
        else -> -1
    }

    private fun getSpanSize(view: RecyclerView, position: Int) = when (val layoutManager = view.layoutManager) {
        is GridLayoutManager -> layoutManager.spanSizeLookup.getSpanSize(position)
        is LinearLayoutManager -> 1
        else -> -1
    }

    /**
     * Provider used by Default in the case of multiple Items per row
     */
    private class DefaultMultipleItemGridOffsetProvider : OffsetProvider {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            position: Int,
            spanCount: Int,
            margin: Int,
            shouldNotAddTopMargin: Boolean
        ) {
            val halfMargin = margin / 2
            // Example: margin 24, spanCount 3 gives marginUnit 8. Columns get left/right 24/8,
            // 16/16, 8/24, so outer edges are 24 and every gap sums to 24.
            val column = position % spanCount
            val marginUnit = margin.toFloat() / spanCount
            outRect.left = ((spanCount - column) * marginUnit).toInt()
            // Half margins above and below add up to a full margin between rows.
            outRect.top = if (shouldNotAddTopMargin) 0 else halfMargin
            outRect.right = ((column + 1) * marginUnit).toInt()
            outRect.bottom = halfMargin
        }
    }

    /**
     * Provider used by Default in the case of a single item per row
     */
    private class DefaultSingleItemListOffsetProvider : OffsetProvider {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            position: Int,
            spanCount: Int,
            margin: Int,
            shouldNotAddTopMargin: Boolean
        ) {
            val halfMargin = margin / 2
            outRect.left = 0
            outRect.top = if (shouldNotAddTopMargin) 0 else halfMargin
            outRect.right = 0
            outRect.bottom = halfMargin
            //We ensure that if we have one column and the item decorator is applied, we do not have any padding left/right
            if (parent.paddingLeft != 0 || parent.paddingRight != 0) {
                // Only touched when padding is non-zero, so repeated calls do not reset the
                // parent's padding again.
                parent.setPadding(0, 0, 0, 0)
            }
        }
    }
}
