package tv.twitch.android.shared.ui.elements.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * ScrollHelper is a helper class that listens for scroll events on a RecyclerView and then
 * forwards those events to a UserScrollListener.  It also dispatches actions to the eventDispatcher
 * which can be used in places where a UserScrollListener may not be as useful.
 */

class ScrollHelper private constructor(private val userScrollListener: UserScrollListener?,
                                       private val percentDistanceFromTop: Float,
                                       private val eventDispatcher: EventDispatcher<ContentListViewDelegate.ListViewEvent>) {

    private fun attach(target: RecyclerView) {
        target.addOnScrollListener(mScrollListener)
    }

    private val mScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        // Only LinearLayoutManager and its subclasses are handled; any other layout manager yields
        // no events. The direction (dy) is not checked, so events repeat on every callback while a
        // condition holds.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                val visibleItemCount: Int = layoutManager.childCount
                val totalItemCount: Int = layoutManager.itemCount
                // An empty list never triggers either event.
                if (totalItemCount > 0) {
                    val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                    // toInt truncates, so 3 items at 0.7 give 2 instead of 2.1.
                    val keyItemCount: Int = (totalItemCount * percentDistanceFromTop).toInt()
                    // With 100 items, keyItemCount is 70. A first visible position of 62 with 8
                    // children gives 70, which fires the bottom event.
                    if (firstVisibleItem + visibleItemCount >= keyItemCount) {
                        userScrollListener?.onScrolledToBottom()
                        eventDispatcher.pushEvent(ContentListViewDelegate.ListViewEvent.ScrolledToBottom)
                    }
                    // With 100 items, the top event fires while the last visible position is 30 or
                    // less.
                    if (layoutManager.findLastVisibleItemPosition() <= totalItemCount - keyItemCount) {
                        eventDispatcher.pushEvent(ContentListViewDelegate.ListViewEvent.ScrolledToTop)
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new helper and adds another scroll listener to the RecyclerView.
     */
    companion object {

        /**
         * Attach the scroll listener and begin listening for the RecyclerView to reach the bottom
         * of the list.
         */
        fun attachUserScrollListener(recyclerView: RecyclerView,
                                     userScrollListener: UserScrollListener?,
                                     eventDispatcher: EventDispatcher<ContentListViewDelegate.ListViewEvent>,
                                     percentDistanceFromTop:Float = .7f) {
            // Percent distance from top is default set to 70% of the list item count.
            ScrollHelper(userScrollListener, percentDistanceFromTop, eventDispatcher).run { attach(recyclerView) }
        }
    }
}
