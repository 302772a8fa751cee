/*
 * Marks a deleted-message notice as clickable and keeps the original text. A click pushes a
 * deleted-message event carrying that text only when the viewer has mod access; otherwise the
 * click does nothing. hasModAccess can be changed later by updateModAccessForDeletedSpans.
 */
package tv.twitch.android.shared.chat.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents

class DeletedMessageClickableSpan(
    private val messageId: String?,
    private val originalMessage: CharSequence,
    var hasModAccess: Boolean,
    private val eventDispatcher: EventDispatcher<ChatMessageClickedEvents>?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // This indicates whether the user is eligible to perform mod actions
        if (hasModAccess) {
            eventDispatcher?.pushEvent(
                ChatMessageClickedEvents.DeletedMessageClickedEvent(
                    messageId,
                    originalMessage
                )
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Only viewers with mod access see the underline.
        if (!hasModAccess) {
            ds.isUnderlineText = false
        }
    }
}
