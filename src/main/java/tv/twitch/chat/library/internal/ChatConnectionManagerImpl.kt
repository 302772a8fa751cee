/*
 * Manages chat channel connections that share one IRC web socket, keeping a per-channel
 * ConnectionState in a map keyed by channel id. A connect request marks the channel
 * CONNECT_REQUESTED and starts the socket if needed; when the socket reports Connected, every
 * pending channel is joined, and recoverable socket errors schedule timed retries that move active
 * channels back to pending. Incoming IRC events are checked for login failures, routed to channels
 * by name, parsed by ircReader and turned into state changes on Join and Part. Outgoing messages
 * pass through the pacer and ircWriter, with an optional local echo. Once no channel is active, a
 * timer closes the socket.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import tv.twitch.chat.library.ChannelEvent
import tv.twitch.chat.library.ChatChannel
import tv.twitch.chat.library.ChatChannelFactory
import tv.twitch.chat.library.ChatConnectionManager
import tv.twitch.chat.library.ChatEvent
import tv.twitch.chat.library.IrcEvent
import tv.twitch.chat.library.IrcEventComponents
import tv.twitch.chat.library.IrcReader
import tv.twitch.chat.library.IrcWriter
import tv.twitch.chat.library.LoggedInUser
import tv.twitch.chat.library.analytics.IrcEventLogger
import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.irc.IrcSendMessage
import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ChatChannelProperties
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.ChatUserMode
import tv.twitch.chat.library.model.EmoteSet
import tv.twitch.chat.library.model.ErrorCode
import tv.twitch.chat.library.model.IrcCommand
import tv.twitch.chat.library.repo.bits.BitsConfig
import tv.twitch.chat.library.repo.bits.BitsConfigRepository
import tv.twitch.chat.library.repo.bits.BitsConfigStore
import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository
import tv.twitch.chat.library.repo.modactions.ChatModeratorActionsRepository
import tv.twitch.chat.library.util.MCLTimer
import tv.twitch.chat.library.util.TimerFactory
import tv.twitch.chat.library.util.platformTimerFactory
import tv.twitch.chat.library.websocket.IrcWebSocket
import tv.twitch.chat.library.websocket.WebSocketState

/**
 * None of the mutable state below is guarded by locks. With the default scope, every launched
 * collector and emitter runs on Dispatchers.Main.
 */
