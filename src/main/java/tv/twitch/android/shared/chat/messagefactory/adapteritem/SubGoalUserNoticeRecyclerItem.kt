/*
 * Renders a chat notice about a subscriber goal as a RecyclerView row. bindToViewHolder fills the
 * holder's accent color, its system and chat texts, and the goal progress text and bar. It also
 * wires taps and long presses to an optional event dispatcher. The item keeps the last holder it
 * bound, and that holder keeps the item bound to it, so markAsDeleted hides the chat text only
 * while that holder still shows this item. The holder gives its movement method a fixed wrapper
 * that calls whatever long-press listener the latest bind installed.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.content.ContextWrapper
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.creatorgoals.CreatorGoalNoticeModel
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.messages.ui.DeletableChatAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.LongPressAwareLinkMovementMethod
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.util.StringUtils

class SubGoalUserNoticeRecyclerItem(
    private val context: ContextWrapper,
    private val userId: Int?,
    private val timeStampInSeconds: Long?,
    private var messageSpan: Spanned?,
    private val noticeConfig: NoticeConfig,
    private val systemMessageSpan: Spanned?,
    private val clickEventDispatcher: EventDispatcher<ChatItemClickEvent>?,
    private val messageId: String?,
    private val rawMessage: String?,
    private val hasBeenDeleted: Boolean
) : RecyclerAdapterItem, DeletableChatAdapterItem {

    /**
     * Last holder this item was bound to. Holders are recycled, so it may now show another item,
     * which markAsDeleted checks through boundItem.
     */
    private var viewHolder: SubGoalUserNoticeViewHolder? = null

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? SubGoalUserNoticeViewHolder)?.let { messageHolder ->
            this.viewHolder = messageHolder
            // This back-reference lets markAsDeleted tell whether the holder has since been
            // rebound to a different item.
            messageHolder.boundItem = this
            // A creator color wins when present; otherwise the shared special-notice accent
            // resource is resolved against the holder's context.
            val accentColor = noticeConfig.creatorColor
                ?: ContextCompat.getColor(messageHolder.itemView.context, CoreR.color.special_user_notice_accent)
            messageHolder.accent.setBackgroundColor(accentColor)

            setupMessageView(messageHolder.systemMessage, systemMessageSpan)
            setupMessageView(messageHolder.chatMessage, messageSpan)

            val creatorGoalNoticeModel = noticeConfig.creatorGoalNoticeModel
            // Without a dispatcher, this bind installs no click or long-press listener.
            clickEventDispatcher?.let { dispatcher ->
                messageHolder.itemView.setOnClickListener {
                    dispatcher.pushEvent(ChatItemClickEvent.SubGoalNoticeClickEvent(creatorGoalNoticeModel))
                }
                // Returning true reports the long press as handled.
                messageHolder.longPressListener = {
                    dispatcher.pushEvent(
                        ChatItemClickEvent.MessageLongPressEvent(
                            messageId = messageId,
                            messageSenderId = userId,
                            rawMessageString = rawMessage,
                            isDeleted = hasBeenDeleted
                        )
                    )
                    true
                }
            }
            messageHolder.goalProgressText.text = context.getString(StringsR.string.sub_goal_progress_count, creatorGoalNoticeModel.currentContributions, creatorGoalNoticeModel.targetContributions)
            // Integer percentage for the bar: 7 of 20 contributions gives 7*100/20 = 35. A target
            // of zero or below shows 0 and avoids dividing by zero.
            messageHolder.goalProgressBar.progress = if (creatorGoalNoticeModel.targetContributions > 0) {
                (creatorGoalNoticeModel.currentContributions * 100 / creatorGoalNoticeModel.targetContributions)
            } else {
                0
            }
        }
    }

    override fun getUserId(): Int? = userId

    override fun getViewHolderResId(): Int {
        return R.layout.sub_goal_user_notice_message_item
    }

    override fun getItemId(): String? {
        // This item supplies no id.
        return null
    }

    override fun getTimeStamp(): Long? {
        return timeStampInSeconds
    }

    /**
     * Only the chat message is hidden; the system text and goal progress stay. Clearing
     * messageSpan means a later bind hides the chat view again, because setupMessageView hides it
     * for a null span.
     */
    override fun markAsDeleted() {
        viewHolder?.takeIf { it.boundItem === this }?.chatMessage?.visibility = View.GONE
        messageSpan = null
    }

    /**
     * Hides the view when StringUtils.isEmpty reports the span empty. Otherwise it loads any
     * images the span references into the view and sets the span as its text.
     */
    private fun setupMessageView(view: TextView, messageSpan: Spanned?) {
        view.visibilityForBoolean(!StringUtils.isEmpty(messageSpan))
        messageSpan?.let { spanned ->
            GlideHelper.loadImagesFromSpanned(context, spanned, view)
            view.text = spanned
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> SubGoalUserNoticeViewHolder(view) }
    }

    /**
     * Replacement text is ignored; deletion only hides the chat line through markAsDeleted.
     */
    override fun updateDeletedMessage(newMessage: CharSequence) {
        // no-op
    }

    /**
     * Looks up the row's child views once for each inflated view, so later binds reuse them.
     */
    class SubGoalUserNoticeViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val accent: FrameLayout = itemView.findViewById(R.id.accent_frame_layout)
        val systemMessage: TextView = itemView.findViewById(R.id.system_message)
        val chatMessage: TextView = itemView.findViewById(R.id.chat_message)
        val goalProgressText: TextView = itemView.findViewById(R.id.goal_progress_text)
        val goalProgressBar: ProgressBar = itemView.findViewById(R.id.goal_progress_bar)
        var longPressListener: ((MotionEvent) -> Boolean)? = null
        var boundItem: SubGoalUserNoticeRecyclerItem? = null
        /**
         * Handed to the movement method once, at construction. It reads longPressListener on every
         * event, so it picks up listeners from later binds, and it returns false when none is set.
         */
        private val longPressListenerWrapper: (MotionEvent) -> Boolean = { motionEvent: MotionEvent ->
            longPressListener?.let { listener ->
                listener.invoke(motionEvent)
            } ?: false
        }

        init {
            chatMessage.movementMethod = LongPressAwareLinkMovementMethod(chatMessage, longPressListenerWrapper)
        }
    }

    /**
     * Inputs for one notice: an optional creator accent color and the goal model whose counts fill
     * the progress text and bar.
     */
    data class NoticeConfig(
        val creatorColor: Int?,
        val creatorGoalNoticeModel: CreatorGoalNoticeModel
    )
}
