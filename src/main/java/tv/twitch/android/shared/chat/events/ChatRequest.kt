/*
 * Chat request type whose one case asks to show actions for a user, optionally tied to a message.
 */
package tv.twitch.android.shared.chat.events

import tv.twitch.android.shared.chat.messages.ChatMessageUser

sealed class ChatRequest {
    data class ShowUserActions(
        val user: ChatMessageUser,
        val messageId: String? = null,
        val rawMessageString: String? = null,
    ) : ChatRequest()
}
