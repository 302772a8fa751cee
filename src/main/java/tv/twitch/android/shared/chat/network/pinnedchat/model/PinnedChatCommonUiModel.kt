package tv.twitch.android.shared.chat.network.pinnedchat.model

import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent

/**
 * What every pinned chat message holds: the pin's id, its channel, the pinned message and its
 * author.
 */
data class PinnedChatCommonUiModel(
    val id: String,
    val channelId: String,
    val pinnedMessage: ChatMessageContent,
    val author: ChatMessageAuthor
)
