/*
 * Says where a moderation action came from, with value being the string sent in events.
 */
package tv.twitch.android.shared.chat.tracking

enum class ModerationActionSource(val value: String) {
    ModerationCard("moderation_card"),
    ChatCommand("chat_command")
}
