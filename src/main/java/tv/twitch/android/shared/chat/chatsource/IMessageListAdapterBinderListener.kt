package tv.twitch.android.shared.chat.chatsource

import tv.twitch.chat.library.model.ChatLiveMessage

/**
 * Told about the chat messages the message list adds, and asked whether a channel's chat is still
 * the one shown.
 */
interface IMessageListAdapterBinderListener {
    fun isCurrentlyShowingChannel(channelId: Int): Boolean

    fun onChatMessagesSent(chatMessages: List<ChatLiveMessage>)
}
