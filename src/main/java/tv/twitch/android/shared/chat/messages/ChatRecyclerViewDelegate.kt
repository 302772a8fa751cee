/*
 * Implements IChatListView over a RecyclerView laid out by a one-column grid manager. A scroll
 * listener tells a ChannelChatAdapter whether the user has scrolled away from the last item. A
 * layout-change listener on the root re-pins the list to its last item whenever the root's height
 * changes. The adapter's data-set-changed callback scrolls the list to the size it reports.
 * Listeners added in init are removed in onDetach, and only ChannelChatAdapter instances are
 * accepted as adapters.
 */
package tv.twitch.android.shared.chat.messages

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.passThroughClicksOnTouch
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.ChannelChatAdapter
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.ui.elements.list.NpaGridLayoutManager

class ChatRecyclerViewDelegate(
    private val root: View,
    private val requestFocusOnTap: Boolean = false,
    shouldResizeCells: Boolean = true
) : BaseViewDelegate(root.context, root), IChatListView {
    val recyclerView: RecyclerView = root.findViewById(layoutResId)
    /**
     * shouldResizeCells picks NpaGridLayoutManager; both choices use span count 1, so the grid
     * acts as a single vertical list.
     */
    private val gridLayoutManager: GridLayoutManager = if (shouldResizeCells) {
        NpaGridLayoutManager(root.context, 1)
    } else {
        GridLayoutManager(root.context, 1)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Set to the first visible position on every scroll; nothing in this class reads it.
        var lastFirstIndex = 0
        private var haveScrolled = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // True while dragging or settling and false once idle, so scrolls made in code while
            // idle never count as scrolling back.
            haveScrolled = newState != RecyclerView.SCROLL_STATE_IDLE
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val firstVisibleItemIndex = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemIndex = gridLayoutManager.findLastVisibleItemPosition()

            // Index of the last item, which is -1 with no adapter or an empty one; in that case
            // the scrolled-back state is left as it was.
            val adapterItemCount = (recyclerView.adapter?.itemCount ?: 0) - 1
            // Example: with 50 items, a drag showing item 47 last reports true, and reaching item
            // 49 reports false.
            if (adapterItemCount >= 0) {
                (recyclerView.adapter as? ChannelChatAdapter)?.setScrolledBack(haveScrolled && lastVisibleItemIndex != adapterItemCount)
            }
            lastFirstIndex = firstVisibleItemIndex
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val layoutChangeListener = View.OnLayoutChangeListener { _, leftIn, topIn, rightIn, bottomIn, _, topOld, _, bottomOld ->
        // scroll to the end only when the view height changes
        val bottomInInt = bottomIn ?: 0
        val topInInt = topIn ?: 0
        val bottomOldInt = bottomOld ?: 0
        val topOldInt = topOld ?: 0
        recyclerView.adapter?.let {
            // Only a height change re-pins the list. For example, a height shrinking from 1200 to
            // 700 px jumps to the last item, while a shift of top and bottom by the same amount
            // does not.
            if (bottomInInt - topInInt != bottomOldInt - topOldInt) {
                recyclerView.scrollToPosition(it.itemCount - 1)
            }
        }

        // The touch listener is set again on each layout change, replacing the previous one. It
        // requests focus on finger lift only while both focus flags are on. Returning false leaves
        // the touch for other handlers.
        if (requestFocusOnTap) {
            recyclerView.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP && recyclerView.isFocusable && recyclerView.isFocusableInTouchMode) {
                    view.requestFocus()
                }
                false
            }
        }
    }

    init {
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(scrollListener)
        root.addOnLayoutChangeListener(layoutChangeListener)

        // Starts non-focusable, so the tap-to-focus listener does nothing until both flags are
        // turned on.
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false
    }

    override fun setChatAdapter(adapter: ChatAdapter) {
        // An adapter that isn't a ChannelChatAdapter is ignored, and the list keeps its current
        // adapter.
        val chatAdapter = adapter as? ChannelChatAdapter
        chatAdapter?.let {
            (recyclerView.adapter as? ChannelChatAdapter)?.setDataSetChangedListener(null)
            recyclerView.adapter = it

            it.setDataSetChangedListener { itemSize ->
                recyclerView.scrollToPosition(itemSize)
            }
        }
    }

    /**
     * Only the scroll and layout listeners are removed; the touch listener and the adapter's
     * data-set callback stay in place.
     */
    override fun onDetach() {
        recyclerView.removeOnScrollListener(scrollListener)
        root.removeOnLayoutChangeListener(layoutChangeListener)
    }

    @get:IdRes
    override val layoutResId: Int
        get() = R.id.chat_message_recycler_view

    override fun scrollToBottom() {
        // Does nothing when no adapter is set.
        recyclerView.adapter?.apply {
            recyclerView.scrollToPosition(itemCount - 1)
        }
    }

    override fun getChildAt(index: Int): View? {
        return recyclerView.getChildAt(index)
    }

    override fun setOnClickListener(clickListener: () -> Unit) {
        recyclerView.passThroughClicksOnTouch(clickListener)
    }

    override val lastVisibleItemIndex: Int
        get() = gridLayoutManager.findLastVisibleItemPosition()

    override val firstCompletelyVisibleItemIndex: Int
        get() = gridLayoutManager.findFirstCompletelyVisibleItemPosition()

    override val firstVisibleItemIndex: Int
        get() = gridLayoutManager.findFirstVisibleItemPosition()

    override fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    override fun smoothScrollToPosition(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }

    /**
     * True with no adapter. With an empty adapter, both sides are -1 (NO_POSITION), so it is also
     * true. A last row that is only partly shown counts as not visible.
     */
    override fun hasLastItemVisible(): Boolean {
        return recyclerView.adapter?.let {
            gridLayoutManager.findLastCompletelyVisibleItemPosition() == it.itemCount - 1
        } ?: true
    }

    override fun setLastItemNotVisibleListener(listener: () -> Unit) {
        // One-shot: it removes itself on the first global layout, so the check runs after the next
        // layout pass, once positions reflect the latest scroll.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val adapter = recyclerView.adapter
                if (adapter != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() != adapter.itemCount - 1) {
                    listener()
                }
            }
        })
    }
}
