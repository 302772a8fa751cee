/*
 * Holds one OkHttp socket at a time. connect and disconnect change socket on the caller's thread,
 * while the listener posts state and frames into scope.
 */
package tv.twitch.android.shared.chat.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener
import tv.twitch.chat.library.websocket.ConnectResponseType
import tv.twitch.chat.library.websocket.DisconnectResponseType
import tv.twitch.chat.library.websocket.SendResponseType
import tv.twitch.chat.library.websocket.WebSocket

/**
 * The chat library's socket over OkHttp. connect only starts the handshake (the library then
 * waits for observeIsConnected); the open state and the text frames are handed on in [scope], in
 * the order they arrive.
 */
class ChatWebSocketImpl(
    private val url: String,
    private val scope: CoroutineScope,
    private val client: OkHttpClient = OkHttpClient()
) : WebSocket {

    private val isConnected = MutableStateFlow(false)
    /**
     * With no replay, frames that arrive when no collector is present are lost. Once 256 frames
     * are waiting, emit suspends its coroutine.
     */
    private val messages = MutableSharedFlow<String>(extraBufferCapacity = 256)
    private var socket: okhttp3.WebSocket? = null

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
            scope.launch { isConnected.value = true }
        }

        override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
            scope.launch { messages.emit(text) }
        }

        override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
            onEnded(webSocket)
        }

        override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
            onEnded(webSocket)
        }
    }

    private fun onEnded(webSocket: okhttp3.WebSocket) {
        scope.launch {
            // This identity check keeps an old socket's late end from clearing a newer one. For
            // example, if socket is B and A reports closed, nothing changes.
            if (socket === webSocket) {
                socket = null
                isConnected.value = false
            }
        }
    }

    override fun connect(): ConnectResponseType {
        // A repeat call reuses the held socket, even one still handshaking.
        if (socket != null) return ConnectResponseType.Success
        return try {
            socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
            ConnectResponseType.Success
        } catch (e: IllegalArgumentException) {
            ConnectResponseType.ConnectError
        }
    }

    override fun disconnect(): DisconnectResponseType {
        val current = socket ?: return DisconnectResponseType.Success
        // State is cleared before close finishes, so this socket's later onEnded changes nothing.
        socket = null
        isConnected.value = false
        // close returns false if the socket is already closing or closed.
        return if (current.close(NORMAL_CLOSURE, null)) DisconnectResponseType.Success else DisconnectResponseType.DisconnectError
    }

    override fun send(message: String): SendResponseType =
        if (socket?.send(message) == true) SendResponseType.Success else SendResponseType.SendError

    override fun observeIsConnected(): Flow<Boolean> = isConnected

    override fun observeSocketMessages(): Flow<String> = messages

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
