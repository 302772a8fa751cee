/*
 * Bridges a raw WebSocket to IRC chat: it tracks the connection state, sends the CAP/PASS/NICK
 * login when the socket opens, and turns incoming socket text into parsed IRC events. Two
 * coroutines started in init collect the socket's connected flag and its messages. Each parsed
 * line is first handled internally and then emitted to subscribers: a welcome reply marks the
 * state Connected, and a PING gets a PONG. State changes go through the currentState setter, which
 * emits only when the value differs. Credentials must be set before the socket opens, or no login
 * is sent.
 */
package tv.twitch.chat.library.websocket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tv.twitch.chat.library.IrcEventComponents
import tv.twitch.chat.library.IrcReader
import tv.twitch.chat.library.IrcWriter
import tv.twitch.chat.library.analytics.IrcEventLogger
import tv.twitch.chat.library.analytics.IrcEventLogger.ConnectStep
import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.internal.IrcCapabilities
import tv.twitch.chat.library.internal.IrcCapability
import tv.twitch.chat.library.irc.IrcSendMessage
import tv.twitch.chat.library.model.ErrorCode
import tv.twitch.chat.library.model.IrcCommand

class IrcWebSocketImpl(
    private val logger: Logger,
    private val webSocket: WebSocket,
    private val coroutineScope: CoroutineScope,
    private val eventLogger: IrcEventLogger?,
    internal val ircReader: IrcReader,
    private val ircWriter: IrcWriter,
) : IrcWebSocket {

    /**
     * Nickname plus an optional token; a null token makes the login send "listen" instead of an
     * OAuth password.
     */
    private data class UserCredentials(
        val nickname: String,
        val oauthToken: String?
    )

    /**
     * Read when the socket reports connected; while null, onConnectionOpen only logs a warning.
     */
    private var credentials: UserCredentials? = null

    /**
     * Carries every parsed IRC line after internal handling; it has no replay, so late subscribers
     * miss earlier events.
     */
    internal val ircEventDispatcher = MutableSharedFlow<IrcEventComponents>()

    private val webSocketStateDispatcher = MutableSharedFlow<WebSocketState>()
    override val webSocketState: WebSocketState
        get() {
            return currentState
        }
    /**
     * Starts as Disconnected with no error. Disconnected is a data class, so two Disconnected
     * values with the same error are equal and the setter emits nothing for them.
     */
    private var currentState: WebSocketState = WebSocketState.Disconnected()
        set(value) {
            if (value != field) {
                field = value
                pushWebSocketStateChange(value)
            }
        }

    /**
     * Both collectors start at construction, so the socket flows are observed before connect is
     * ever called.
     */
    init {
        listenForSocketStateChanges()
        listenForSocketMessages()
    }

    /**
     * Emits in a new coroutine so the non-suspending setter can publish to a suspending flow.
     */
    private fun pushWebSocketStateChange(state: WebSocketState) {
        coroutineScope.launch {
            webSocketStateDispatcher.emit(state)
        }
    }

    /**
     * Only stores the values; they are used at the next connected signal, not on a socket that is
     * already open.
     */
    override fun setUserCredentials(nickname: String, oauthToken: String?) {
        credentials = UserCredentials(nickname, oauthToken)
    }

    /**
     * Each true from the socket triggers the login, and each false maps the current state to a
     * Disconnected outcome.
     */
    private fun listenForSocketStateChanges() {
        coroutineScope.launch {
            webSocket.observeIsConnected().collect { isConnected ->
                if (isConnected) {
                    onConnectionOpen()
                } else {
                    onConnectionSuspended()
                }
            }
        }
    }

    internal fun onConnectionOpen() {
        val credentials = credentials
        if (credentials != null) {
            authenticateUserOnIrc(credentials)
        } else {
            logger.w("WebSocket connected but we have not setUserCredentials for auth")
        }
    }

    /**
     * Connected or Connecting means the link dropped unrequested and yields a lost-connection
     * error. DisconnectRequested ends as a plain Disconnected, and an already Disconnected state
     * is left unchanged.
     */
    internal fun onConnectionSuspended() {
        when (webSocketState) {
            WebSocketState.Connected, WebSocketState.Connecting -> {
                // The connection dropped without a disconnect having been requested
                currentState = WebSocketState.Disconnected(ErrorCode.TTV_EC_CHAT_LOST_CONNECTION)
            }
            WebSocketState.DisconnectRequested -> {
                currentState = WebSocketState.Disconnected()
            }
            else -> {}
        }
    }

    /**
     * One socket frame may hold several IRC lines, e.g. "PING :x\r\nPRIVMSG ...\r\n". The frame is
     * trimmed and split on newlines, and each piece is trimmed of its carriage return before
     * parsing; lines the reader returns null for are dropped.
     */
    private fun listenForSocketMessages() {
        coroutineScope.launch {
            webSocket.observeSocketMessages().collect { message ->
                val ircEvents = message.trim().split("\n").map { it.trim() }
                for (ircEvent in ircEvents) {
                    val ircEventComponents = ircReader.split(ircEvent)
                    if (ircEventComponents != null) {
                        handleIrcEvent(ircEventComponents)
                        ircEventDispatcher.emit(ircEventComponents)
                    }
                }
            }
        }
    }

    /**
     * The funnel step is logged even when the call is ignored, and only a Disconnected state lets
     * a connect start. Success means Connecting; Connected comes later, with the welcome reply.
     */
    override fun connect() {
        eventLogger?.logWsConnectFunnelStep(webSocketState, ConnectStep.REQUESTED)
        if (webSocketState !is WebSocketState.Disconnected) return
        when (val result = webSocket.connect()) {
            ConnectResponseType.Success -> currentState = WebSocketState.Connecting
            ConnectResponseType.Timeout, ConnectResponseType.ConnectError -> {
                logger.e("Error initiating chat connection: ${result.name}")
                currentState = WebSocketState.Disconnected(ErrorCode.TTV_EC_SOCKET_CONNECT_FAILED)
            }
            else -> {}
        }
    }

    /**
     * Sends CAP, PASS, then NICK, stopping at the first failed send; by then the failure path has
     * already called disconnect.
     */
    private fun authenticateUserOnIrc(credentials: UserCredentials) {
        logger.d("Enqueueing IRC auth flow commands (CAP, NICK, PASS)")
        eventLogger?.logWsConnectFunnelStep(webSocketState, ConnectStep.AUTH)
        // Request specific capabilities
        val capCapabilities = IRC_CAPABILITIES
        // With REQ and the Tags and Commands capabilities, this builds "REQ :" followed by their
        // values joined by spaces.
        val capabilitySubcommand = "${capCapabilities.subCommand} :${capCapabilities.capabilities.joinToString(" ") { it.value }}"
        if (!handleSendResult(webSocket.send("CAP $capabilitySubcommand"))) return
        // Authenticate via OAuth token, or with "listen" when none is set
        val oauthToken = if (credentials.oauthToken == null) "listen" else "oauth:${credentials.oauthToken}"
        if (!handleSendResult(webSocket.send("PASS $oauthToken"))) return
        // Configure the user's irc nickname
        if (!handleSendResult(webSocket.send("NICK ${credentials.nickname}"))) return
        logger.d("Auth flow commands enqueued successfully")
    }

    /**
     * Returns false for SendError or Timeout after logging and disconnecting, so the caller can
     * abort the remaining auth commands.
     */
    private fun handleSendResult(result: SendResponseType) : Boolean {
        var success = true
        when (result) {
            SendResponseType.SendError, SendResponseType.Timeout -> {
                logger.e("An error occurred during IRC auth flow: ${result.name}")
                eventLogger?.logWsConnectAuthError(result, webSocketState)
                disconnect()
                success = false
            }
            SendResponseType.Success -> { /* noop */ }
        }
        return success
    }

    /**
     * Setting DisconnectRequested first lets the later false connected signal end as a plain
     * Disconnected instead of a lost-connection error.
     */
    override fun disconnect() {
        currentState = WebSocketState.DisconnectRequested
        webSocket.disconnect()
    }

    /**
     * A null from the writer, or a failed or timed-out send, yields false; only a successful send
     * of the processed message yields true.
     */
    override fun send(message: IrcSendMessage): Boolean =
        ircWriter.processOutput(message)?.run {
            when (webSocket.send(this.message)) {
                SendResponseType.SendError, SendResponseType.Timeout -> false
                SendResponseType.Success -> true
            }
        } ?: false

    override fun observeIrcEvents(): Flow<IrcEventComponents> = ircEventDispatcher.asSharedFlow()

    override fun observeStateChanges(): Flow<WebSocketState> = webSocketStateDispatcher.asSharedFlow()

    /**
     * Runs before the event is emitted to subscribers, so the state is already Connected when they
     * see RPL_WELCOME.
     */
    internal fun handleIrcEvent(event: IrcEventComponents) {
        when(event.command) {
            IrcCommand.RPL_WELCOME -> handleWelcome()
            IrcCommand.PING -> handlePing()
            else -> {}
        }
    }

    private fun handleWelcome() {
        eventLogger?.logWsConnectFunnelStep(webSocketState, ConnectStep.SUCCESS)
        currentState = WebSocketState.Connected
    }

    private fun handlePing() {
        logger.d("Received a PING, sending a PONG")
        sendPong()
    }

    private fun sendPong() {
        webSocket.send("PONG :tmi.twitch.tv")
    }

    companion object {

        /**
         * The capability request sent in the CAP command at login.
         */
        private val IRC_CAPABILITIES = IrcCapabilities(
            "REQ",
            listOf(IrcCapability.Tags, IrcCapability.Commands)
        )
    }

}
