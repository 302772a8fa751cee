/*
 * Routes each parsed IRC event. While the socket is Connected, events that name a channel go to
 * forEachConnection with a ConnectionEventProcessor. In any other socket state, the event goes to
 * tryHandleInvalidAuthNotice.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.IrcEventComponents
import tv.twitch.chat.library.websocket.WebSocketState

internal class IrcEventCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : FlowCollector<IrcEventComponents> {
    override suspend fun emit(value: IrcEventComponents) {
        scope.coroutineContext.ensureActive()
        if (chatConnectionManager.ircWebSocket.webSocketState == WebSocketState.Connected) {
            // Events without a channel name are dropped here, even when the socket is Connected.
            if (value.channelName != null) {
                chatConnectionManager.forEachConnection(
                    value.channelName,
                    ConnectionEventProcessor(
                        chatConnectionManager, value
                    )
                )
            }
        } else {
            // Reached for every event, with or without a channel name, whenever the socket is not
            // Connected.
            chatConnectionManager.tryHandleInvalidAuthNotice(value)
        }
    }
}
