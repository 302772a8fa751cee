/*
 * Holds a chat message's optional timestamp and id together with its replaceable span group.
 */
package tv.twitch.android.shared.chat.model

import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup

data class ChatMessageModel(
    val timeStampSeconds: Long?,
    val messageId: String?,
    var messageSpanGroup: ChatMessageSpanGroup
)
