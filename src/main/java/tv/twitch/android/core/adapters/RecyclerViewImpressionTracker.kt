/*
 * Collects the positions of items that are completely visible while a RecyclerView scrolls, and
 * reports them as one batch once scrolling comes to rest. Both scroll callbacks run the same two
 * steps. First they add the current fully visible range to a shared set. Then, if the list scrolls
 * vertically or sits wholly on the display and the scroll state is idle, they pass the set to the
 * listener and empty it.
 */
package tv.twitch.android.core.adapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.app.core.Utility

/**
 * Tracks impressions in a RecyclerView through indicating which items have been
 * viewed after a scroll session has come to an end.
 */
class RecyclerViewImpressionTracker @Inject constructor() : RecyclerView.OnScrollListener() {
    /**
     * A set, so overlapping ranges merge: seeing 3..7 and then 5..9 records 3..9 once each.
     */
    private val itemsViewed: MutableSet<Int> = mutableSetOf()
    var listener: Listener? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        addViewedItems(recyclerView)
        onScrollFinished(recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        addViewedItems(recyclerView)
        onScrollFinished(recyclerView)
    }

    fun clearViewedItems() = itemsViewed.clear()

    private fun onScrollFinished(view: RecyclerView) {
        if (view.isVerticalRecyclerView() || view.isConsideredOnScreen()) {
            if (view.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                trackViewedItems()
            }
        }
    }

    private fun trackViewedItems() {
        // The listener receives this live set, which is emptied right after it returns, so it must
        // copy any positions it wants to keep.
        listener?.onScrollFinished(itemsViewed)
        clearViewedItems()
    }

    private fun addViewedItems(view: RecyclerView?) {
        // Positions passed during a fling are skipped, so only frames while dragging or idle count
        // as viewed.
        if (view?.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            return
        }
        val layoutManager = (view?.layoutManager as? LinearLayoutManager) ?: return

        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
        // NO_POSITION means no item is fully visible, for example when a single item is taller
        // than the list, so nothing is recorded.
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) {
            return
        }

        if (firstVisibleItem <= lastVisibleItem) {
            for (position in firstVisibleItem..lastVisibleItem) {
                itemsViewed.add(position)
            }
        }
    }

    /**
     * Whether the view lies entirely within the bounds of the display.
     */
    private fun RecyclerView.isConsideredOnScreen(): Boolean {
        val recyclerViewLocation = IntArray(2)
        getLocationOnScreen(recyclerViewLocation)
        val top = recyclerViewLocation[1]
        val bottom = top + height

        val left = recyclerViewLocation[0]
        val right = left + width

        val displayDimensions = Utility.getDisplaySize(context)
        val screenBottom = displayDimensions.y
        val screenRight = displayDimensions.x

        // Example: a top of 1800 plus a height of 400 gives a bottom of 2200, which is past a
        // display height of 2000, so this returns false and a horizontal list does not report yet.
        return top >= 0 && bottom <= screenBottom && left >= 0 && right <= screenRight
    }

    private fun RecyclerView.isVerticalRecyclerView(): Boolean {
        return (this.layoutManager as? LinearLayoutManager)?.canScrollVertically() ?: false
    }

    interface Listener {
        /**
         * Called when a scroll session ends in a RecyclerView, with the positions of the items that were
         * completely visible during the session.
         */
        fun onScrollFinished(viewedItems: Iterable<Int>)
    }
}
