/*
 * Forwards each emitted web socket state to handleWebSocketStateChange, first throwing if the
 * given scope is no longer active.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import tv.twitch.chat.library.websocket.WebSocketState

internal class WebSocketStateCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : FlowCollector<WebSocketState> {
    override suspend fun emit(value: WebSocketState) {
        scope.ensureActive()
        chatConnectionManager.handleWebSocketStateChange(value)
    }
}
