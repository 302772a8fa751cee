/*
 * Marks a censored part of a chat message as clickable while keeping the hidden original text, so
 * it can be restored later. A click pushes a censored-part event with the message id and tracking
 * info. The dispatcher is usually assigned after construction.
 */
package tv.twitch.android.shared.chat.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

class CensoredMessageSpan(
    private val messageId: String?,
    val originalMessage: CharSequence,
    private val trackingInfo: CensoredMessageTrackingInfo,
    var messageClickDispatcher: EventDispatcher<ChatMessageClickedEvents>? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Clicks push nothing until a dispatcher is set, for example by
        // setClickSubjectForCensoredSpans.
        messageClickDispatcher?.pushEvent(
            ChatMessageClickedEvents.CensoredMessagePartClickedEvent(
                messageId,
                trackingInfo
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Keeps the superclass link styling but removes the underline.
        ds.isUnderlineText = false
    }

}
