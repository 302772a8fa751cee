/*
 * Wraps an opened OkHttp socket together with the state its listener fills in. Callers read
 * messages and the final error from that shared state, and they send and close through the socket
 * directly.
 */
package tv.twitch.android.network.websocket

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import okhttp3.WebSocket

class DefaultWebSocketConnection(
    private val connectionState: ConnectionState,
    private val webSocket: WebSocket
) : WebSocketConnection {

    private val isCloseCalled = AtomicBoolean(false)

    override fun observeSocketMessages(): Flow<String> = connectionState.socketMessagesFlow.asSharedFlow()

    override suspend fun observeError(): WebSocketErrorException {
        // Suspends until the listener reports a closing or a failure; a CompletableDeferred
        // completes only once, so later reports never reach this caller.
        return connectionState.socketErrorCompletable.await()
    }

    override fun send(string: String): Boolean {
        return webSocket.send(string)
    }

    override fun close() {
        // 1000 is the normal closure code
        webSocket.close(1000, null)
        isCloseCalled.set(true)
    }
}
