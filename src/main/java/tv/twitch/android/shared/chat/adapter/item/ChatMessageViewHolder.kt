/*
 * Base holder for chat rows that binds the message TextView to a long-press-aware link movement
 * method, which sends long presses to a listener that subclasses may set.
 */
package tv.twitch.android.shared.chat.adapter.item

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.util.LongPressAwareLinkMovementMethod

abstract class ChatMessageViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
    val messageTextView: TextView = itemView.findViewById(R.id.chat_message_item)

    protected var longPressListener: ((MotionEvent) -> Boolean)? = null

    /**
     * Reads longPressListener at each press, so subclasses can set or replace it after init;
     * returns false when none is set.
     */
    private val longPressListenerWrapper = { ev: MotionEvent -> longPressListener?.invoke(ev) ?: false }

    init {
        messageTextView.movementMethod = LongPressAwareLinkMovementMethod(
                messageTextView,
                longPressListenerWrapper)
    }
}
