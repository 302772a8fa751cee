package tv.twitch.chat.library.websocket

import kotlinx.coroutines.flow.Flow

/**
 * A text web socket as the chat library uses it.
 */
interface WebSocket {
    fun connect(): ConnectResponseType

    fun disconnect(): DisconnectResponseType

    fun send(message: String): SendResponseType

    fun observeIsConnected(): Flow<Boolean>

    fun observeSocketMessages(): Flow<String>
}
