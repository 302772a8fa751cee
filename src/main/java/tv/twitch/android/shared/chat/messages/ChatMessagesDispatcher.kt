package tv.twitch.android.shared.chat.messages

import tv.twitch.android.core.strings.StringResource

/**
 * Adds a local system message to the chat's message list.
 */
interface ChatMessagesDispatcher {
    fun addSystemMessage(messageResource: StringResource, fromButton: Boolean)
}
