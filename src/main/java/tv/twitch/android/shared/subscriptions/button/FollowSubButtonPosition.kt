package tv.twitch.android.shared.subscriptions.button

/**
 * Where the theatre shows the follow and subscribe buttons.
 */
enum class FollowSubButtonPosition {
    Metadata,
    ChatHeader,
    OneChat
}
