/*
 * Wraps a WebSocketConnection, delegating all of its members to it, and adds PubSub JSON handling.
 * Outgoing requests are stored by nonce in the shared map, then serialized and sent. Incoming text
 * is parsed into PubSubServerMessage subtypes. popRequestByNonce removes a request's entry, so
 * each nonce resolves at most once. Pings are sent without a map entry.
 */
package tv.twitch.android.core.pubsub.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.util.concurrent.ConcurrentHashMap
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.pubsub.R
import tv.twitch.android.core.pubsub.models.Ping
import tv.twitch.android.core.pubsub.models.PubSubRequest
import tv.twitch.android.core.pubsub.models.PubSubServerMessage
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.util.LogArg

class PubSubConnection internal constructor(
    private val webSocketConnection: WebSocketConnection,
    private val crashReporter: CrashReporterUtil,
    private val gson: Gson,
    private val requestNonceMap: ConcurrentHashMap<String, PubSubRequest>
) : WebSocketConnection by webSocketConnection {

    fun parse(message: String): PubSubServerMessage? {
        return try {
            // JsonSyntaxException is a subclass of JsonParseException, so it must be caught first;
            // malformed text logs the raw message marked unsafe, while other failures log the
            // exception, and both return null.
            gson.fromJson(message, PubSubServerMessage::class.java)
        } catch (jsonSyntaxException: JsonSyntaxException) {
            crashReporter.throwDebugAndLogProd(R.string.pubsub_server_message_json_syntax_error, LogArg.Unsafe(message))
            null
        } catch (jsonParserException: JsonParseException) {
            crashReporter.throwDebugAndLogProd(jsonParserException, R.string.pubsub_server_message_deserialize_error)
            null
        }
    }

    fun popRequestByNonce(nonce: String): PubSubRequest? {
        // An unknown nonce, including a second pop of the same one, returns null and is reported.
        return requestNonceMap.remove(nonce).also {
            if (it == null) {
                crashReporter.throwDebugAndLogProd(R.string.pubsub_server_nonce_mismatch_error, LogArg.Safe(nonce))
            }
        }
    }

    fun sendRequest(request: PubSubRequest) {
        // The request is stored before sending, so a response that arrives quickly can still find
        // it.
        requestNonceMap[request.nonce] = request

        val json = gson.toJson(request)
        send(json)
    }

    fun sendPing() {
        val pingRequestJson = gson.toJson(Ping())
        send(pingRequestJson)
    }
}
