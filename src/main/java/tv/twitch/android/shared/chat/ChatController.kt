/*
 * Keeps per-channel chat connection state on top of ChatConnectionManager and republishes the
 * library's channel events as ChatChannelEvent values. Callers connect and disconnect by channel
 * ID with a component string. The component sets act as reference counts, so a channel is
 * disconnected only once its last component leaves. Library events arrive through one subscription
 * made at construction: a state change first updates the stored ChatConnection, then the
 * translated event is pushed to observers of observeChannelEvents. Request failures are logged and
 * also sent out as events, and sendMessage is refused unless the stored state is Connected.
 */
package tv.twitch.android.shared.chat

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.asFlowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.UserModel
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.chat.library.ChannelEvent
import tv.twitch.chat.library.ChatConnectionManager
import tv.twitch.chat.library.ChatEvent
import tv.twitch.chat.library.LoggedInUser
import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ErrorCode

@Singleton
class ChatController @Inject constructor(
    private val chatConnectionManager: ChatConnectionManager,
    @Named chatEventDispatcher: CoroutineDispatcher
) {
    /**
     * Built on the injected dispatcher; only its context is used, and it runs the library's event
     * stream once that stream is turned into a Flowable.
     */
    private val coroutineScope = CoroutineScope(chatEventDispatcher)
    /**
     * Outgoing event sink shared by translated library events and by failures raised inside this
     * class.
     */
    private val eventDispatcher = EventDispatcher<ChatChannelEvent>()
    /**
     * Subscribes as soon as the instance is constructed.
     */
    private val chatEventsDisposable: Disposable = subscribeToChatEvents()
    /**
     * Latest known state per channel ID. Only connectInternal creates entries, and later changes
     * replace them through copy. Nothing in this class removes an entry, so a channel that has
     * left stays listed as Disconnected.
     */
    private val channelConnections: MutableMap<Int, ChatConnection> = ConcurrentHashMap()
    /**
     * Component names that currently want each channel. Because this is a set, registering the
     * same name twice counts once; emptied sets stay in the map.
     */
    private val connectionComponents: MutableMap<Int, MutableSet<String>> = ConcurrentHashMap()

    /**
     * Immutable snapshot; every change builds a copy and writes it back into channelConnections.
     */
    private data class ChatConnection(
        val channelId: Int,
        val state: ChannelState = ChannelState.Disconnected,
        val disconnectOutstanding: Boolean = false
    )

    /**
     * handleEvent runs before toEvent, so the stored state is already updated when the matching
     * event is pushed.
     */
    private fun subscribeToChatEvents(): Disposable =
        chatConnectionManager.observeChatEvents().asFlowable(coroutineScope.coroutineContext)
            .subscribe { event ->
                handleEvent(event)
                toEvent(event)?.let { ev -> eventDispatcher.pushEvent(ev) }
            }

    fun logIn(userModel: UserModel, oauthToken: String) {
        // displayName keeps only the text before the first space, or the whole name if it has
        // none; for example "Name Suffix" becomes "Name".
        val user = LoggedInUser(
            userId = userModel.id,
            displayName = userModel.displayName.substringBefore(" "),
            username = userModel.name,
            oauthToken = oauthToken
        )
        chatConnectionManager.logIn(user)
    }

    /**
     * Registers the component, then starts a request only if the channel has no entry or its entry
     * is Disconnected. When the channel is already Connecting, Connected or Disconnecting, the
     * component is just counted. IDs of zero or less are ignored without any event.
     */
    fun connect(channelId: Int, channelName: String?, connectionComponent: String) {
        if (channelId <= 0) return
        // While a disconnect is pending the call is dropped entirely, so the component is not
        // recorded and a later disconnect will not find it.
        if (getDisconnectOutstanding(channelId)) return
        addConnectionComponent(channelId, connectionComponent)
        channelConnections[channelId]?.let { cc ->
            if (cc.state == ChannelState.Disconnected) {
                connectInternal(channelId, channelName)
            }
        } ?: connectInternal(channelId, channelName)
    }

    /**
     * Returns true only when the library accepts the connect request; the connection itself
     * completes later through state events. connect ignores this result.
     */
    private fun connectInternal(channelId: Int, channelName: String?): Boolean {
        var result = false
        Logger.d(LogTag.MOBILE_CHAT_SDK, "connecting to channel ID $channelId (name=${channelName})")
        when {
            channelId > 0 -> {
                // The fresh entry is written before the request. This also resets
                // disconnectOutstanding to false and replaces any earlier entry for the channel.
                channelConnections[channelId] = ChatConnection(channelId, ChannelState.Connecting)
                when (val connectResult = chatConnectionManager.connect(channelId, channelName)) {
                    is ChatConnectionManager.Result.Success -> result = true
                    is ChatConnectionManager.Result.Failure -> {
                        val error = connectResult.error
                        reportError("Chat connect request failed: $error")
                        // On failure the entry goes back to Disconnected so a later connect
                        // retries, and observers get a Disconnected event carrying the library
                        // error.
                        ChannelState.Disconnected.let { disconnected ->
                            setChannelState(channelId, disconnected)
                            fireChannelStateChanged(channelId, disconnected, error)
                        }
                    }
                }
            }
            else -> {
                // Reached only for non-positive IDs; no entry is created.
                ChannelState.Disconnected.let { disconnected ->
                    fireChannelStateChanged(channelId, disconnected, ErrorCode.TTV_EC_INVALID_CHANNEL_ID)
                    reportError("Invalid channel ID: $channelId")
                }
            }
        }
        return result
    }

    /**
     * Builds a state-change event locally, for failures that the library itself does not report as
     * events.
     */
    private fun fireChannelStateChanged(
        channelId: Int,
        state: ChannelState,
        errorCode: ErrorCode
    ) {
        eventDispatcher.pushEvent(
            ChatChannelEvent.ChannelStateChanged(
                channelId = channelId,
                state = state,
                errorCode = errorCode
            )
        )
    }

    private fun reportError(message: String) {
        Logger.e(LogTag.MOBILE_CHAT_SDK, message)
    }

    /**
     * Removes the component and disconnects only when no components remain. For example, with
     * components {"a","b"}, disconnecting "a" leaves 1 and only logs, and disconnecting "b" leaves
     * 0 and sends the request. A channel that was never registered also yields 0.
     */
    fun disconnect(channelId: Int, connectionComponent: String) {
        val remaining = tryRemoveConnectionComponent(channelId, connectionComponent)
        if (remaining > 0) {
            Logger.d(LogTag.MOBILE_CHAT_SDK, "$remaining for channel ID $channelId")
        } else {
            disconnectInternal(channelId)
        }
    }

    /**
     * Returns true when the library accepts the request; the entry becomes Disconnected only when
     * the library later reports it.
     */
    private fun disconnectInternal(channelId: Int): Boolean {
        var result = false
        Logger.d(LogTag.MOBILE_CHAT_SDK, "disconnecting from channel ID $channelId")
        val currentConnection = channelConnections[channelId]
        when {
            // Unknown channel: no request is made, only a Disconnected event with the
            // not-in-channel code.
            currentConnection == null -> {
                Logger.d(LogTag.MOBILE_CHAT_SDK, "Not in channel")
                ChannelState.Disconnected.let { disconnected ->
                    fireChannelStateChanged(channelId, disconnected, ErrorCode.TTV_EC_CHAT_NOT_IN_CHANNEL)
                }
            }
            else -> {
                // The entry stays, with its state unchanged, until the library reports
                // Disconnected; the flag, set before the request, blocks reconnects meanwhile.
                channelConnections[channelId] = currentConnection.copy(disconnectOutstanding = true)
                when (val disconnectResult = chatConnectionManager.disconnect(channelId)) {
                    is ChatConnectionManager.Result.Success -> {
                        result = true
                    }
                    is ChatConnectionManager.Result.Failure -> {
                        val error = disconnectResult.error
                        reportError("Chat disconnect request failed: $error")
                        // Re-reads the entry so that any state the event handler wrote in the
                        // meantime is kept, and restores only the flag to its value before this
                        // call.
                        channelConnections[channelId]?.let { cc ->
                            channelConnections[channelId] = cc.copy(disconnectOutstanding = currentConnection.disconnectOutstanding)
                        }
                        // Observers are told Disconnected along with the error, while the stored
                        // state is left as it was.
                        ChannelState.Disconnected.let { disconnected ->
                            fireChannelStateChanged(channelId, disconnected, error)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns how many components still want the channel after the removal. Removing an absent
     * name leaves the count unchanged, and an unknown channel returns 0.
     */
    private fun tryRemoveConnectionComponent(channelId: Int, connectionComponent: String): Int {
        var result = 0
        connectionComponents[channelId]?.let { components ->
            components.remove(connectionComponent)
            result = components.size
        }
        return result
    }

    /**
     * Events for all channels share this one stream, each tagged with its channelId.
     */
    fun observeChannelEvents(): Flowable<ChatChannelEvent> = eventDispatcher.eventObserver()

    /**
     * Channels with no entry report Disconnected.
     */
    fun getChannelState(channelId: Int): ChannelState = channelConnections[channelId]?.state ?: ChannelState.Disconnected

    /**
     * True from the moment disconnectInternal sets it until the library reports Disconnected or
     * the request fails.
     */
    fun getDisconnectOutstanding(channelId: Int): Boolean = channelConnections[channelId]?.disconnectOutstanding ?: false

    /**
     * Only state changes alter stored state; every other event kind is handled by toEvent alone.
     */
    private fun handleEvent(chatEvent: ChatEvent) {
        when (val event = chatEvent.event) {
            is ChannelEvent.ChatChannelStateChanged -> handleChannelStateChanged(chatEvent.channelId, event)
            else -> {}
        }
    }

    private fun handleChannelStateChanged(
        channelId: Int,
        event: ChannelEvent.ChatChannelStateChanged
    ) {
        // The exhaustive when copies each of the four library states as is.
        val state = when (event.state) {
            ChannelState.Connecting -> ChannelState.Connecting
            ChannelState.Connected -> ChannelState.Connected
            ChannelState.Disconnecting -> ChannelState.Disconnecting
            ChannelState.Disconnected -> ChannelState.Disconnected
        }
        // A Disconnected report clears the pending-disconnect flag, which lets connect start a new
        // request.
        if (state == ChannelState.Disconnected) {
            channelConnections[channelId]?.let { cc ->
                channelConnections[channelId] = cc.copy(disconnectOutstanding = false)
            }
        }
        setChannelState(channelId, state)
    }

    /**
     * Updates existing entries only. States for channels this class never connected to are dropped
     * here, though toEvent still forwards them.
     */
    private fun setChannelState(channelId: Int, state: ChannelState) {
        channelConnections[channelId]?.let { cc ->
            channelConnections[channelId] = cc.copy(state = state)
        }
    }

    /**
     * Translates library events into ChatChannelEvent one to one, taking the channel ID from the
     * wrapper. ChatChannelMessageDeleted becomes ChannelMessageCleared, and the subscription
     * notice takes its userId from the wrapper. Kinds not listed return null and are never pushed.
     */
    private fun toEvent(event: ChatEvent): ChatChannelEvent? {
        return when (val channelEvent = event.event) {
            is ChannelEvent.ChatChannelStateChanged -> ChatChannelEvent.ChannelStateChanged(
                channelId = event.channelId,
                state = channelEvent.state,
                errorCode = channelEvent.errorCode
            )
            is ChannelEvent.ChatChannelInfoChanged -> ChatChannelEvent.ChannelInfoChanged(
                channelId = event.channelId,
                broadcasterInfo = channelEvent.channelInfo
            )
            is ChannelEvent.ChatChannelRestrictionsChanged -> ChatChannelEvent.ChannelRestrictionsChanged(
                channelId = event.channelId,
                restrictions = channelEvent.restrictions
            )
            is ChannelEvent.ChatChannelLocalUserChanged -> ChatChannelEvent.ChannelLocalUserChanged(
                channelId = event.channelId,
                userInfo = channelEvent.userInfo
            )
            is ChannelEvent.ChatChannelMessagesReceived -> ChatChannelEvent.ChannelMessagesReceived(
                channelId = event.channelId,
                messages = channelEvent.messageList
            )
            is ChannelEvent.ChatChannelSubscriptionNoticeReceived -> ChatChannelEvent.ChannelSubscriptionNoticeReceived(
                channelId = event.channelId,
                userId = event.userId,
                subNotice = channelEvent.notice
            )
            is ChannelEvent.ChatChannelRaidNoticeReceived -> ChatChannelEvent.ChannelRaidNoticeReceived(
                channelId = event.channelId,
                raidNotice = channelEvent.notice
            )
            is ChannelEvent.ChatChannelUnraidNoticeReceived -> ChatChannelEvent.ChannelUnraidNoticeReceived(
                channelId = event.channelId,
                unraidNotice = channelEvent.notice
            )
            is ChannelEvent.ChatChannelGenericNoticeReceived -> ChatChannelEvent.ChannelGenericNoticeReceived(
                channelId = event.channelId,
                genericNotice = channelEvent.notice
            )
            is ChannelEvent.ChatChannelMessagesCleared -> ChatChannelEvent.ChannelMessagesCleared(
                channelId = event.channelId
            )
            is ChannelEvent.ChatChannelUserMessagesCleared -> ChatChannelEvent.ChannelUserMessagesCleared(
                channelId = event.channelId,
                userId = channelEvent.clearUserId
            )
            is ChannelEvent.ChatChannelMessageDeleted -> ChatChannelEvent.ChannelMessageCleared(
                channelId = event.channelId,
                messageId = channelEvent.messageId
            )
            is ChannelEvent.ChatChannelNoticeReceived -> ChatChannelEvent.ChannelNoticeReceived(
                channelId = event.channelId,
                noticeMsgId = channelEvent.noticeId,
                noticeTags = channelEvent.params
            )
            else -> null
        }
    }

    /**
     * Returns true only when the stored state is Connected and the library accepts the message; a
     * missing entry counts as not connected.
     */
    fun sendMessage(channelId: Int, message: String): Boolean {
        var result = false
        val connection = channelConnections[channelId]
        when {
            connection?.state != ChannelState.Connected -> {
                Logger.w("Tried sending message, but not in channel $channelId")
            }
            else -> {
                when (val sendResult = chatConnectionManager.sendMessage(channelId, message)) {
                    is ChatConnectionManager.Result.Success -> result = true
                    is ChatConnectionManager.Result.Failure -> {
                        val error = sendResult.error
                        reportError("Chat sendMessage request failed: $error")
                        // Send failures reach observers as a ChannelMessageSendError carrying the
                        // error code, not as a state change.
                        eventDispatcher.pushEvent(
                            ChatChannelEvent.ChannelMessageSendError(channelId, error.errorCode)
                        )
                    }
                }
            }
        }
        return result
    }

    private fun addConnectionComponent(channelId: Int, connectionComponent: String) {
        // getOrPut creates the set the first time a channel is seen.
        connectionComponents.getOrPut(channelId) { mutableSetOf() }.add(connectionComponent)
    }
}