class ChatConnectionManagerImpl(
    private val logger: Logger = Logger.NoOp,
    internal val ircWebSocket: IrcWebSocket,
    private val userRepository: UserRepository,
    private val chatChannelFactory: ChatChannelFactory,
    private val userEmoteSetsRepository: UserEmoteSetsRepository?,
    private val bitsConfigRepository: BitsConfigRepository?,
    private val bitsConfigStore: BitsConfigStore = BitsConfigStore(),
    private val chatModeratorActionsRepository: ChatModeratorActionsRepository?,
    private val ircReader: IrcReader,
    private val ircWriter: IrcWriter,
    private val ircEventLogger: IrcEventLogger?,
    private val chatMessagePacer: ChatMessagePacer = ChatMessagePacerImpl(logger),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val timerFactory: TimerFactory = platformTimerFactory,
    private val connectionRetryState: ConnectionRetryState = ConnectionRetryState(),
    private val channelStateReporter: ChannelStateReporter = ChannelStateReporterImpl(coroutineScope),
) : ChatConnectionManager {

    companion object {
        /**
         * Matched by exact string equality against the NOTICE content, so any extra text or
         * different wording does not count as a login failure.
         */
        private val IRC_NOTICE_INVALID_CREDENTIALS = listOf(
            "Improperly formatted auth",
            "Login unsuccessful",
            "Error logging in",
            "Login authentication failed",
        )
    }

    /**
     * eventDispatcher has no replay, so events emitted while nobody collects are dropped.
     * toChatEvent reads loggedInUser when each state update is mapped, not when it was pushed.
     */
    override fun observeChatEvents(): Flow<ChatEvent> =
        merge(eventDispatcher.asSharedFlow(), channelStateReporter.observeChannelStateUpdates().map { toChatEvent(it) })

    /**
     * Replaced, never stacked: each restart cancels the previous job first, so at most one
     * collector of each kind runs.
     */
    private var ircEventUpdates: Job? = null
    private var userEmoteSetsJob: Job? = null
    private var webSocketStateUpdates: Job? = null
    /**
     * Starts as the anonymous user and is compared by equality in setLoggedInUser, so logging in
     * the same user again does nothing.
     */
    internal var loggedInUser: LoggedInUser = userRepository.getAnonymousUser()
    /**
     * No method here removes entries; a channel that has left stays in the map with state
     * DISCONNECTED and is reused by a later connect.
     */
    private val chatConnections: MutableMap<Int, ChatConnection> = mutableMapOf()
    private val retryTimer: MCLTimer = timerFactory.getTimer("IrcConnectionRetryTimer")
    internal var userEmoteSets: List<EmoteSet> = listOf()
    internal val eventDispatcher: MutableSharedFlow<ChatEvent> = MutableSharedFlow()
    /**
     * Lazy, so the timer is only created the first time it is started or cancelled.
     */
    private val disconnectTimer: MCLTimer by lazy {
        timerFactory.getTimer("DisconnectTimer")
    }

    /**
     * Disconnect and credential changes happen before loggedInUser is reassigned, so the leave
     * requests and the emote subscription restart run while the old user is still current.
     */
    private fun setLoggedInUser(user: LoggedInUser) {
        logger.d("Setting active user: ${user.userId}")
        if (loggedInUser != user) {
            disconnectFromAll()
            ircWebSocket.setUserCredentials(user.username, user.oauthToken)
            listenForEmoteSetsUpdates(user.userId)
            loggedInUser = user
        }
    }

    override fun logIn(user: LoggedInUser) {
        setLoggedInUser(user)
    }

    /**
     * Success here only means the request was accepted. If the socket is not Connected, the join
     * happens later in retryChatConnections when the socket reports Connected, which is why the
     * state is set to CONNECT_REQUESTED first. The channel listener job is cancelled and
     * relaunched on every call, so repeated connects never leave two listeners.
     */
    override fun connect(channelId: Int, channelName: String?): ChatConnectionManager.Result {
        if (channelName == null) return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_INVALID_CHANNEL_ID)
        val connection = addChatConnection(channelId, channelName)
        connection.eventListenerJob?.cancel()
        connection.eventListenerJob = listenForChannelUpdates(connection.chatChannel)
        setConnectionState(channelId, ConnectionState.CONNECT_REQUESTED)
        return if (ircWebSocket.webSocketState != WebSocketState.Connected) {
            tryConnectToIrc()
            ChatConnectionManager.Result.Success
        } else {
            connectInternal(connection)
        }
    }

    /**
     * Cancelling the disconnect timer keeps a pending idle shutdown from closing the socket under
     * a channel that is being joined.
     */
    private fun connectInternal(connection: ChatConnection): ChatConnectionManager.Result {
        disconnectTimer.cancel()
        setConnectionState(connection.chatChannel.channelId, ConnectionState.CONNECTING)
        connection.chatChannel.connect()
        return ChatConnectionManager.Result.Success
    }

    /**
     * getOrPut returns an existing channel unchanged, including one created while a different user
     * was logged in.
     */
    private fun addChatConnection(channelId: Int, channelName: String): ChatConnection {
        return chatConnections.getOrPut(channelId) {
            val channel = chatChannelFactory.create(loggedInUser, channelId, channelName)
            ChatConnection(channel, ConnectionState.DISCONNECTED)
        }
    }

    /**
     * Proceeds only when the socket is Connected and every channel is DISCONNECTED; an empty map
     * also passes, because any() on it is false. Pending retries are cancelled so a retry cannot
     * reopen the socket the timer is about to close.
     */
    private fun tryStartIrcDisconnectTimer() {
        if (ircWebSocket.webSocketState != WebSocketState.Connected) return
        if (chatConnections.any { it.value.connectionState != ConnectionState.DISCONNECTED }) return
        cancelIrcConnectionRetry()
        disconnectTimer.start(0, 10000) {
            disconnectFromIrc()
        }
    }

    private fun setConnectionState(channelId: Int, state: ConnectionState) {
        chatConnections[channelId]?.let {
            // ChatConnection is held by value, so a state change replaces the map entry with a
            // copy that carries over the listener jobs. Unknown channel ids are ignored.
            chatConnections[channelId] = it.copy(connectionState = state).also { copy ->
                copy.eventListenerJob = it.eventListenerJob
                copy.modEventListenerJob = it.modEventListenerJob
                copy.bitsConfigListenerJob = it.bitsConfigListenerJob
            }
        }
    }

    /**
     * connection is the snapshot read before the state is set to DISCONNECT_REQUESTED, so the
     * DISCONNECTING check below tests the state from before this call. When the socket is not
     * connected, the entry stays DISCONNECT_REQUESTED, a state that retries and error handling
     * skip.
     */
    override fun disconnect(channelId: Int): ChatConnectionManager.Result {
        val connection = chatConnections[channelId] ?: return run {
            logger.d("No chat connections found for the specified channel: $channelId")
            ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_CHAT_NOT_IN_CHANNEL)
        }

        setConnectionState(connection.chatChannel.channelId, ConnectionState.DISCONNECT_REQUESTED)

        if (ircWebSocket.webSocketState != WebSocketState.Connected) {
            return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_SOCKET_ENOTCONN)
        }

        if (connection.connectionState == ConnectionState.DISCONNECTING) {
            return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_CHAT_LEAVING_CHANNEL)
        }

        setConnectionState(connection.chatChannel.channelId, ConnectionState.DISCONNECTING)
        connection.chatChannel.disconnect()
        return ChatConnectionManager.Result.Success
    }

    /**
     * Replacing values for keys that already exist is not a structural change to the map, so
     * writing states while iterating values does not throw. Every channel is told to leave,
     * whatever its state. Because they are all DISCONNECTING afterwards, the idle timer normally
     * starts only later, from handlePart, once the last one is DISCONNECTED.
     */
    private fun disconnectFromAll() {
        chatConnections.values.forEach { connection ->
            setConnectionState(connection.chatChannel.channelId, ConnectionState.DISCONNECTING)
            connection.chatChannel.disconnect()
        }
        tryStartIrcDisconnectTimer()
    }

    /**
     * Runs for every incoming IRC event before routing. Only channels still in CONNECT_REQUESTED
     * are reset and get an INVALID_LOGIN event, pushed directly rather than through the reporter.
     * The socket is closed on any matching notice, even if no channel was pending.
     */
    internal fun tryHandleInvalidAuthNotice(components: IrcEventComponents) {
        if (components.command != IrcCommand.NOTICE || components.content !in IRC_NOTICE_INVALID_CREDENTIALS) return
        logger.e("Chat authentication error: ${components.content}")
        chatConnections.entries.forEach {
            val connection = it.value
            if (connection.connectionState == ConnectionState.CONNECT_REQUESTED) {
                markConnectionDisconnected(connection)
                pushChatEvent(
                    ChatEvent(
                        loggedInUser.userId,
                        connection.chatChannel.channelId,
                        ChannelEvent.ChatChannelStateChanged(
                            ChannelState.Disconnected,
                            ErrorCode.TTV_EC_INVALID_LOGIN
                        )
                    )
                )
            }
        }
        disconnectFromIrc()
    }

    /**
     * Attaches the currently logged-in user id to a reporter state update.
     */
    internal fun toChatEvent(event: ChannelStateReporter.Event): ChatEvent =
        ChatEvent(
            loggedInUser.userId,
            event.channelId,
            ChannelEvent.ChatChannelStateChanged(event.state, event.errorCode)
        )

    /**
     * Checks run in order: socket connected, positive channel id, non-empty message, known
     * channel. Success means the send was queued on the scope; the pacer may still drop it, and no
     * result reports that.
     */
    override fun sendMessage(channelId: Int, message: String): ChatConnectionManager.Result {
        if (ircWebSocket.webSocketState != WebSocketState.Connected) {
            logger.e("Error sending message: Web socket is not connected")
            return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_NOT_INITIALIZED)
        }
        if (channelId <= 0) {
            logger.e("Error sending message: Invalid channel ID ($channelId)")
            return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_INVALID_CHANNEL_ID)
        }
        if (message.isEmpty()) {
            logger.e("Error sending message: Message is empty")
            return ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_INVALID_ARG)
        }
        val connection = chatConnections[channelId] ?: return run {
            logger.e("Attempting to send an IRC message without an active connection")
            ChatConnectionManager.Result.Failure(ErrorCode.TTV_EC_CHAT_NOT_IN_CHANNEL)
        }
        coroutineScope.launch {
            ensureActive()
            sendMessageInternal(connection, message)
        }
        return ChatConnectionManager.Result.Success
    }

    /**
     * A message refused by the pacer is dropped silently. When the writer yields simulated input,
     * it is parsed and handled before the real send, so the local echo reaches listeners first; if
     * splitting fails, only the echo is skipped and the message is still sent.
     */
    private suspend fun sendMessageInternal(connection: ChatConnection, message: String) {
        // The pacer decides whether the message may be sent now
        if (!chatMessagePacer.trackMessage()) return
        val ircMessage = IrcSendMessage.Channel(
            loggedInUser.userId,
            loggedInUser.username,
            connection.chatChannel.channelName,
            message,
            userEmoteSets,
            connection.chatChannel.chatChannelProperties.userBadges,
            connection.chatChannel.chatChannelProperties.userInfo,
        )
        val output = ircWriter.processOutput(ircMessage)
        output?.simulatedInput?.let { simulatedInput ->
            // Echo the outgoing message locally as if it had been received
            val components = ircReader.split(simulatedInput) ?: return@let
            handleIrcEvent(
                ircReader.processInput(
                    components,
                    loggedInUser,
                    connection.chatChannel.chatChannelProperties,
                    bitsConfigStore.getBitsConfigForChannel(connection.chatChannel.channelId.toString()),
                    true,
                ),
                connection
            )
        }
        ircWebSocket.send(ircMessage)
    }

    /**
     * Each state change the socket reports is handed to handleWebSocketStateChange on the
     * manager's scope.
     */
    private fun observeWebSocketState() = coroutineScope.launch {
        ircWebSocket.observeStateChanges().collect { state ->
            ensureActive()
            handleWebSocketStateChange(state)
        }
    }

    /**
     * A Disconnected state without an error code changes nothing. When retries are exhausted,
     * tryScheduleConnectionRetry resets the counter, so the next recoverable error starts a fresh
     * series of retries.
     */
    internal fun handleWebSocketStateChange(state: WebSocketState) {
        when (state) {
            is WebSocketState.Disconnected -> {
                state.error?.let { code ->
                    if (code.isRecoverable) {
                        // Both branches move every active channel back to CONNECT_REQUESTED, so
                        // retryChatConnections rejoins them once the socket reports Connected
                        // again.
                        if (tryScheduleConnectionRetry()) {
                            updateConnectionStatesOnError(code, ChannelState.Connecting)
                        } else {
                            updateConnectionStatesOnError(code, ChannelState.Disconnected)
                        }
                    } else {
                        updateConnectionStatesOnError(code, ChannelState.Disconnected)
                    }
                }
            }

            // A successful connection clears the retry count, then joins every channel still
            // waiting in CONNECT_REQUESTED.
            WebSocketState.Connected -> {
                cancelIrcConnectionRetry()
                retryChatConnections()
            }

            // An explicit disconnect request stops any scheduled retry from reopening the socket.
            WebSocketState.DisconnectRequested -> cancelIrcConnectionRetry()
            WebSocketState.Connecting -> Unit
        }
    }

    /**
     * Example: channels in CONNECTED, DISCONNECTING and DISCONNECTED. The first is moved to
     * CONNECT_REQUESTED and reported with the given state; the second keeps its state but is also
     * reported; the third gets no update. The check below reads the state from before any change
     * made above, which gives the same result for these cases.
     */
    private fun updateConnectionStatesOnError(code: ErrorCode, state: ChannelState) {
        chatConnections.values.forEach { connection ->
            when (connection.connectionState) {
                ConnectionState.CONNECT_REQUESTED,
                ConnectionState.CONNECTING,
                ConnectionState.CONNECTED ->
                    setConnectionState(connection.chatChannel.channelId, ConnectionState.CONNECT_REQUESTED)
                ConnectionState.DISCONNECT_REQUESTED,
                ConnectionState.DISCONNECTING,
                ConnectionState.DISCONNECTED -> Unit
            }
            if (connection.connectionState != ConnectionState.DISCONNECTED) {
                pushChannelStateUpdate(
                    channelId = connection.chatChannel.channelId,
                    channelState = state,
                    errorCode = code
                )
            }
        }
    }

    /**
     * Only CONNECT_REQUESTED channels are rejoined; channels being left or already left are not
     * touched.
     */
    private fun retryChatConnections() {
        chatConnections.values.forEach { connection ->
            if (connection.connectionState == ConnectionState.CONNECT_REQUESTED) {
                logger.d("retrying connection to ${connection.chatChannel.channelName} (${connection.chatChannel.channelId})")
                connectInternal(connection)
            }
        }
    }

    /**
     * Example with numRetries 0: the delay for index 0 is used and "retry #1" is logged; the
     * counter becomes 1 only when the timer fires. A second failure before that cancels and
     * reschedules with the same index. When numRetries reaches maxRetries, the counter is reset to
     * 0 and false is returned, so callers report Disconnected instead of Connecting.
     */
    private fun tryScheduleConnectionRetry(): Boolean {
        return if (connectionRetryState.numRetries < connectionRetryState.retryPolicy.maxRetries) {
            retryTimer.cancel()
            val delayTime = connectionRetryState.retryPolicy.getRetryDelayMillis(connectionRetryState.numRetries)
            logger.d("Scheduling retry #${connectionRetryState.numRetries + 1} with $delayTime ms delay")
            retryTimer.start(0, delayTime) {
                connectionRetryState.numRetries++
                retryPendingConnections()
            }
            true
        } else {
            connectionRetryState.numRetries = 0
            logger.e("Reached the maximum number of retry attempts (${connectionRetryState.retryPolicy.maxRetries})")
            false
        }
    }

    /**
     * Called on Connected, on DisconnectRequested, before the idle timer starts and when leaving
     * IRC, so the retry count always starts again from 0 afterwards.
     */
    private fun cancelIrcConnectionRetry() {
        retryTimer.cancel()
        connectionRetryState.numRetries = 0
    }

    /**
     * Retry timer callback: reopens the socket if it is down, otherwise rejoins pending channels
     * directly.
     */
    private fun retryPendingConnections() {
        if (ircWebSocket.webSocketState != WebSocketState.Connected) {
            logger.d("Retrying connection to chat IRC web socket")
            tryConnectToIrc()
        } else {
            logger.d("Chat IRC web socket connection already established, retrying chat connections")
            retryChatConnections()
        }
    }

    /**
     * Every event is checked for an auth failure first, then handed to each connection whose
     * channel name equals the event's channel name.
     */
    private fun listenForIrcEvents() = coroutineScope.launch {
        ircWebSocket.observeIrcEvents().collect { components ->
            ensureActive()
            tryHandleInvalidAuthNotice(components)
            forEachConnection(components.channelName) { connection ->
                processEventForChannelConnection(components, connection)
            }
        }
    }

    /**
     * The returned job is stored as the connection's eventListenerJob and is cancelled when the
     * channel is reset.
     */
    private fun listenForChannelUpdates(channel: ChatChannel) = coroutineScope.launch {
        ChannelUpdatesSubscription(channel, this@ChatConnectionManagerImpl).collectFor(this)
    }

    /**
     * Parsing uses the channel's current properties and the bits config stored under its id
     * string, the same key handleBitsConfigUpdate writes.
     */
    internal fun processEventForChannelConnection(components: IrcEventComponents, connection: ChatConnection) {
        ircEventLogger?.logIrcEventReceived(
            channelId = connection.chatChannel.channelId,
            connectionStateName = connection.connectionState.name,
            msgUuid = components.messageTags["id"],
            command = components.command,
            event = components.ctcpEvent
        )
        val properties = connection.chatChannel.chatChannelProperties
        val bitsConfig = bitsConfigStore.getBitsConfigForChannel(connection.chatChannel.channelId.toString())
        handleIrcEvent(ircReader.processInput(components, loggedInUser, properties, bitsConfig), connection)
    }

    /**
     * Chat events are dispatched to every connection sharing the chat's channel name, not only to
     * the given one. Join and Part act on the given connection; null and other events are ignored.
     */
    private fun handleIrcEvent(event: IrcEvent?, connection: ChatConnection) {
        event?.let {
            when (it) {
                is IrcEvent.Chat -> handleChatEvent(it)
                is IrcEvent.Join -> handleJoin(connection)
                is IrcEvent.Part -> handlePart(connection)
                else -> Unit
            }
        }
    }

    /**
     * Cancelling the idle timer keeps it from closing the socket being opened. Both collectors are
     * replaced before connect() is called, so repeated calls still leave one collector of each
     * kind.
     */
    private fun tryConnectToIrc() {
        disconnectTimer.cancel()
        ircEventUpdates?.cancel()
        ircEventUpdates = listenForIrcEvents()
        webSocketStateUpdates?.cancel()
        webSocketStateUpdates = observeWebSocketState()
        ircWebSocket.connect()
    }

    /**
     * Channel states are not changed here; callers that need channels reset must do that
     * separately.
     */
    private fun disconnectFromIrc() {
        logger.d("Disconnecting from IRC")
        ircWebSocket.disconnect()
        ircEventUpdates?.cancel()
        webSocketStateUpdates?.cancel()
        cancelIrcConnectionRetry()
    }

    /**
     * setConnectionState put a new copy in the map, so the live entry is re-read to attach the
     * moderation and bits jobs to it. Attached to the old object, the jobs would be missing from
     * the entry that later copies carry forward.
     */
    private fun handleJoin(connection: ChatConnection) {
        setConnectionState(connection.chatChannel.channelId, ConnectionState.CONNECTED)
        val current = chatConnections[connection.chatChannel.channelId] ?: connection
        observeModerationEventsForChannel(current)
        observeBitsConfigUpdatesForChannel(current)
        pushChannelStateUpdate(channelId = connection.chatChannel.channelId, channelState = ChannelState.Connected)
    }

    /**
     * The channel is reset and reported Disconnected before the idle check, so leaving the last
     * active channel arms the socket disconnect timer.
     */
    private fun handlePart(connection: ChatConnection) {
        markConnectionDisconnected(connection)
        pushChannelStateUpdate(channelId = connection.chatChannel.channelId, channelState = ChannelState.Disconnected)
        tryStartIrcDisconnectTimer()
    }

    /**
     * ChatConnectionUpdater is applied to each connection with the chat's channel name.
     */
    private fun handleChatEvent(chat: IrcEvent.Chat) {
        forEachConnection(chat.channelName, ChatConnectionUpdater(chat, this))
    }

    /**
     * Locally echoed messages are not logged as received chat events.
     */
    internal fun tryLogChat(chat: IrcEvent.Chat, connection: ChatConnection) {
        if (chat.wasGeneratedLocally) return
        ircEventLogger?.logChatEventPushed(
            channelId = connection.chatChannel.channelId,
            connectionStateName = connection.connectionState.name,
            event = chat.event
        )
    }

    /**
     * Emitting from a launched coroutine lets non-suspending callers push events.
     */
    internal fun pushChatEvent(event: ChatEvent) {
        coroutineScope.launch {
            ensureActive()
            eventDispatcher.emit(event)
        }
    }

    /**
     * Error code defaults to success for normal Join and Part transitions.
     */
    private fun pushChannelStateUpdate(
        channelId: Int,
        channelState: ChannelState,
        errorCode: ErrorCode = ErrorCode.TTV_EC_SUCCESS,
    ) = channelStateReporter.pushChannelStateUpdate(
        loggedInUser.userId,
        channelId,
        channelState,
        errorCode,
    )

    /**
     * With no repository configured, the job is left null and no emote-set updates arrive.
     */
    private fun listenForEmoteSetsUpdates(userId: Int?) {
        userEmoteSetsJob?.cancel()
        userEmoteSetsJob = userEmoteSetsRepository?.let { repository ->
            coroutineScope.launch {
                EmoteSetsSubscription(repository, userId, this@ChatConnectionManagerImpl).collectFor(this)
            }
        }
    }

    /**
     * Anonymous sessions are skipped: a user id of 0 or null returns before any subscription. The
     * previous moderation job is cancelled so a rejoin does not leave two collectors.
     */
    private fun observeModerationEventsForChannel(connection: ChatConnection) {
        if (chatModeratorActionsRepository == null) {
            logger.d("No ModeratorActionsRepository configured, mod/vip changes will not be recognized in chat")
            return
        }

        val userId = loggedInUser.userId.takeIf { it != 0 } ?: return
        connection.modEventListenerJob?.cancel()
        connection.modEventListenerJob = coroutineScope.launch {
            chatModeratorActionsRepository.observeModeratorActions(
                userId.toString(),
                connection.chatChannel.channelId.toString(),
            ).collect(ModeratorEventCollector(this, this@ChatConnectionManagerImpl, connection))
        }
    }

    /**
     * Updates are written into bitsConfigStore, where message parsing for this channel id reads
     * them.
     */
    private fun observeBitsConfigUpdatesForChannel(connection: ChatConnection) {
        if (bitsConfigRepository == null) {
            logger.d("No BitsConfigRepository configured, cheermotes will not be rendered in chat")
            return
        }
        val channelId = connection.chatChannel.channelId.toString()
        connection.bitsConfigListenerJob?.cancel()
        connection.bitsConfigListenerJob = coroutineScope.launch {
            bitsConfigRepository.observeBitsConfigForChannel(channelId).collect { bitsConfig ->
                ensureActive()
                handleBitsConfigUpdate(channelId, bitsConfig)
            }
        }
    }

    /**
     * Keyed by the channel id string, matching the lookups in message parsing and sending.
     */
    internal fun handleBitsConfigUpdate(channelId: String, bitsConfig: BitsConfig) {
        bitsConfigStore.updateBitsConfig(channelId, bitsConfig)
    }

    /**
     * Builds a ChatUserInfo from the channel's current user info; any argument given replaces only
     * that one field. The constructor takes the values in a different order from these parameters.
     */
    internal fun ChatChannelProperties.toUserInfo(
        userId: Int? = userInfo.userId,
        userName: String = userInfo.userName,
        displayName: String = userInfo.displayName,
        nameColor: UInt? = userInfo.nameColorARGB,
        userMode: ChatUserMode = userInfo.userMode,
    ) = ChatUserInfo(
        userName,
        displayName,
        userMode,
        nameColor,
        userId,
    )

    /**
     * Linear scan by name equality; several channel ids with the same name all receive the call.
     */
    internal fun forEachConnection(channelName: String?, f: (ChatConnection) -> Unit) {
        chatConnections
            .asSequence()
            .filter { it.value.chatChannel.channelName == channelName }
            .forEach { f(it.value) }
    }

    /**
     * The state is written first, so the new map entry copies the job references before they are
     * cancelled; nulling happens only on the passed object, while the entry keeps the cancelled
     * jobs until they are replaced.
     */
    private fun markConnectionDisconnected(connection: ChatConnection) {
        setConnectionState(connection.chatChannel.channelId, ConnectionState.DISCONNECTED)
        connection.eventListenerJob?.cancel()
        connection.eventListenerJob = null
        connection.modEventListenerJob?.cancel()
        connection.modEventListenerJob = null
        connection.bitsConfigListenerJob?.cancel()
        connection.bitsConfigListenerJob = null
        connection.chatChannel.reset()
    }

    /**
     * Only these three codes trigger retry scheduling; every other error reports Disconnected at
     * once.
     */
    private val ErrorCode.isRecoverable: Boolean
        get() = when (this) {
            ErrorCode.TTV_EC_CHAT_COULD_NOT_CONNECT,
            ErrorCode.TTV_EC_CHAT_LOST_CONNECTION,
            ErrorCode.TTV_EC_SOCKET_CONNECT_FAILED -> true
            else -> false
        }

    /**
     * Only chatChannel and connectionState are constructor properties, so copy(), equals and
     * hashCode ignore the job fields, which is why setConnectionState carries them over by hand.
     */
    internal data class ChatConnection(
        val chatChannel: ChatChannel,
        val connectionState: ConnectionState,
    ) {
        var eventListenerJob: Job? = null
        var modEventListenerJob: Job? = null
        var bitsConfigListenerJob: Job? = null
    }

    /**
     * numRetries counts retries that have fired in the current series and is reset when a series
     * ends or is cancelled.
     */
    data class ConnectionRetryState(
        var numRetries: Int = 0,
        val retryPolicy: ConnectionRetryPolicy = DefaultRetryPolicy(),
    )

    /**
     * Joining runs CONNECT_REQUESTED, then CONNECTING in connectInternal, then CONNECTED on Join.
     * Leaving runs DISCONNECT_REQUESTED, then DISCONNECTING, then DISCONNECTED on Part or after an
     * auth failure.
     */
    internal enum class ConnectionState {
        CONNECT_REQUESTED,
        CONNECTING,
        CONNECTED,
        DISCONNECT_REQUESTED,
        DISCONNECTING,
        DISCONNECTED,
    }
}
