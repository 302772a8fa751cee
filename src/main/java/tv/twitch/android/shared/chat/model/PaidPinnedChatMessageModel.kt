/*
 * Pairs a pinned chat message with its sender, paid level, optional amount text and a flag that
 * controls whether the message is shown.
 */
package tv.twitch.android.shared.chat.model

import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel

data class PaidPinnedChatMessageModel(
    val sender: ChatMessageUser,
    val message: ChatMessageModel,
    val amount: String?,
    val level: PaidPinnedChatLevel,
    val showMessage: Boolean,
)
