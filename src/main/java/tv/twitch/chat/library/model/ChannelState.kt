/*
 * Lists the connection states a chat channel can be in.
 */
package tv.twitch.chat.library.model

enum class ChannelState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting
}
