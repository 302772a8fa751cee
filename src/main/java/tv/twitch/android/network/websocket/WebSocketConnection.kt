/*
 * Contract for an open socket: a message stream, a suspending call for the final error, sending,
 * and closing.
 */
package tv.twitch.android.network.websocket

import java.io.Closeable
import kotlinx.coroutines.flow.Flow

interface WebSocketConnection : Closeable {
    fun observeSocketMessages(): Flow<String>
    suspend fun observeError(): WebSocketErrorException
    fun send(string: String): Boolean
}
