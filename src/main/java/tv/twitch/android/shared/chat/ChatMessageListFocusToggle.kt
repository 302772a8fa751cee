/*
 * Applies one boolean to the focusability of the chat message list container.
 */
package tv.twitch.android.shared.chat

internal class ChatMessageListFocusToggle(private val delegate: ChatViewDelegate) :
    Function1<Boolean, Unit> {

    override fun invoke(focusable: Boolean) {
        delegate.chatMessageListViewContainer.isFocusable = focusable
        // Focus in touch mode is a separate View flag, so it must be set as well.
        delegate.chatMessageListViewContainer.isFocusableInTouchMode = focusable
    }
}
