/*
 * Builds a system chat message from a string resource with ChatMessageV2Parser and passes it
 * straight to ChatMessagesAdapterBinder, so nothing goes through a live chat source.
 */
package tv.twitch.android.shared.chat.messages.refactor

import javax.inject.Inject
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessageV2Parser

/**
 * Adds local system messages to the refactored message list.
 */
class ChatMessagesDispatcherImpl @Inject constructor(
    private val chatMessagesAdapterBinder: ChatMessagesAdapterBinder,
    private val chatMessageParser: ChatMessageV2Parser
) : ChatMessagesDispatcher {
    override fun addSystemMessage(messageResource: StringResource, fromButton: Boolean) {
        // The parser builds the message and the binder adds it; fromButton is handed to the parser
        // unchanged, and this class keeps no state of its own.
        chatMessagesAdapterBinder.addMessage(chatMessageParser.convertToSystemMessage(messageResource, fromButton))
    }
}
