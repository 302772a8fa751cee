package tv.twitch.android.shared.chat.messages.legacy

import javax.inject.Inject
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher

/**
 * Adds local system messages to the legacy message list through its live chat source.
 */
class ChatMessagesLegacyDispatcher @Inject constructor(
    private val liveChatSource: LiveChatSource
) : ChatMessagesDispatcher {
    override fun addSystemMessage(messageResource: StringResource, fromButton: Boolean) {
        liveChatSource.addSystemMessage(messageResource, fromButton)
    }
}
