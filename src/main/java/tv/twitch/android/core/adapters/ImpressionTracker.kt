/*
 * Collects impressions of adapter items that are completely visible in a RecyclerView with a
 * LinearLayoutManager and reports them once scrolling comes to rest. Every scroll callback first
 * adds the visible positions to one shared set. It then flushes if the list is idle and, for a
 * list that is not vertical, lies fully on screen. Nested items that carry their own tracker are
 * flushed first, then the set goes to the listener and is cleared.
 */
package tv.twitch.android.core.adapters

import android.graphics.Point
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.app.core.Utility

@Suppress("TooManyFunctions")
class ImpressionTracker @Inject constructor() : RecyclerView.OnScrollListener() {
    var listener: Listener? = null
        @JvmName("assignListener") set
    /**
     * Item is a data class, so the same position and adapter item seen on several scroll frames is
     * stored once.
     */
    private val itemsViewed: MutableSet<Item> = mutableSetOf()

    interface Listener {
        fun onScrollFinished(viewedItems: Set<Item>)
    }

    interface HasImpressionTracker {
        val impressionTracker: ImpressionTracker?
    }

    data class Item(val position: Int, val recyclerAdapterItem: RecyclerAdapterItem)

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        addViewedItems(recyclerView)
        onScrollFinished(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        addViewedItems(recyclerView)
        onScrollFinished(recyclerView)
    }

    fun clearViewedItems() {
        itemsViewed.clear()
    }

    private fun onScrollFinished(view: RecyclerView?) {
        view?.let {
            // Horizontal list off screen, or list not idle yet.
            if ((!isVerticalRecyclerView(it) && !isConsideredOnScreen(it)) || it.scrollState != RecyclerView.SCROLL_STATE_IDLE)  {
                return
            }
            trackViewedItems()
        }
    }

    private fun trackViewedItems() {
        // Nested trackers, such as a horizontal row's inner list, report the impressions they have
        // gathered when this list settles.
        itemsViewed.forEach { item ->
            (item.recyclerAdapterItem as? ImpressionTracker.HasImpressionTracker)?.impressionTracker?.apply {
                trackViewedItems()
            }
        }
        // The listener receives the live set, which is cleared right after, so it must copy
        // anything it keeps.
        listener?.onScrollFinished(itemsViewed)
        clearViewedItems()
    }

    private fun addViewedItems(view: RecyclerView?) {
        // Nothing is recorded while a fling settles; only dragging and idle frames add items.
        if (view?.scrollState == RecyclerView.SCROLL_STATE_SETTLING) return
        val layoutManager = view?.layoutManager as? LinearLayoutManager
        layoutManager?.let {
            val firstVisibleItem: Int = it.findFirstCompletelyVisibleItemPosition() // Avoid counting impressions of items partially visible.
            val lastVisibleItem: Int = it.findLastCompletelyVisibleItemPosition()

            // Returns early when no item is completely visible, e.g. a single item wider than the
            // viewport gives NO_POSITION.
            if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION || firstVisibleItem > lastVisibleItem) {
                return
            }

            // Example: first 2 and last 4 add positions 2, 3 and 4, each only if the adapter is a
            // RecyclerAdapterItemLocator that returns a content item there.
            for (i in firstVisibleItem..lastVisibleItem) {
                (view?.adapter as? RecyclerAdapterItemLocator)?.getContentItemAtPosition(i)?.let { adapterItem ->
                    Item(i, adapterItem).also { item ->
                        itemsViewed.add(item)
                    }
                }
            }
        }
    }

    private fun isConsideredOnScreen(view: View?): Boolean {
        view?.let {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val yStart = location[1]
            val yEnd = yStart + it.height
            val xStart = location[0]
            val xEnd = xStart + it.width

            val size = Utility.getDisplaySize(view.context)
            val screenHeight = size.y
            val screenWidth = size.x

            // The whole view must sit inside the display bounds, so a view starting at x -10 or
            // ending below the display height counts as off screen.
            return yStart >= 0 && yEnd <= screenHeight && xStart >= 0 && xEnd <= screenWidth
        }
        return false
    }

    private fun isVerticalRecyclerView(view: RecyclerView?): Boolean {
        // A missing or non-linear layout manager counts as not vertical, so such a list must pass
        // the on-screen check.
        return (view?.layoutManager as? LinearLayoutManager)?.canScrollVertically() ?: false
    }
}
