package tv.twitch.android.shared.messageinput.pub

/**
 * Told of what the user does in a message input. Each returns true when it handled the event.
 */
interface IMessageInputListener {
    /**
     * True when the text was taken (sent or refused with a message), so the input clears.
     */
    fun handleMessageSubmit(enteredText: String, action: ChatSendAction): Boolean

    /**
     * True when the click was handled here (login or rules shown) and the input stays closed.
     */
    fun onChatInputClicked(): Boolean = false
}
