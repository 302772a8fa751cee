package tv.twitch.android.shared.messageinput.pub

/**
 * Sealed, so a when over these requests can be exhaustive, and adding a subtype stops every
 * exhaustive when from compiling until the new subtype is handled. Requests that carry no data are
 * objects with one shared instance each. The rest are data classes, so two requests with equal
 * fields compare equal. OpenKeyboardAndFocus defaults populatedContent to null, so by default the
 * input is not populated.
 */
sealed class ChatMessageInputRequest {
    /**
     * Opens a keyboard and focuses it, optionally populating the input with content.
     *
     * @param populatedContent The content to populate the message input with initially
     */
    data class OpenKeyboardAndFocus(val populatedContent: String? = null) : ChatMessageInputRequest()

    /**
     * Resets the message input view.
     *
     * @param shouldClearAndCollapse When true, clears any entered text and collapses the expanded view of the message input bar.
     *
     * When false, retains the entered text and does not need to collapse the expanded view.
     */
    data class ResetMessageInputView(val shouldClearAndCollapse: Boolean) : ChatMessageInputRequest()

    /**
     * Tells the message input box to enable or disable
     *
     * @param isEnabled Should enable when true and disable when false
     */
    data class SetMessageInputAndSendEnabled(val isEnabled: Boolean) : ChatMessageInputRequest()

    /**
     * Tells the message input box which mode should be shown
     *
     * @param inputMode Describes to the chat panel what mode we should be using
     */
    data class SetMessageInputMode(val inputMode: SendChatMessageInputMode) : ChatMessageInputRequest()

    /**
     * Opens the Chat Settings drawer
     */
    object OpenChatSettings : ChatMessageInputRequest()

    /**
     * Closes the Chat Settings drawer
     */
    object CloseChatSettings : ChatMessageInputRequest()

    /**
     * Opens any chat widget drawer based on the widget type
     *
     * @param widget The chat widget model to open
     */
    data class OpenChatWidget(val widget: ChatWidget) : ChatMessageInputRequest()

    /**
     * Request appending a mentioned user to the message input
     *
     * @param userName The username mentioned that we want to append to the message input
     */
    data class AppendMentionedUserName(val userName: String) : ChatMessageInputRequest()
}
