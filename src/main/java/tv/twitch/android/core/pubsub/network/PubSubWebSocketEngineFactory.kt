/*
 * Builds a fresh WebSocketEngine on each call, pairing the injected OkHttp WebSocket.Factory with
 * a listener factory tagged for PubSub logging and bound to the injected single-thread coroutine
 * scope.
 */
package tv.twitch.android.core.pubsub.network

import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import okhttp3.WebSocket
import tv.twitch.android.network.websocket.DefaultWebSocketEngine
import tv.twitch.android.network.websocket.DefaultWebSocketListener
import tv.twitch.android.network.websocket.WebSocketEngine
import tv.twitch.android.util.LogTag

class PubSubWebSocketEngineFactory @Inject constructor(
    private val webSocketFactory: WebSocket.Factory,
    @Named(DefaultCoroutineScopeId.SINGLE_THREAD) private val singleThreadCoroutineScope: CoroutineScope,
) {

    fun create(): WebSocketEngine {
        // The scope is the one injected under the SINGLE_THREAD name, so every engine from this
        // factory shares it.
        val defaultWebSocketListenerFactory =
            DefaultWebSocketListener.Factory(singleThreadCoroutineScope, LogTag.PUB_SUB)
        return DefaultWebSocketEngine(webSocketFactory, defaultWebSocketListenerFactory)
    }
}
