/*
 * Turns OkHttp socket callbacks into updates of one ConnectionState. Open completes the open
 * result, text and binary frames are sent on the shared flow as strings, and closing or failure
 * completes the error deferred. Each listener owns its state, so every socket needs a fresh
 * listener from Factory.
 */
package tv.twitch.android.network.websocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

open class DefaultWebSocketListener(
    private val messageFlowCoroutineScope: CoroutineScope,
    private val logTag: LogTag
) : WebSocketListener() {
    /**
     * Made once for each listener and handed to the connection after open, so both sides use the
     * same instances.
     */
    val connectionState = ConnectionState()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Logger.d(logTag, "WebSocket onOpen: code=${response.code}")
        connectionState.isConnected.set(true)
        connectionState.openResult.complete(webSocket)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Logger.v(logTag, "WebSocket onMessage: $text")
        // emit suspends and this callback does not, so emission is launched in the scope; the flow
        // has no replay, so messages that arrive while nothing is collecting are dropped.
        messageFlowCoroutineScope.launch {
            connectionState.socketMessagesFlow.emit(text)
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Logger.v(logTag, "WebSocket onMessage: $bytes")
        messageFlowCoroutineScope.launch {
            // Binary frames are decoded as UTF-8 so that both frame kinds share the one string
            // flow.
            connectionState.socketMessagesFlow.emit(bytes.utf8())
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.e(logTag, "WebSocket onFailure: ${t.message}", t)
        connectionState.isConnected.set(false)

        // Fails the open attempt if the socket never opened; otherwise reports an abnormal closure (1006)
        if (!connectionState.openResult.completeExceptionally(WebSocketOpenFailureException(t))) {
            // completeExceptionally returns false when onOpen has already stored the socket, and
            // that is how this branch knows the open succeeded.
            connectionState.socketErrorCompletable.complete(
                WebSocketErrorException(
                    t,
                    1006
                )
            )
        }
        super.onFailure(webSocket, t, response)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        val message = "WebSocket onClosing: $code reason=$reason"
        Logger.d(logTag, message)
        connectionState.isConnected.set(false)
        // complete does nothing if a failure or an earlier close already reported, so observers
        // see only the first final event, with the peer's code and reason.
        connectionState.socketErrorCompletable.complete(
            WebSocketErrorException(
                Throwable(message),
                code,
                reason
            )
        )
        super.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Logger.d(logTag, "WebSocket onClosed: $code reason=$reason")
        // This only clears the flag; the error deferred is completed in onClosing or onFailure.
        connectionState.isConnected.set(false)
        super.onClosed(webSocket, code, reason)
    }

    /**
     * Makes listeners that share the scope and log tag, each with its own new ConnectionState.
     */
    class Factory(
        private val messageFlowCoroutineScope: CoroutineScope,
        private val logTag: LogTag
    ) {
        fun create(): DefaultWebSocketListener {
            return DefaultWebSocketListener(
                messageFlowCoroutineScope = messageFlowCoroutineScope,
                logTag = logTag
            )
        }
    }
}
