/*
 * Holds the text entered in the message input, empty by default.
 */
package tv.twitch.android.shared.messageinput.pub

data class ChatMessageInputState(
    val enteredText: String = ""
)
