/*
 * Shows one Q&A submission as a styled chat-message line inside a recycler list. The item carries
 * the submission, the channel id and a name-color resolver. Its view holder reads these off the
 * bound item, wraps the submission in a chat-message adapter, and hands that to the shared chat
 * span factory. Inline images in the resulting span are loaded through Glide, and their targets
 * are kept so that recycling the holder can cancel loads still pending.
 */
package tv.twitch.android.shared.qna.impl.highlight.queue

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanFactory
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.qna.impl.R
import tv.twitch.android.shared.qna.pub.models.QnaSubmission
import tv.twitch.android.shared.ui.elements.GlideHelper
import tv.twitch.android.shared.ui.elements.span.GlideChatImageCustomTarget

class QnaSubmissionRecyclerItem(
    context: Context,
    private val channelId: Int,
    private val nameColorResolver: (Context) -> Int,
    model: QnaSubmission,
    private val chatMessageSpanFactory: ChatMessageSpanFactory
) : ModelRecyclerAdapterItem<QnaSubmission>(context, model) {
    /**
     * The span factory goes into the holder when it is created, while the channel id and color
     * resolver are read from whichever item is bound.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator {
        QnaSubmissionViewHolder(it, chatMessageSpanFactory)
    }

    override fun getViewHolderResId() = R.layout.qna_submission_recycler_item

    class QnaSubmissionViewHolder(
        itemView: View,
        private val chatMessageSpanFactory: ChatMessageSpanFactory
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val chatMessage: TextView = itemView.findViewById(R.id.qna_chat_message_item)
        /**
         * Replaced on every successful bind and stays null until the first one.
         */
        private var loadedImageTargets: List<GlideChatImageCustomTarget>? = null
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val qnaSubmissionRecyclerItem = to<QnaSubmissionRecyclerItem>(item, QnaSubmissionRecyclerItem::class.java)
            // When the conversion yields null, the block is skipped and the view keeps its
            // previous text and targets.
            qnaSubmissionRecyclerItem?.let {
                // Links are clickable and mentions are not highlighted. The submission id serves
                // as the message id, and mergedSpan collapses the span group into a single text.
                val chatMessageSpan = chatMessageSpanFactory.createChatMessageSpanGroup(
                    context = itemView.context,
                    chatMessageInterface = createChatMessageInterface(it.model),
                    hasClickableLink = true,
                    hasChatMentions = false,
                    nameColorResolver = it.nameColorResolver,
                    channelId = it.channelId,
                    webViewSourceTrackingParam = WebViewSource.Other,
                    id = it.model.id
                ).mergedSpan

                loadedImageTargets = GlideHelper.loadImagesFromSpannedAndGetTargets(itemView.context, chatMessageSpan, chatMessage)
                chatMessage.text = chatMessageSpan
            }
        }

        override fun onRecycled() {
            // Clearing the stored targets keeps a slow image load from landing on a view that has
            // been reused for another row.
            loadedImageTargets?.forEach { GlideHelper.clearPendingGlideLoad(itemView.context.applicationContext, it) }
            super.onRecycled()
        }

        /**
         * Each getter reads the submission on every access. Fields with no Q&A meaning are fixed:
         * not an action, not deleted, not a system message, and a timestamp of 0.
         */
        private fun createChatMessageInterface(submission: QnaSubmission) =
            object : ChatMessageInterface {
                override val badges: List<MessageBadge?>
                    get() = submission.author.authorDisplayBadges.map { MessageBadge(it.setId, it.version) }
                override val displayName: String
                    get() = submission.author.authorUserName
                override val isAction: Boolean
                    get() = false
                override val isDeleted: Boolean
                    get() = false
                override val isSystemMessage: Boolean
                    get() = false
                override val timestampSeconds: Long
                    get() = 0
                override val tokens: List<MessageToken>?
                    get() = submission.messageContent.messageTokens
                override val userId: Int
                    get() = submission.author.authorUserId.toInt()
                // Both userName and displayName come from authorUserName.
                override val userName: String
                    get() = submission.author.authorUserName
            }
    }
}
