/*
 * Wraps a message's id, text and tokens as a ChatMessageInterface; only tokens carry real data,
 * and every other overridden member returns a fixed empty, zero or false value.
 */
package tv.twitch.android.shared.chat.pub.messages.data

import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken

data class ChatMessageContent(
    val messageId: String,
    val messageText: String,
    val messageTokens: List<MessageToken>
) : ChatMessageInterface {

    override val badges: List<MessageBadge>
        get() = emptyList()

    override val tokens: List<MessageToken>
        get() = messageTokens

    override val displayName: String
        get() = ""

    override val userName: String
        get() = ""

    override val timestampSeconds: Long
        get() = 0

    /**
     * This userId is a fixed zero Int, unlike the String authorUserId kept in ChatMessageAuthor.
     */
    override val userId: Int
        get() = 0

    override val isAction: Boolean
        get() = false

    override val isDeleted: Boolean
        get() = false

    override val isSystemMessage: Boolean
        get() = false
}
