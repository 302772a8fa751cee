/*
 * Holds one socket's state, which the listener fills in and the connection reads: the open result,
 * the incoming text, the first close or failure, and a connected flag.
 */
package tv.twitch.android.network.websocket

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.WebSocket

data class ConnectionState(
    val openResult: CompletableDeferred<WebSocket> = CompletableDeferred(),
    val socketMessagesFlow: MutableSharedFlow<String> = MutableSharedFlow(),
    val socketErrorCompletable: CompletableDeferred<WebSocketErrorException> = CompletableDeferred(),
    val isConnected: AtomicBoolean = AtomicBoolean(false),
)
