/*
 * Shows a nested horizontal RecyclerView as a single row of an outer list. The item holds the
 * inner adapter, its own start-gravity snap helper, an optional scroll-to-end listener and an
 * optional impression tracker. The view holder reads these from whichever item is bound at the
 * moment, so one holder can be reused across items. Binding swaps in the item's adapter, moves
 * snapping over to that item's helper and applies padding, end padding and a UI-test tag.
 */
package tv.twitch.android.core.adapters

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import java.util.UUID

class HorizontalListRecyclerItem @JvmOverloads constructor(
    private val padEnds: Boolean = true,
    private val sidePaddingPx: Int? = null,
    itemTrackingId: String = UUID.randomUUID().toString(),
    private val tagForUiTests: String? = null,
    private val itemWidthProvider: HorizontalListRecyclerView.ItemWidthProvider? = null
) : RecyclerAdapterItem, ImpressionTracker.HasImpressionTracker, AdapterItemIdProvider {

    class HorizontalListViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val horizontalList: HorizontalListRecyclerView = itemView.findViewById(R.id.horizontal_list)

        init {
            horizontalList.setNestedScrollingEnabled(false)
            horizontalList.setHorizontalScrollListener {
                // The bound item is looked up when the callback fires rather than captured, so
                // callbacks follow the holder to whatever item it is rebound to; nothing is sent
                // while no item is bound.
                bindingDataItem<HorizontalListRecyclerItem>()?.listener?.onScrolledToEnd()
            }
            horizontalList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Inner scroll events go to the bound item's tracker, which records the inner
                    // positions that are completely visible.
                    bindingDataItem<HorizontalListRecyclerItem>()?.impressionTracker?.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    bindingDataItem<HorizontalListRecyclerItem>()?.impressionTracker?.onScrollStateChanged(recyclerView, newState)
                }
            })
        }

        override fun onBindDataItem(dataItem: RecyclerAdapterItem) {
            dataItem.to<HorizontalListRecyclerItem>()?.apply {
                horizontalList.setItemWidthProvider(itemWidthProvider)
                // Adapter, snapping, padding and end padding are set only when the item has an
                // adapter; the tag below is set either way.
                adapter?.let {
                    // Viewed items are cleared before the adapter changes, so positions recorded
                    // for the old content are not reported against the new content.
                    impressionTracker?.clearViewedItems()
                    horizontalList.updateAdapter(it)
                    val previousSnapHelper = horizontalList.onFlingListener
                    // A holder reused from another item may still have that item's snap helper as
                    // its fling listener. It is detached first because a SnapHelper refuses to
                    // attach to a RecyclerView that already has a fling listener.
                    if (previousSnapHelper is GravitySnapHelper && previousSnapHelper !== snapHelper) {
                        previousSnapHelper.attachToRecyclerView(null)
                    }
                    snapHelper.attachToRecyclerView(horizontalList)
                    sidePaddingPx?.let { paddingPx ->
                        horizontalList.setItemDecoration(
                            paddingPx
                        )
                    }
                    horizontalList.setPadEnds(padEnds)
                }
                // Without an explicit tag, the holder's adapter position is used, e.g. position 3
                // gives horizontal_list_position_3.
                horizontalList.tag = tagForUiTests ?: "horizontal_list_position_${bindingAdapterPosition}"
            }
        }
    }

    companion object {}

    private val trackingIdentifier = itemTrackingId

    /**
     * snapToPadding makes START snapping line items up with the list's padding instead of its
     * edge.
     */
    private val snapHelper: GravitySnapHelper = GravitySnapHelper(Gravity.START).apply { snapToPadding = true }

    var adapter: TwitchAdapter? = null

    private var listener: HorizontalListRecyclerView.HorizontalListScrollListener? = null
    fun setScrollListener(listener: HorizontalListRecyclerView.HorizontalListScrollListener?) {
        this.listener = listener
    }

    override var impressionTracker: ImpressionTracker? = null

    override fun getViewHolderResId(): Int = R.layout.horizontal_list_recycler_item

    /**
     * The default id is a random UUID made per instance, so it is stable only for the life of this
     * object.
     */
    override fun getItemIdentifier(): String {
        return trackingIdentifier
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> HorizontalListViewHolder(itemView) }
    }
}
