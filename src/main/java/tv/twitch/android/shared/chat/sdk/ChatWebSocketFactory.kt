/*
 * Supplies the chat library with WebSockets. Each call builds a new ChatWebSocketImpl aimed at
 * ChatHost.WSS's URL, with its own main-dispatcher coroutine scope.
 */
package tv.twitch.android.shared.chat.sdk

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.twitch.chat.library.ChatHost
import tv.twitch.chat.library.websocket.WebSocket
import tv.twitch.chat.library.websocket.WebSocketFactory

class ChatWebSocketFactory @Inject constructor() : WebSocketFactory {
    override fun createWebSocket(url: String): WebSocket =
        ChatWebSocketImpl(
            url = ChatHost.WSS.getUrl(),
            scope = CoroutineScope(Dispatchers.Main)
        )
}
