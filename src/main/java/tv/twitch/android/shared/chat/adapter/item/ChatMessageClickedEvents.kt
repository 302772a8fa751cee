/*
 * Two click events a chat message item can report: a tap on a censored part, carrying its tracking
 * info, or on a deleted message, carrying its original text.
 */
package tv.twitch.android.shared.chat.adapter.item

import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo

sealed class ChatMessageClickedEvents {
    data class CensoredMessagePartClickedEvent(val messageId: String?, val trackingInfo: CensoredMessageTrackingInfo) : ChatMessageClickedEvents()
    data class DeletedMessageClickedEvent(val messageId: String?, val originalMessage: CharSequence) : ChatMessageClickedEvents()
}
