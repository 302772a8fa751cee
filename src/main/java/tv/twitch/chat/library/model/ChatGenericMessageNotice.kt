/*
 * Pairs a chat message's details with its non-null message identifier.
 */
package tv.twitch.chat.library.model

data class ChatGenericMessageNotice(val messageInfo: ChatMessageInfo, val messageId: String)
