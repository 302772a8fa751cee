/*
 * Renders a paid pinned chat message as a recycler row and holds the per-message state that
 * moderation actions change. The outer item keeps the model plus mutable deletion, mod-access and
 * deleted-span fields: markAsDeleted, revealCensoredText, updateDeletedMessage and updateModAccess
 * change them, and the next bind reads them. The nested holder's onBindDataItem either shows only
 * the deleted span, or fills in badges, sender, message, amount and level background.
 * bindToViewHolder separately attaches the username-click and long-press listeners. Glide image
 * targets gathered while binding are cancelled when the holder is recycled.
 */
package tv.twitch.android.shared.chat.messagefactory.adapteritem

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup
import tv.twitch.android.shared.chat.model.PaidPinnedChatMessageModel
import tv.twitch.android.shared.chat.model.getLevelBackgroundResId
import tv.twitch.android.shared.chat.pub.messages.ui.CensorContentChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.DeletableChatAdapterItem
import tv.twitch.android.shared.chat.pub.messages.ui.ModActionableAdapterItem
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.chat.util.ChatUtil
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.GlideChatImageCustomTarget

/**
 * The var constructor parameters are the state the moderation methods below rewrite. A change
 * shows only after the row is bound again.
 */
class PaidPinnedChatMessageRecyclerItem(
    private val context: Context,
    private val model: PaidPinnedChatMessageModel,
    private var hasModAccess: Boolean,
    private var hasBeenDeleted: Boolean,
    private var deletedMergedMessageSpan: Spanned?,
    private val chatItemClickDispatcher: EventDispatcher<ChatItemClickEvent>,
    private val messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>
) : RecyclerAdapterItem, DeletableChatAdapterItem, CensorContentChatAdapterItem, ModActionableAdapterItem {

    class PaidPinnedChatMessageViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {

        private val badges = itemView.findViewById(R.id.paid_user_badge) as TextView
        val user = itemView.findViewById(R.id.paid_user) as TextView
        val messageView = itemView.findViewById(R.id.expanded_paid_pinned_chat) as View
        private val message = itemView.findViewById(R.id.paid_message) as TextView
        private val amount = itemView.findViewById(R.id.bottom_paid_amount) as TextView
        private val deletedMessageView = itemView.findViewById(R.id.deleted_message) as TextView


        /**
         * Grows across every setupSpannedView call in a bind, so image loads for both badges and
         * message are tracked together until onRecycled clears them.
         */
        private var loadedImageTargets: List<GlideChatImageCustomTarget>? = null

        init {
            // The ?. leaves layouts without this icon untouched. It runs once per holder, not on
            // every bind.
            itemView.findViewById<ImageView>(R.id.more_icon)?.visibility = View.GONE
        }

        override fun onRecycled() {
            loadedImageTargets?.let { targets ->
                targets.forEach { target ->
                    GlideHelper.clearPendingGlideLoad(itemView.context.applicationContext, target)
                }
            }
            // Reset so the next bind starts a fresh list instead of appending to targets that were
            // already cleared.
            loadedImageTargets = null
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            super.onBindDataItem(item)
            to(item, PaidPinnedChatMessageRecyclerItem::class.java)?.apply {
                // When deleted, the expanded card is hidden and only the deleted span is shown.
                // The dispatcher is passed so censored spans inside it still report clicks.
                if (hasBeenDeleted) {
                    messageView.visibility = View.GONE
                    deletedMergedMessageSpan?.let { deletedSpan ->
                        setupSpannedView(
                            deletedMessageView,
                            deletedSpan,
                            messageClickEventDispatcher
                        )
                        deletedMessageView.visibility = View.VISIBLE
                    }
                } else {
                    // A recycled holder may have shown a deleted span for an earlier item, so it
                    // is hidden explicitly here.
                    deletedMessageView.visibility = View.GONE
                    setupSender(model)
                    setupMessage(
                        model.showMessage,
                        model.message.messageSpanGroup.messageSpan,
                        messageClickEventDispatcher
                    )
                    setupAmount(model.amount)
                    setupBackground(getLevelBackgroundResId(model.level))
                }
            }
        }

        private fun setupMessage(
            showMessage: Boolean,
            messageSpan: Spanned,
            messageClickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?
        ) {
            // When showMessage is false the body view is hidden and its spans are not touched.
            if (showMessage) {
                setupSpannedView(message, messageSpan, messageClickEventDispatcher)
                message.visibility = View.VISIBLE
            } else {
                message.visibility = View.GONE
            }
        }

        private fun setupSender(model: PaidPinnedChatMessageModel) {
            val badgeSpans = model.message.messageSpanGroup.badgeSpan
            // A null dispatcher means badge spans get no censored-click subject, unlike the
            // message body.
            setupSpannedView(badges, badgeSpans, null)
            // With no badges the name gets the full default margin as left padding; with badges it
            // gets half, since the badge view already sits beside it.
            val margin = if (badgeSpans.isEmpty()) {
                itemView.context.resources.getDimensionPixelSize(CoreResourcesR.dimen.default_margin)
            } else {
                itemView.context.resources.getDimensionPixelSize(CoreResourcesR.dimen.default_margin_half)
            }
            user.setPadding(margin, 0, 0, 0)
            user.text = model.sender.displayName
        }

        private fun setupAmount(amountText: String?) {
            if (amountText != null) {
                amount.text = amountText
                amount.visibility = View.VISIBLE
            } else {
                amount.visibility = View.GONE
            }
        }

        private fun setupBackground(getLevelBackgroundResId: Int) {
            messageView.background =
                ContextCompat.getDrawable(itemView.context, getLevelBackgroundResId)

            // View.setForeground exists only from API 23 (M), so older devices get the level
            // background without the thin border.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                messageView.foreground =
                    ContextCompat.getDrawable(itemView.context,
                        R.drawable.paid_pinned_chat_expanded_border_thin
                    )
            }
            messageView.visibility = View.VISIBLE
        }

        private fun setupSpannedView(
            view: TextView,
            spanned: Spanned,
            clickEventDispatcher: EventDispatcher<ChatMessageClickedEvents>?
        ) {
            if (spanned.isNotEmpty()) {
                if (clickEventDispatcher != null) {
                    ChatUtil.setClickSubjectForCensoredSpans(
                        spanned,
                        clickEventDispatcher
                    )
                }
                loadedImageTargets = loadedImageTargets.orEmpty() +
                    GlideHelper.loadImagesFromSpannedAndGetTargets(view.context, spanned, view).orEmpty()
                view.text = spanned
                // LinkMovementMethod is needed for clickable spans in the text to receive taps.
                view.movementMethod = LinkMovementMethod.getInstance()
            }
            view.visibility = if (spanned.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The listeners read model and hasBeenDeleted when they fire, so a long press reports the
     * deletion state at click time, not at bind time.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? PaidPinnedChatMessageViewHolder)?.apply {
            setupShowUserDialogClick(user)
            setupCopyMessage(messageView)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.paid_pinned_chat_message_item
    }

    /**
     * The message id serves as the adapter item id.
     */
    override fun getItemId(): String? {
        return model.message.messageId
    }

    override fun getUserId(): Int? {
        return model.sender.userId
    }

    override fun getTimeStamp(): Long? {
        return model.message.timeStampSeconds
    }

    override fun markAsDeleted() {
        // The span is built from the merged span with the current hasModAccess. The row shows it
        // only on its next bind, when hasBeenDeleted is true.
        deletedMergedMessageSpan = ChatUtil.createDeletedSpanFromChatMessageSpan(
            model.message.messageId,
            model.message.messageSpanGroup.mergedSpan,
            context,
            messageClickEventDispatcher,
            hasModAccess
        )
        hasBeenDeleted = true
    }

    override fun revealCensoredText() {
        (model.message.messageSpanGroup.messageSpan as? Spanned)?.also {
            ChatUtil.revealCensoredMessageSpans(it)?.let { revealedSpan ->
                if (hasBeenDeleted) {
                    deletedMergedMessageSpan = revealedSpan
                } else {
                    model.message.messageSpanGroup =
                        model.message.messageSpanGroup.copy(messageSpan = revealedSpan)
                }
            }
        }
    }

    override fun updateDeletedMessage(newMessage: CharSequence) {
        // Replaces the deleted span outright; the new text appears on the next bind because
        // hasBeenDeleted drives the display.
        deletedMergedMessageSpan = SpannedString(newMessage)
    }

    override fun updateModAccess(hasModAccess: Boolean) {
        // The stored flag is used by later markAsDeleted calls, while existing deleted spans
        // inside the message span are updated in place.
        this.hasModAccess = hasModAccess
        ChatUtil.updateModAccessForDeletedSpans(
            model.message.messageSpanGroup.messageSpan,
            hasModAccess
        )
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView -> PaidPinnedChatMessageViewHolder(itemView) }
    }

    private fun setupShowUserDialogClick(view: View) {
        view.forceAccessibleTouchArea()
        view.setOnClickListener {
            chatItemClickDispatcher.pushEvent(
                ChatItemClickEvent.UsernameClickedEvent(
                    model.sender,
                    model.message.messageId,
                    model.message.messageSpanGroup.rawMessage
                )
            )
        }
    }

    private fun setupCopyMessage(view: View) {
        view.setOnLongClickListener {
            chatItemClickDispatcher.pushEvent(
                ChatItemClickEvent.MessageLongPressEvent(
                    model.message.messageId,
                    model.sender.userId,
                    model.message.messageSpanGroup.rawMessage,
                    hasBeenDeleted
                )
            )
            // Returning true consumes the long press, so the view does not also fire a normal
            // click.
            true
        }
    }
}
