package tv.twitch.android.shared.chat.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

/**
 * Covers an emote in a chat line; a tap sends [ChatItemClickEvent.EmoteClickEvent] (which opens the
 * emote card).
 */
class ClickableEmoteSpan(
    private val emoteId: String,
    private val messageId: String?,
    private val userId: Int?,
    private val dispatcher: EventDispatcher<ChatItemClickEvent>
) : ClickableSpan() {

    override fun onClick(widget: View) {
        dispatcher.pushEvent(ChatItemClickEvent.EmoteClickEvent(emoteId, messageId, userId))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
