package tv.twitch.android.shared.messageinput.pub

/**
 * A component shown above chat's message input that reports its visibility.
 */
enum class MessageInputComponent {
    PrivateCallouts,
}
