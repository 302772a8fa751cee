/*
 * Turns chat connection, parse and message occurrences into named analytics events with flat
 * string-keyed properties, and hands each one to the injected ClientEventLogger. Connect funnel
 * steps, auth errors and parse errors are sent regardless of messageEventsEnabled. Per-message
 * events are sent only when that flag is set. Enum values and WebSocketState are mapped to fixed
 * lowercase strings, so logged property values do not depend on Kotlin identifiers.
 * logChatEventPushed fans a batch event out into one event per chat message.
 */
package tv.twitch.chat.library.analytics

import tv.twitch.chat.library.ChannelEvent
import tv.twitch.chat.library.model.CtcpEvent
import tv.twitch.chat.library.model.IrcCommand
import tv.twitch.chat.library.websocket.SendResponseType
import tv.twitch.chat.library.websocket.WebSocketState

/**
 * messageEventsEnabled gates only the message methods; connect, auth and parse logging ignore it.
 */
class IrcEventLogger(
    private val clientEventLogger: ClientEventLogger,
    private val messageEventsEnabled: Boolean,
) {
    /**
     * loggingString is the value written to error_type, so renaming a constant does not change
     * what is logged.
     */
    enum class IrcParseError(val loggingString: String) {
        INPUT_QUEUE_EMPTY("input_queue_empty"),
        PRIVMSG_NO_CONTENT("privmsg_no_content"),
    }

    enum class ConnectStep(val loggingString: String) {
        REQUESTED("requested"),
        AUTH("auth"),
        SUCCESS("success"),
    }

    /**
     * The when has no else branch, so adding a WebSocketState subtype forces a new mapping here.
     * Disconnected is matched by type, so any data it carries is not logged.
     */
    private fun WebSocketState.toLogString() = when (this) {
        WebSocketState.Connected -> "connected"
        WebSocketState.Connecting -> "connecting"
        WebSocketState.DisconnectRequested -> "disconnect_requested"
        is WebSocketState.Disconnected -> "disconnected"
    }

    /**
     * Each call sends one kmp_irc_connect_step event that pairs the funnel step with the socket
     * state at that moment. For example, AUTH while Connected logs step "auth" with state
     * "connected".
     */
    fun logWsConnectFunnelStep(
        webSocketState: WebSocketState,
        step: ConnectStep,
    ) = clientEventLogger.logEvent(
        ClientEventLogger.SpadeEvent(
            eventName = "kmp_irc_connect_step",
            propertyMap = mapOf(
                "kmp_irc_websocket_state" to webSocketState.toLogString(),
                "kmp_irc_connect_step" to step.loggingString,
            ),
        ),
    )

    fun logWsConnectAuthError(
        sendResponseType: SendResponseType,
        webSocketState: WebSocketState,
    ) {
        // The Success branch returns from the whole function, so a successful auth send logs
        // nothing. Only SendError and Timeout produce a kmp_irc_auth_error event.
        val errorType = when (sendResponseType) {
            SendResponseType.Success -> return
            SendResponseType.SendError -> "send_error"
            SendResponseType.Timeout -> "timeout"
        }

        clientEventLogger.logEvent(
            ClientEventLogger.SpadeEvent(
                eventName = "kmp_irc_auth_error",
                propertyMap = mapOf(
                    "error_type" to errorType,
                    "kmp_irc_websocket_state" to webSocketState.toLogString(),
                ),
            )
        )
    }

    /**
     * Sent even when messageEventsEnabled is false, with the error's loggingString as its only
     * property.
     */
    fun logIrcParseError(parseError: IrcParseError) = clientEventLogger.logEvent(
        ClientEventLogger.SpadeEvent(
            eventName = "kmp_irc_parse_error",
            propertyMap = mapOf(
                "error_type" to parseError.loggingString,
            ),
        )
    )

    /**
     * A null msgUuid or CTCP event stays in the map as a null value rather than being dropped, so
     * every event carries the same keys.
     */
    fun logIrcEventReceived(
        channelId: Int,
        connectionStateName: String,
        msgUuid: String?,
        command: IrcCommand,
        event: CtcpEvent?,
    ) {
        if (!messageEventsEnabled) return

        clientEventLogger.logEvent(
            ClientEventLogger.SpadeEvent(
                eventName = "kmp_irc_event_received",
                propertyMap = mapOf(
                    "channel_id" to channelId,
                    "msg_uuid" to msgUuid,
                    "kmp_irc_connection_state" to connectionStateName,
                    "kmp_irc_command" to command.cmdString,
                    "kmp_irc_ctcp_event" to event?.eventString,
                ),
            )
        )
    }

    /**
     * Only ChatChannelMessagesReceived produces output, and any other ChannelEvent is ignored. A
     * batch of three messages yields three kmp_chat_message_event events that share the same
     * channel and connection state.
     */
    fun logChatEventPushed(
        channelId: Int,
        connectionStateName: String,
        event: ChannelEvent,
    ) {
        if (!messageEventsEnabled) return

        if (event is ChannelEvent.ChatChannelMessagesReceived) {
            event.messageList.forEach {
                // The uuid comes from the message's "id" tag and is passed on as a nullable value.
                // A message without a user id is still logged, with a null author id.
                val messageUuid = it.messageInfo.messageTags["id"]
                val messageAuthorId = it.messageInfo.userInfo.userId?.toString()
                logChatChannelMessageReceived(
                    channelId,
                    connectionStateName,
                    messageAuthorId,
                    messageUuid,
                )
            }
        }
    }

    private fun logChatChannelMessageReceived(
        channelId: Int,
        connectionStateName: String,
        authorId: String?,
        msgUuid: String?,
    ) {
        // Repeats the flag check already done by its only caller, so the helper stays gated if it
        // is ever called from somewhere else.
        if (!messageEventsEnabled) return

        clientEventLogger.logEvent(
            ClientEventLogger.SpadeEvent(
                eventName = "kmp_chat_message_event",
                propertyMap = mapOf(
                    "channel_id" to channelId,
                    "kmp_irc_connection_state" to connectionStateName,
                    "message_author_id" to authorId,
                    "msg_uuid" to msgUuid,
                ),
            )
        )
    }
}
