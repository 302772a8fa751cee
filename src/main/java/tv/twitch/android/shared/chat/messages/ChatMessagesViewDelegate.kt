/*
 * Shows the chat message list through an IChatListView and fades a "more messages below" text in
 * and out as the user scrolls. The text fades in when the user scrolls back and fades out at the
 * bottom; tapping it scrolls to the bottom. Taps on the list push ChatClicked, and scroll changes
 * push OnScrolled. setMessageListAdapter must be called to hook the scroll callbacks to the
 * adapter. cleanup passes the detach on to the list view.
 */
package tv.twitch.android.shared.chat.messages

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import tv.twitch.android.core.adapters.ScrolledBackListener
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.ui.elements.AnimationUtil

class ChatMessagesViewDelegate(root: View, private val chatMessageListView: IChatListView) : RxViewDelegate<ViewDelegateState, ChatMessagesViewDelegate.Event>(root) {

    private val chatMoreMessagesBelowText: TextView = findView(R.id.chat_more_messages_below_text)
    /**
     * When true, the below text is never faded in, but it still fades out when the list reaches
     * the bottom.
     */
    var shouldHideMessagesBelowText = false

    /**
     * Registered on the adapter in setMessageListAdapter. Both callbacks update the text before
     * pushing the same OnScrolled event, so listeners can't tell the direction from the event.
     */
    private val scrolledBackListener = object : ScrolledBackListener {
        override fun onScrolledBack() {
            showMoreMessagesBelowText()
            pushEvent(Event.OnScrolled)
        }

        override fun onScrolledToBottom() {
            hideMoreMessagesBelowText()
            pushEvent(Event.OnScrolled)
        }
    }

    sealed class Event : ViewDelegateEvent {
        object ChatClicked : Event()
        object OnScrolled : Event()
    }

    init {
        chatMoreMessagesBelowText.setOnClickListener { scrollToBottom() }
        chatMessageListView.setOnClickListener { pushEvent(Event.ChatClicked) }
    }

    fun setMessageListAdapter(adapter: ChatAdapter) {
        chatMessageListView.setChatAdapter(adapter)
        adapter.setScrolledBackListener(scrolledBackListener)
    }

    fun setChatMessageListAccessibility(enabled: Boolean) {
        val accessibilityImportance = if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        // When disabled, the list and all its children are hidden from accessibility services. The
        // view is found by the list's layoutResId inside this delegate's root.
        ViewCompat.setImportantForAccessibility(findView(chatMessageListView.layoutResId), accessibilityImportance)
    }

    fun cleanup() {
        chatMessageListView.onDetach()
    }

    fun scrollToPosition(position: Int) {
        chatMessageListView.scrollToPosition(position)
        // After the jump, a one-shot check on the next layout shows the below text if the last
        // item is still not fully visible, for example after jumping to an older message.
        chatMessageListView.setLastItemNotVisibleListener { showMoreMessagesBelowText() }
    }

    private fun scrollToBottom() {
        chatMessageListView.scrollToBottom()
    }

    private fun showMoreMessagesBelowText() {
        if (!shouldHideMessagesBelowText) {
            AnimationUtil.fadeIn(chatMoreMessagesBelowText)
        }
    }

    private fun hideMoreMessagesBelowText() {
        AnimationUtil.fadeOut(chatMoreMessagesBelowText)
    }
}
