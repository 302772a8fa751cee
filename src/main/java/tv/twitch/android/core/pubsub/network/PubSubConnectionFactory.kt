/*
 * Builds PubSubConnection instances, each with its own Gson and its own empty nonce map, so
 * pending requests are never shared between connections. The Gson carries a runtime type adapter
 * that reads the "type" field of incoming JSON and chooses the matching PubSubServerMessage
 * subtype. The injected crash reporter is passed through to every connection, which uses it to
 * report parse failures and nonce mismatches.
 */
package tv.twitch.android.core.pubsub.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.models.PubSubServerMessage
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Companion.AUTH_REVOKED_TYPE
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Companion.MESSAGE_TYPE
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Companion.PONG_TYPE
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Companion.RECONNECT_TYPE
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Companion.RESPONSE_TYPE
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Pong
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.PubSubAuthRevoked
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.PubSubMessage
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.PubSubResponse
import tv.twitch.android.core.pubsub.models.PubSubServerMessage.Reconnect
import tv.twitch.android.network.websocket.WebSocketConnection

class PubSubConnectionFactory @Inject constructor(private val crashReporter: CrashReporterUtil) {

    fun create(webSocketConnection: WebSocketConnection) =
            PubSubConnection(
                    webSocketConnection,
                    crashReporter,
                    createGson(),
                    ConcurrentHashMap())

    /**
     * A new Gson and adapter are built on every create call rather than shared.
     */
    private fun createGson(): Gson =
            GsonBuilder().apply {
                // Each label registered here must equal the constant that subtype passes to the
                // PubSubServerMessage constructor; for example, JSON with "type":"PONG" yields
                // Pong. Adding a server message type therefore needs a subtype, a constant and a
                // registration here.
                registerTypeAdapterFactory(
                        RuntimeTypeAdapterFactory.of(PubSubServerMessage::class.java, "type")
                                .registerSubtype(PubSubResponse::class.java, RESPONSE_TYPE)
                                .registerSubtype(PubSubMessage::class.java, MESSAGE_TYPE)
                                .registerSubtype(PubSubAuthRevoked::class.java, AUTH_REVOKED_TYPE)
                                .registerSubtype(Pong::class.java, PONG_TYPE)
                                .registerSubtype(Reconnect::class.java, RECONNECT_TYPE)
                )
            }.create()

    companion object
}
