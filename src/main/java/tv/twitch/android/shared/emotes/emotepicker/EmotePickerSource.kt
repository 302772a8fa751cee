/*
 * Lists the picker origins, each with the string the tracker reports as generated_by.
 */
package tv.twitch.android.shared.emotes.emotepicker

enum class EmotePickerSource(val sourceString: String) {
	Chat("stream_chat"),
	Whisper("whisper")
}
