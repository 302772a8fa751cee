/*
 * Builds a request and a fresh listener, starts the socket with that listener, and suspends until
 * the listener's open result arrives. The returned connection shares that listener's state, so
 * messages and errors reported before or after this point are read from the same objects.
 */
package tv.twitch.android.network.websocket

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import okhttp3.Headers
import okhttp3.Request
import okhttp3.WebSocket

class DefaultWebSocketEngine(
    private val webSocketFactory: WebSocket.Factory,
    private val defaultWebSocketListenerFactory: DefaultWebSocketListener.Factory,
    private val openTimeoutMillis: Long = OPEN_TIMEOUT,
): WebSocketEngine {

    @Throws(WebSocketOpenFailureException::class)
    override suspend fun open(url: String, headers: Headers?): WebSocketConnection {
        val request = Request.Builder()
            .url(url)
            .apply { headers?.let { headers(it) } }
            .build()

        val listener = defaultWebSocketListenerFactory.create()
        val webSocket = webSocketFactory.newWebSocket(request, listener)

        try {
            withTimeout(openTimeoutMillis) {
                // Completes on onOpen; if onFailure comes first, this throws
                // WebSocketOpenFailureException, which passes to the caller without being caught
                // here.
                listener.connectionState.openResult.await()
            }
        } catch (e: TimeoutCancellationException) {
            webSocket.cancel()
            throw WebSocketOpenFailureException(e)
        } catch (e: CancellationException) {
            webSocket.cancel()
            throw e
        }

        return DefaultWebSocketConnection(
            connectionState = listener.connectionState,
            webSocket = webSocket
        )
    }

    companion object {
        private val OPEN_TIMEOUT = TimeUnit.SECONDS.toMillis(5)
    }
}
