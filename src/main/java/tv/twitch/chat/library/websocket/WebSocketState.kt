/*
 * Connection states for the IRC socket; only Disconnected carries an optional error code giving
 * the reason.
 */
package tv.twitch.chat.library.websocket

import tv.twitch.chat.library.model.ErrorCode

sealed class WebSocketState {
    object Connected : WebSocketState()
    object Connecting : WebSocketState()
    data class Disconnected(val error: ErrorCode? = null) : WebSocketState()
    object DisconnectRequested : WebSocketState()
}
