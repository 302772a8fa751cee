/*
 * Lists where the emote picker appears, each with the string used for tracking.
 */
package tv.twitch.android.shared.messageinput.pub

enum class EmotePickerLocation(val trackingString: String) {
    Channel("channel"),
    Whispers("whisper_convo"),
    OneChatCompact("one_chat_compact"),
    OneChatExpanded("one_chat_expanded")
}
