package tv.twitch.android.shared.messageinput.pub

/**
 * What the button at the end of chat's message input does.
 */
enum class PrimaryButtonAction {
    NO_ACTION,
    SEND,
    SEND_AND_SETTINGS,
    CHAT_SETTINGS,
    BITS_CANCEL,
}
