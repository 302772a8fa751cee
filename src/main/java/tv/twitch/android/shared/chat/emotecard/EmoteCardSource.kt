/*
 * Names where an emote card was opened, each with its string form.
 */
package tv.twitch.android.shared.chat.emotecard

enum class EmoteCardSource(val sourceString: String) {
    Chat("chat"),
    Whisper("whisper")
}
