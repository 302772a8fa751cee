package tv.twitch.android.models.chat

/**
 * The state of the chat connection to one channel.
 */
enum class ChannelState {
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
