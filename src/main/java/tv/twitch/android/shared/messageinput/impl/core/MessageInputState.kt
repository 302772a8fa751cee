/*
 * A snapshot of the entered text and of send button and keyboard visibility.
 */
package tv.twitch.android.shared.messageinput.impl.core

data class MessageInputState(
    val enteredText: String = "",
    val isSendButtonVisible: Boolean = false,
    val isKeyboardVisible: Boolean = false
)
