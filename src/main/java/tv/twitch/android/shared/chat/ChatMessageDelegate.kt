/*
 * Adapts a chat library message to the app's ChatMessageInterface, reading every property from the
 * wrapped message on each access instead of caching it. Badges and tokens are converted again by
 * the parser on every read.
 */
package tv.twitch.android.shared.chat

import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.chat.library.model.ChatMessageInfo

class ChatMessageDelegate(private val chatMessage: ChatMessageInfo) : ChatMessageInterface {
    private val parser = ChatMessageParser()

    override val isSystemMessage: Boolean
        get() = chatMessage.userInfo.userMode.system

    override val badges: List<MessageBadge>
        get() = parser.badgesFromChatMessage(chatMessage.badges)

    override val tokens: List<MessageToken>
        get() = parser.tokens(chatMessage.tokens)

    /**
     * A null display name reads as an empty string, and a null user id or timestamp below reads as
     * 0.
     */
    override val displayName: String
        get() = chatMessage.userInfo.displayName ?: ""

    override val isAction: Boolean
        get() = chatMessage.flags.action

    override val isDeleted: Boolean
        get() = chatMessage.flags.deleted

    override val userName: String
        get() = chatMessage.userInfo.userName

    override val userId: Int
        get() = chatMessage.userInfo.userId ?: 0

    override val timestampSeconds: Long
        get() = chatMessage.timestamp ?: 0
}
