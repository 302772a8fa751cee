package tv.twitch.android.shared.chat.pub.rules

/**
 * Asks the chat to show its rules.
 */
sealed class ChatRulesRequest {
    object ShowPrompt : ChatRulesRequest()
}
