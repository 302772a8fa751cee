/*
 * Wraps a WebSocketConnection so that reading socket messages, observing errors and closing pass
 * straight through to it, while sending is refused. It adds a parse step that turns each raw
 * server string into a typed WsdProtocolMessage. Parsing runs in two stages: the whole string is
 * first read into a raw message whose metadata names the message type, then for welcome and
 * reconnect messages the payload is turned back into JSON and read again into its specific payload
 * class. Each failure, from bad JSON to a missing or unknown type, is reported to the crash
 * reporter, after which parse returns null.
 */
package tv.twitch.android.core.hermes.network.wsd

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.hermes.R
import tv.twitch.android.core.hermes.models.ReconnectSessionPayload
import tv.twitch.android.core.hermes.models.SessionPayload
import tv.twitch.android.core.hermes.models.WsdProtocolMessage
import tv.twitch.android.core.hermes.models.WsdProtocolRawMessage
import tv.twitch.android.network.websocket.WebSocketConnection
import tv.twitch.android.network.websocket.WebSocketErrorException
import tv.twitch.android.util.LogArg

/**
 * This class decorates a WebSocketConnection to parse and build Hermes messages according to WSD protocol.
 */
internal class WsdConnection(
    private val webSocketConnection: WebSocketConnection,
    private val crashReporter: CrashReporterUtil,
    private val gson: Gson
) : WebSocketConnection {
    /**
     * A [WsdProtocolMessage] is built depending on the message type found in the metadata.
     * Returns null if the message can't be parsed, is malformed, or has an unsupported message type.
     */
    fun parse(message: String): WsdProtocolMessage? {
        // The outer try covers only the first stage; a null result here skips the let block below,
        // so parse returns null without looking at the message type.
        return try {
            gson.fromJson(message, WsdProtocolRawMessage::class.java)
        } catch (jsonSyntaxException: JsonSyntaxException) {
            // this shouldn't happen during production
            crashReporter.throwDebugAndLogProd(
                jsonSyntaxException,
                R.string.wsd_server_message_json_syntax_error,
                LogArg.Unsafe(message),
                LogArg.Safe(WsdProtocolRawMessage::class.java.simpleName)
            )
            null
        } catch (jsonParseException: JsonParseException) {
            // this shouldn't happen during production
            crashReporter.throwDebugAndLogProd(
                jsonParseException,
                R.string.wsd_server_message_deserialize_error,
                LogArg.Unsafe(message),
                LogArg.Safe(WsdProtocolRawMessage::class.java.simpleName)
            )
            null
        }?.let { protocolMessage ->
            val payloadString = gson.toJson(protocolMessage.payload)
            val messageType = protocolMessage.metadata.messageType
            // Metadata with a null, empty or whitespace-only type goes to the malformed branch at
            // the end, not to the unsupported-type branch.
            if (!messageType.isNullOrBlank()) {
                // Only four type strings are recognized, matched exactly and case-sensitively, so
                // for example "Session_Welcome" falls to the else branch; notifications carry the
                // whole original message as payload rather than payloadString, and keepalives
                // carry metadata only.
                when (messageType) {
                    "session_welcome" -> {
                        // this shouldn't happen during production
                        try {
                            // The first stage read the payload only as part of the raw message, so
                            // payloadString holds it turned back into JSON text, which is read
                            // again here into SessionPayload; a failure drops only this message.
                            gson.fromJson(payloadString, SessionPayload::class.java)
                        } catch (jsonSyntaxException: JsonSyntaxException) {
                            // Unlike the outer catch, this logs the payload text rather than the
                            // full message, with the target class name to tell welcome failures
                            // from reconnect failures.
                            crashReporter.throwDebugAndLogProd(
                                jsonSyntaxException,
                                R.string.wsd_server_message_json_syntax_error,
                                LogArg.Unsafe(payloadString),
                                LogArg.Safe(SessionPayload::class.java.simpleName)
                            )
                            null
                        } catch (jsonParseException: JsonParseException) {
                            crashReporter.throwDebugAndLogProd(
                                jsonParseException,
                                R.string.wsd_server_message_deserialize_error,
                                LogArg.Unsafe(payloadString),
                                LogArg.Safe(SessionPayload::class.java.simpleName)
                            )
                            null
                        }?.let {
                            // The welcome reuses the metadata already parsed in the first stage
                            // and pairs it with the typed payload.
                            WsdProtocolMessage.Welcome(
                                metadata = protocolMessage.metadata,
                                payload = it
                            )
                        }
                    }
                    "session_reconnect" -> {
                        // this shouldn't happen during production
                        try {
                            // Same second-stage read as the welcome case, targeting
                            // ReconnectSessionPayload instead.
                            gson.fromJson(payloadString, ReconnectSessionPayload::class.java)
                        } catch (jsonSyntaxException: JsonSyntaxException) {
                            crashReporter.throwDebugAndLogProd(
                                jsonSyntaxException,
                                R.string.wsd_server_message_json_syntax_error,
                                LogArg.Unsafe(payloadString),
                                LogArg.Safe(ReconnectSessionPayload::class.java.simpleName)
                            )
                            null
                        } catch (jsonParseException: JsonParseException) {
                            crashReporter.throwDebugAndLogProd(
                                jsonParseException,
                                R.string.wsd_server_message_deserialize_error,
                                LogArg.Unsafe(payloadString),
                                LogArg.Safe(ReconnectSessionPayload::class.java.simpleName)
                            )
                            null
                        }?.let {
                            WsdProtocolMessage.Reconnect(
                                metadata = protocolMessage.metadata,
                                payload = it
                            )
                        }
                    }
                    "notification" -> WsdProtocolMessage.Notification(
                        metadata = protocolMessage.metadata,
                        // the payload is Notification specific
                        payload = message
                    )
                    "session_keepalive" -> WsdProtocolMessage.KeepAlive(
                        metadata = protocolMessage.metadata,
                        // the payload is empty, only the metadata will matter in this case
                    )
                    else -> {
                        // The unknown type string is logged as a safe argument, while message and
                        // payload text is logged as unsafe in every branch of parse.
                        crashReporter.throwDebugAndLogProd(
                            R.string.wsd_server_message_type_not_support_error,
                            LogArg.Safe(messageType)
                        )
                        null
                    }
                }
            } else {
                // There is no type to report here, so the whole original message is logged
                // instead.
                crashReporter.throwDebugAndLogProd(
                    R.string.wsd_server_message_malformed,
                    LogArg.Unsafe(message)
                )
                null
            }
        }
    }

    /**
     * Errors come straight from the wrapped connection; nothing WSD-specific is added to them.
     */
    override suspend fun observeError(): WebSocketErrorException = webSocketConnection.observeError()

    override fun send(string: String): Boolean {
        // Every call throws instead of returning false, so code holding this object as a
        // WebSocketConnection must never send through it.
        throw IllegalStateException("The WSD server doesn't allow inbound traffic, the connection will be closed!")
    }

    /**
     * Emits the raw strings unparsed; callers must pass each one to parse to get a
     * WsdProtocolMessage.
     */
    override fun observeSocketMessages(): Flow<String> {
        return webSocketConnection.observeSocketMessages()
    }

    /**
     * Closing is delegated directly to the wrapped connection.
     */
    override fun close() {
        webSocketConnection.close()
    }
}
