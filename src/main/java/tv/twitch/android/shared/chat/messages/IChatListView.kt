/*
 * Describes a scrollable chat list that a view delegate drives: positions, scrolling, the adapter
 * and click handling, without tying it to one list widget.
 */
package tv.twitch.android.shared.chat.messages

import android.view.View
import androidx.annotation.IdRes
import tv.twitch.android.shared.chat.adapter.ChatAdapter

interface IChatListView {
    @get:IdRes
    val layoutResId: Int

    val lastVisibleItemIndex: Int
    val firstCompletelyVisibleItemIndex: Int
    val firstVisibleItemIndex: Int

    fun scrollToBottom()
    fun setChatAdapter(adapter: ChatAdapter)
    fun getChildAt(index: Int): View?
    fun setOnClickListener(clickListener: () -> Unit)
    fun scrollToPosition(position: Int)
    fun smoothScrollToPosition(position: Int)
    fun hasLastItemVisible() : Boolean
    /**
     * Listener runs at most once, after a layout that leaves the last item not fully visible.
     */
    fun setLastItemNotVisibleListener(listener: () -> Unit)
    fun onDetach()
}
