package tv.twitch.chat.library.model

/**
 * Callers must handle Connecting and Disconnecting as well as the two settled states.
 */
internal enum class ChannelState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
