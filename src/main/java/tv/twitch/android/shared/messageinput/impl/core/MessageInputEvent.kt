/*
 * A closed set of message input actions: toggling either picker, completing a suggestion string,
 * or tapping the input.
 */
package tv.twitch.android.shared.messageinput.impl.core

internal sealed class MessageInputEvent {
    object ToggleBitsPickerRequested : MessageInputEvent()
    object ToggleEmotePickerRequested : MessageInputEvent()
    data class SuggestionCompleted(val suggestion: String) : MessageInputEvent()
    object MessageInputClicked : MessageInputEvent()
}
