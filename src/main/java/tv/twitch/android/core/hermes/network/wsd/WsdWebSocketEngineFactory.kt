/*
 * Creates a WebSocket engine from the injected OkHttp WebSocket.Factory and a listener factory
 * bound to a single-thread coroutine scope and the Hermes log tag.
 */
package tv.twitch.android.core.hermes.network.wsd

import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import okhttp3.WebSocket
import tv.twitch.android.network.websocket.DefaultWebSocketEngine
import tv.twitch.android.network.websocket.DefaultWebSocketListener
import tv.twitch.android.network.websocket.WebSocketEngine
import tv.twitch.android.util.LogTag

internal class WsdWebSocketEngineFactory @Inject constructor(
    private val webSocketFactory: WebSocket.Factory,
    @Named("SingleThreadCoroutineScope") private val singleThreadCoroutineScope: CoroutineScope
) {

    fun create(): WebSocketEngine {
        // This scope is injected under the name SingleThreadCoroutineScope, which differs from the
        // Hermes-specific scope that WsdSessionFactory injects.
        val factory = DefaultWebSocketListener.Factory(singleThreadCoroutineScope, LogTag.HERMES)
        return DefaultWebSocketEngine(webSocketFactory, factory)
    }
}
