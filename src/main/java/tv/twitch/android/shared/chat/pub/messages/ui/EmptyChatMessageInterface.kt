/*
 * Supplies empty, zero and false defaults for the ChatMessageInterface members it overrides, so
 * subclasses override only what they need.
 */
package tv.twitch.android.shared.chat.pub.messages.ui

import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken

abstract class EmptyChatMessageInterface : ChatMessageInterface {
    /**
     * Each read allocates a new ArrayList rather than returning one shared empty list.
     */
    override val badges: List<MessageBadge>
        get() = ArrayList()

    override val displayName: String
        get() = ""

    override val tokens: List<MessageToken>
        get() = ArrayList()

    override val userName: String
        get() = ""

    override val timestampSeconds: Long
        get() = 0

    override val userId: Int
        get() = 0

    override val isAction: Boolean
        get() = false

    override val isDeleted: Boolean
        get() = false

    override val isSystemMessage: Boolean
        get() = false
}
