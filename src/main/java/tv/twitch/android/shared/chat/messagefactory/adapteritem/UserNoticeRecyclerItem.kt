/*
 * Adapts one user notice chat entry to a RecyclerView list. The item holds the notice's ids,
 * timestamp, text spans and config. Each bind packs these into a UserNoticeViewState, which the
 * nested holder passes to a UserNoticeViewDelegate for drawing. The config chooses the layout. The
 * click dispatcher passed in builds the holder's delegate and also decides whether long presses
 * are handled. Deletion works by clearing the stored message span, so it only shows after the item
 * is bound again.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.pub.messages.ui.DeletableChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent

class UserNoticeRecyclerItem(
    private val userId: Int?,
    private val timeStampInSeconds: Long?,
    private var messageSpan: Spanned? = null,
    private val noticeConfig: UserNoticeConfig,
    private val systemMessageSpan: Spanned? = null,
    private val clickEventDispatcher: EventDispatcher<ChatItemClickEvent>? = null,
    private val messageId: String? = null,
    private val rawMessage: String? = null,
    private val hasBeenDeleted: Boolean = false,
) : RecyclerAdapterItem, DeletableChatAdapterItem {
    override fun getUserId(): Int? {
        return userId
    }

    /**
     * Holders of any other type are ignored. A fresh state is built on every bind, so a change
     * made by markAsDeleted appears on the next bind. handleLongPress is true only when a
     * dispatcher was supplied.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is UserNoticeViewHolder) {
            viewHolder.render(
                    UserNoticeViewState(
                            userId,
                            timeStampInSeconds,
                            messageId,
                            messageSpan,
                            rawMessage,
                            systemMessageSpan,
                            hasBeenDeleted,
                            noticeConfig,
                            clickEventDispatcher != null,
                    ),
            )
        }
    }

    /**
     * Every holder created by this generator shares the item's dispatcher, which its delegate uses
     * to push long-press events.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
            ViewHolderGenerator { view -> UserNoticeViewHolder(view, clickEventDispatcher) }

    /**
     * Different notice configs can inflate different layouts, and each must contain the view ids
     * that UserNoticeViewDelegate looks up.
     */
    override fun getViewHolderResId(): Int = noticeConfig.layoutId

    override fun getItemId(): String? {
        return messageId
    }

    override fun getTimeStamp(): Long? {
        return timeStampInSeconds
    }

    /**
     * Only the message span is cleared; hasBeenDeleted keeps the value given to the constructor.
     */
    override fun markAsDeleted() {
        messageSpan = null
    }

    override fun updateDeletedMessage(newMessage: CharSequence) {
        // No-op.
    }

    class UserNoticeViewHolder(
            itemView: View,
            dispatcher: EventDispatcher<ChatItemClickEvent>?,
    ) : AbstractTwitchRecyclerViewHolder(itemView) {

        /**
         * Without a dispatcher the delegate falls back to its own default one. In that case the
         * item also passes handleLongPress as false, so no long-press event is pushed.
         */
        private val viewDelegate =
                when (dispatcher) {
                    null -> UserNoticeViewDelegate(itemView)
                    else ->
                            UserNoticeViewDelegate(
                                    itemView,
                                    dispatcher,
                            )
                }

        fun render(state: UserNoticeViewState) = viewDelegate.render(state)
    }
}
