/*
 * Three singleton events for the chat rules prompt: shown, dismissed and accepted.
 */
package tv.twitch.android.shared.chat.pub.rules

sealed class ChatRulesEvent {
    object ChatRulesShown : ChatRulesEvent()
    object ChatRulesDismissed : ChatRulesEvent()
    object ChatRulesAccepted : ChatRulesEvent()
}
