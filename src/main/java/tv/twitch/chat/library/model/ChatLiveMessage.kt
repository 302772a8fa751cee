/*
 * Pairs a live chat message's details with an identifier that may be null.
 */
package tv.twitch.chat.library.model

data class ChatLiveMessage(val messageId: String?, val messageInfo: ChatMessageInfo)
