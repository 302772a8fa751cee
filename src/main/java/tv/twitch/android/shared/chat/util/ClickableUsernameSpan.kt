package tv.twitch.android.shared.chat.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener

/**
 * Covers the author's name in a chat line; a tap hands the author and the message to the listener.
 */
class ClickableUsernameSpan(
    private val userId: Int?,
    private val username: String?,
    private val displayName: String?,
    private val messageId: String?,
    private val messageContent: String?,
    private val listener: IClickableUsernameSpanListener
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(userId, username, displayName, messageId, messageContent)
    }

    /**
     * The name keeps the color spans set on it: no link color, no underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
