package tv.twitch.android.shared.ui.elements.list

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.SpanCountStrategy

/**
 * An instance of ListViewDelegateConfig is required to create a ListViewDelegate through its
 * create method. It determines the style theming for the decoration that will be set on the
 * recycler view as well as the qty of the spans in the column for a grid or linear layout manager
 * (ie: single column or multi column based off screen size).
 */
class ListViewDelegateConfig private constructor(
    val decoration: RecyclerView.ItemDecoration?,
    @RecyclerView.Orientation val direction: Int = RecyclerView.VERTICAL,
    val spanCountStrategy: SpanCountStrategy = SpanCountStrategy.default
) {
    companion object {

        /**
         * The DividerItemDecoration will add consistent spaces between the rows in a vertical list
         * or the columns between the rows of a fixed list and it force the span count to always
         * be one
         */
        fun rowsWithDefaultDivider(context: Context): ListViewDelegateConfig {
            // Delegates to rowsWithCustomDivider, so this config also gets the single-column span
            // strategy and the vertical direction.
            return rowsWithCustomDivider(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
        }

        /**
         * The ItemDecoration passed in will set some theme specific padding for the rows within
         * the list or the columns between the rows of a fixed list and will force the span count
         * to always be one
         */
        fun rowsWithCustomDivider(decoration: RecyclerView.ItemDecoration?): ListViewDelegateConfig {
            // Direction keeps its VERTICAL default. The span count stays at one whatever the
            // screen size.
            return ListViewDelegateConfig(decoration, spanCountStrategy = SpanCountStrategy.singleColumn)
        }

        /**
         * The ListOrGridSpacingItemDecoration will space out the columns in a vertical grid and
         * space out the rows in a vertical list. The span count will be based on the screen size
         */
        @JvmStatic
        fun cardsInListOrGrid(context: Context): ListViewDelegateConfig {
            // No strategy is passed, so SpanCountStrategy.default applies. Direction stays
            // VERTICAL.
            return ListViewDelegateConfig(ListOrGridSpacingItemDecoration(context))
        }

        /**
         * The ListOrGridSpacingItemDecoration will apply spacing between the cards in its list and
         * always force the span count to be one
         */
        @JvmStatic
        fun cardsInListOnly(context: Context): ListViewDelegateConfig {
            // Uses the same decoration as cardsInListOrGrid. Only the span strategy differs.
            return ListViewDelegateConfig(
                    ListOrGridSpacingItemDecoration(context),
                    spanCountStrategy = SpanCountStrategy.singleColumn
            )
        }

        /** Customize the decoration and strategy */
        fun custom(
            decoration: RecyclerView.ItemDecoration?,
            spanCountStrategy: SpanCountStrategy = SpanCountStrategy.default,
            direction: Int = RecyclerView.VERTICAL
        ): ListViewDelegateConfig {
            // The constructor takes direction second and strategy third, the reverse of this
            // function's parameter order. That is why the arguments are passed by position in this
            // order.
            return ListViewDelegateConfig(decoration, direction, spanCountStrategy)
        }
    }
}
