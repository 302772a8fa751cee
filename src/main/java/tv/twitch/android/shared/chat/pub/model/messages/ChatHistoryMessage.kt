/*
 * Represents a past chat message as a ChatMessageInterface, keeping the sender, name color, badges
 * and tokens.
 */
package tv.twitch.android.shared.chat.pub.model.messages

import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface

class ChatHistoryMessage(
    override val userId: Int,
    override val userName: String,
    override val displayName: String,
    val nameColor: String?,
    override val badges: List<MessageBadge>,
    override val tokens: List<MessageToken>
) : ChatMessageInterface {
    /**
     * These getters return fixed values: never a system, deleted or action message, and the
     * timestamp is always zero.
     */
    override val isSystemMessage: Boolean
        get() = false
    override val isDeleted: Boolean
        get() = false
    override val isAction: Boolean
        get() = false
    override val timestampSeconds: Long
        get() = 0
}
