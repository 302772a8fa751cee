/*
 * Builds the chat row shown when a message has been deleted. It holds the moderator name, the
 * author name and the deleted text. Its inner view holder first shows the notice with a
 * link-coloured click-to-show placeholder in place of the text, then swaps in the real text on
 * tap. The revealed state lives on the item in isShowingMessageText, so rebinding the same item
 * after a reveal shows the text straight away. Equality and hashing use only the three strings.
 */
package tv.twitch.android.shared.chat.messagefactory

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.item.ChatMessageViewHolder
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem

class DeletedMessageModNoticeRecyclerItem(private val modUserName: String?, private val userName: String?, private val messageText: String) :
    RecyclerAdapterItem, ChatAdapterItem {
    /**
     * Lives on the item rather than the view holder, so a recycled view bound to this item keeps
     * the revealed state; it is left out of equals and hashCode, so items differing only in this
     * flag compare equal.
     */
    private var isShowingMessageText = false

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator({ item -> DeletedMessageNoticeViewHolder(item) })
    }

    @LayoutRes
    override fun getViewHolderResId(): Int {
        return R.layout.deleted_mod_notice
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeletedMessageModNoticeRecyclerItem) return false

        if (modUserName != other.modUserName) return false
        if (userName != other.userName) return false
        if (messageText != other.messageText) return false

        return true
    }

    override fun getItemId(): String? {
        return null
    }

    override fun hashCode(): Int {
        var result = modUserName?.hashCode() ?: 0
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + messageText.hashCode()
        return result
    }

    inner class DeletedMessageNoticeViewHolder(itemView: View) : ChatMessageViewHolder(itemView) {

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            val context = itemView.context
            // Looks up the bound item by class; if the bound item is not this type, the let block
            // is skipped and the view is left unchanged.
            val deletedMessageRecyclerItem = getBindingDataItem(DeletedMessageModNoticeRecyclerItem::class.java)

            deletedMessageRecyclerItem?.let {
                // The three-argument moderator format is used only when both names are non-null.
                // Otherwise the shorter format with just the text is used, so a known userName
                // with a null modUserName still falls back.
                val modNoticeText =
                    if (it.modUserName != null && it.userName != null) context.getString(StringsR.string.message_deleted_notice, it.modUserName, it.userName, it.messageText)
                    else context.getString(StringsR.string.user_message_deleted_notice,  it.messageText)

                val text: CharSequence?
                if(it.isShowingMessageText) {
                    text = modNoticeText
                } else {
                    // Built with the same format choice as modNoticeText, so the hidden and
                    // revealed strings differ only in the final argument.
                    val clickToRevealText = "<" + context.getString(StringsR.string.click_to_show) + ">"
                    val messageText =
                        if (it.modUserName != null && it.userName != null) context.getString(StringsR.string.message_deleted_notice, it.modUserName, it.userName, clickToRevealText)
                        else context.getString(StringsR.string.user_message_deleted_notice, clickToRevealText)
                    val spannableMessageText = SpannableString(messageText)

                    text = spannableMessageText

                    // Finds where the placeholder landed in the formatted string so only that run
                    // gets the link colour. For example, index 30 and a 14-char placeholder colour
                    // characters 30 to 44.
                    val highlightTextIndex = messageText.indexOf(clickToRevealText)

                    spannableMessageText.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                ResourcesR.color.text_link
                            )
                        ),
                        highlightTextIndex,
                        highlightTextIndex + clickToRevealText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                messageTextView.text = text
                // A new listener is set on every bind. Only the first tap while hidden replaces
                // the text and sets the item flag; later taps do nothing.
                messageTextView.setOnClickListener { _ ->
                    if(!it.isShowingMessageText) {
                        messageTextView.text = modNoticeText
                        it.isShowingMessageText = true
                    }
                }

                // set text color
                messageTextView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        ResourcesR.color.text_alt_2
                    )
                )
            }
        }
    }

    override fun toString(): String {
        return "DeletedMessageModNoticeRecyclerItem(modUserName=$modUserName, userName=$userName, messageText=$messageText)"
    }
}
