/*
 * A chat list item holds one message's data and its mutable display flags, and a view holder turns
 * them into rendered text on bind. The flags for deleted, uncensored, mod access and replacement
 * text are changed through the interface overrides. They only take effect at the next bind. There
 * the holder picks a base span, transforms it for deletion or uncensoring, wires censored-span
 * clicks, starts image loads and applies optional size, padding and spacing. Image targets from a
 * bind are kept on the holder so onRecycled can clear their pending loads.
 */
package tv.twitch.android.shared.chat.adapter.item

import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.SystemMessageType
import tv.twitch.android.shared.chat.pub.messages.ui.CensorContentChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.DeletableChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.ModActionableAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ChatUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.GlideChatImageCustomTarget

/**
 * Being a data class, equality, hashCode and copy() cover only constructor properties, so
 * isUncensored and updatedMessage are ignored by them, and messageSpanCreator compares by lambda
 * identity.
 */
data class MessageRecyclerItem(
    private val messageHeader: StringResource? = null,
    internal val messageId: String? = null,
    private val authorUserId: Int? = null,
    private val username: String? = null,
    private val displayName: String? = null,
    private val messageTimestamp: Long? = 0L,
    private val messageSpanCreator: (Context) -> Spanned,
    private val msgType: SystemMessageType? = null,
    var textSizePx: Float = 0.0f,
    var paddingPx: Int = 0,
    var lineSpacingMultiplier: Float = 0f,
    internal var hasModAccess: Boolean = false,
    internal var hasBeenDeleted: Boolean = false,
    internal val rawMessage: String?,
    private val clickEventDispatcher: EventDispatcher<ChatItemClickEvent>? = null,
    private val messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>? = null
) : RecyclerAdapterItem, DeletableChatAdapterItem, CensorContentChatAdapterItem, ModActionableAdapterItem {

    /**
     * Set only by revealCensoredText and never reset; at bind it is consulted only when the item
     * is not deleted.
     */
    private var isUncensored: Boolean = false
    /**
     * When non-null, this replaces the result of messageSpanCreator at every later bind.
     */
    private var updatedMessage: Spanned? = null

    override fun getViewHolderResId(): Int {
        return R.layout.chat_message_item
    }

    override fun getItemId(): String? {
        return messageId
    }

    override fun getUserId(): Int? {
        return authorUserId
    }

    override fun getTimeStamp(): Long? {
        return messageTimestamp
    }

    /**
     * Only flips the flag; the visible text changes when the item is next bound.
     */
    override fun markAsDeleted() {
        hasBeenDeleted = true
    }

    /**
     * Clearing hasBeenDeleted makes the next bind show the new text as given, instead of wrapping
     * it again as a deleted span.
     */
    override fun updateDeletedMessage(newMessage: CharSequence) {
        this.updatedMessage = SpannedString(newMessage)
        this.hasBeenDeleted = false
    }

    /**
     * A deleted item still renders as deleted, because deletion is checked first at bind.
     */
    override fun revealCensoredText() {
        isUncensored = true
    }

    override fun updateModAccess(hasModAccess: Boolean) {
        this.hasModAccess = hasModAccess
    }

    private class ViewHolder(itemView: View) : ChatMessageViewHolder(itemView) {
        /**
         * Replaced on each successful bind and read by onRecycled to cancel outstanding image
         * loads.
         */
        private var loadedImageTargets: List<GlideChatImageCustomTarget>? = null
        private val messageHeader: TextView = itemView.findViewById(R.id.chat_message_header)

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Read once so the NO_POSITION check and the lookup below use the same value.
            val bindingAdapterPosition = bindingAdapterPosition
            // Without an adapter position the item can only be resolved through its nested item
            val parsedAdapterItem =
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) item.nestedItem() as? MessageRecyclerItem else getBindingDataItem(
                    MessageRecyclerItem::class.java
                )
            // When no MessageRecyclerItem can be resolved, the view keeps whatever it showed
            // before.
            if (parsedAdapterItem != null) {
                // A replacement set by updateDeletedMessage wins over the span creator, which
                // receives the view's context.
                val message =
                    parsedAdapterItem.updatedMessage ?: parsedAdapterItem.messageSpanCreator(
                        itemView.context
                    )
                // Deleted beats uncensored, which beats plain. For example, deleted and uncensored
                // both true yields the deleted span. A null result from either ChatUtil call falls
                // back to the unmodified message.
                val deletedMessage = (if (parsedAdapterItem.hasBeenDeleted) {
                    ChatUtil.createDeletedSpanFromChatMessageSpan(
                        parsedAdapterItem.messageId,
                        message,
                        itemView.context,
                        parsedAdapterItem.messageClickEventDispatcher,
                        parsedAdapterItem.hasModAccess
                    )
                } else if (parsedAdapterItem.isUncensored) {
                    ChatUtil.revealCensoredMessageSpans(message)
                } else {
                    null
                }) ?: message
                // Runs on the final span, whichever branch produced it.
                ChatUtil.setClickSubjectForCensoredSpans(
                    deletedMessage,
                    parsedAdapterItem.messageClickEventDispatcher
                )

                // Image loads are started from the final span into messageTextView before that
                // span is set as its text.
                loadedImageTargets =
                    GlideHelper.loadImagesFromSpannedAndGetTargets(
                        itemView.context,
                        deletedMessage,
                        messageTextView
                    )
                messageTextView.text = deletedMessage
                // A missing StringResource passes null here.
                messageHeader.setTextAndVisibilityIfValid(
                    parsedAdapterItem.messageHeader?.getString(itemView.context)
                )
                // Only positive values are applied. The zero defaults leave the view as it is,
                // including any size set by an earlier bind on this reused holder.
                if (parsedAdapterItem.textSizePx > 0.0f) {
                    // COMPLEX_UNIT_PX makes the value raw pixels, so 42f means 42 px on every
                    // screen density.
                    messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parsedAdapterItem.textSizePx)
                }
                if (parsedAdapterItem.paddingPx > 0) {
                    // The same value is used for all four sides.
                    messageTextView.setPadding(
                        parsedAdapterItem.paddingPx,
                        parsedAdapterItem.paddingPx,
                        parsedAdapterItem.paddingPx,
                        parsedAdapterItem.paddingPx
                    )
                }
                if (parsedAdapterItem.lineSpacingMultiplier > 0f) {
                    messageTextView.setLineSpacing(
                        1.0f,
                        parsedAdapterItem.lineSpacingMultiplier
                    )
                }
                // The dispatching listener is installed only when a dispatcher exists; otherwise a
                // listener that consumes nothing replaces any earlier one. It reads hasBeenDeleted
                // when the press happens, not when the item was bound.
                longPressListener = { _ -> false }
                parsedAdapterItem.clickEventDispatcher?.let { dispatcher ->
                    longPressListener = { _ ->
                        dispatcher.pushEvent(
                            ChatItemClickEvent.MessageLongPressEvent(
                                parsedAdapterItem.messageId,
                                parsedAdapterItem.authorUserId,
                                parsedAdapterItem.rawMessage,
                                parsedAdapterItem.hasBeenDeleted
                            )
                        )
                        true
                    }
                }
            }
        }

        override fun onRecycled() {
            // Clearing uses the application context rather than the view's context.
            loadedImageTargets?.forEach { target ->
                GlideHelper.clearPendingGlideLoad(
                    itemView.context.applicationContext,
                    target
                )
            }
        }
    }

    /**
     * Each generated holder wraps the inflated chat_message_item view.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> ViewHolder(itemView) }
    }

    companion object {
        /**
         * Requires a non-null author id, timestamp and click dispatcher, and keeps the span
         * creator lazy so the span is built per bind with the current context.
         */
        fun create(
            messageId: String?,
            authorUserId: Int,
            username: String?,
            displayName: String?,
            messageTimestamp: Long,
            messageSpanCreator: (Context) -> Spanned,
            hasModAccess: Boolean,
            hasBeenDeleted: Boolean,
            rawMessage: String?,
            clickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
            messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?,
            messageHeader: StringResource?
        ): MessageRecyclerItem {
            return MessageRecyclerItem(
                messageHeader,
                messageId = messageId,
                authorUserId = authorUserId,
                username = username,
                displayName = displayName,
                messageTimestamp = messageTimestamp,
                messageSpanCreator = messageSpanCreator,
                hasModAccess = hasModAccess,
                hasBeenDeleted = hasBeenDeleted,
                rawMessage = rawMessage,
                clickEventDispatcher = clickEventDispatcher,
                messageClickEventDispatcher = messageClickEventDispatcher
            )
        }

        /**
         * Wraps an already built Spanned in a lambda that ignores the context, so every bind
         * reuses the same span instance.
         */
        fun create(
            messageId: String?,
            authorUserId: Int?,
            username: String?,
            displayName: String?,
            messageTimestamp: Long?,
            message: Spanned,
            hasModAccess: Boolean,
            hasBeenDeleted: Boolean,
            rawMessage: String?,
            clickEventDispatcher: EventDispatcher<ChatItemClickEvent>,
            messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?,
            messageHeader: StringResource?
        ): MessageRecyclerItem = MessageRecyclerItem(
            messageHeader,
            messageId = messageId,
            authorUserId = authorUserId,
            username = username,
            displayName = displayName,
            messageTimestamp = messageTimestamp,
            messageSpanCreator = { message },
            hasModAccess = hasModAccess,
            hasBeenDeleted = hasBeenDeleted,
            rawMessage = rawMessage,
            clickEventDispatcher = clickEventDispatcher,
            messageClickEventDispatcher = messageClickEventDispatcher
        )

        /**
         * The raw message becomes the span's plain text without styling, and the timestamp
         * defaults to 0.
         */
        fun create(
            message: Spanned,
            messageTimestamp: Long = 0
        ) = create(
            { message },
            message.toString(),
            messageTimestamp
        )

        /**
         * Builds an item with no id, author, header or dispatchers. Its long press therefore
         * consumes nothing, and the deletion and censor helpers receive a null dispatcher.
         */
        fun create(
            messageSpanCreator: (Context) -> Spanned,
            rawMessage: String?,
            messageTimestamp: Long
        ) = MessageRecyclerItem(
            null,
            messageId = null,
            authorUserId = null,
            username = null,
            displayName = null,
            messageTimestamp = messageTimestamp,
            messageSpanCreator = messageSpanCreator,
            hasModAccess = false,
            hasBeenDeleted = false,
            rawMessage = rawMessage,
            clickEventDispatcher = null,
            messageClickEventDispatcher = null
        )
    }
}
