/*
 * Declares the fields that every chat message exposes for display.
 */
package tv.twitch.android.shared.chat.pub.messages.ui

import tv.twitch.android.models.chat.MessageBadge
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken

interface ChatMessageInterface {
    /**
     * Entries may be null.
     */
    val badges: List<MessageBadge?>
    val displayName: String
    val isAction: Boolean
    val isDeleted: Boolean
    val isSystemMessage: Boolean
    /**
     * Counted in seconds, not milliseconds.
     */
    val timestampSeconds: Long
    /**
     * Nullable, which is not the same as an empty list.
     */
    val tokens: List<MessageToken>?
    val userId: Int
    val userName: String
}
