/*
 * Turns the chat library controller's per-channel callbacks into reactive streams for one fragment
 * scope. It logs in when an account is signed in, then passes every channel event through
 * onChannelEventReceived into typed subjects for connection state, restrictions, channel updates,
 * notices, messages and ban notifications. setActiveChannel and setActiveChannelAndConnect record
 * the active broadcaster, open a PubSub listener for extension messages and decide whether to
 * connect; disconnectWithTiming and cancelAllDelayedDisconnects handle immediate or timer-driven
 * disconnects. Per-channel state sits in concurrent maps keyed by channel id: connection flags, a
 * capped cache of recent messages, and restriction subjects whose latest value is compared with
 * each new restriction set. The message, notice, info and cleared-message streams only pass events
 * for the active broadcaster, so nothing comes through them until a channel has been set.
 */
package tv.twitch.android.shared.chat.observables

import android.content.Context
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.chat.StreamChatPubSubEvent
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.chat.ChannelNoticeLocalizer
import tv.twitch.android.shared.chat.ChatChannelEvent
import tv.twitch.android.shared.chat.ChatController
import tv.twitch.android.shared.chat.ChatDisconnectTiming
import tv.twitch.android.shared.chat.ChatMessagePendingDeletionManager
import tv.twitch.android.shared.chat.KmpChatExperiment
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.ChatRestrictionInitEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.EmoteOnlyOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.EmoteOnlyOnEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.FollowersOnlyOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.FollowersOnlyOnEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.R9KModeOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.R9KModeOnEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.SlowModeOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.SlowModeOnEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.SubscriberOnlyOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.SubscriberOnlyOnEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.VerifiedOnlyOffEvent
import tv.twitch.android.shared.chat.events.ChannelRestrictionsChangedEvent.VerifiedOnlyOnEvent
import tv.twitch.android.shared.chat.events.ChannelSetEvent
import tv.twitch.android.shared.chat.events.ChatChannelPropertyEvents
import tv.twitch.android.shared.chat.events.ChatGenericNoticeEventParser
import tv.twitch.android.shared.chat.events.ChatRoomNotificationEvent
import tv.twitch.android.shared.chat.model.ChatRoomPubSubEvent
import tv.twitch.android.shared.chat.parser.ExtensionMessageParser
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents.MessageClearedEvent
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents.MessagesClearedEvent
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents.UserMessagesClearedEvent
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents.ViewerInfoUpdatedEvent
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent.ChannelNoticeEvent
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent.RaidNoticeEvent
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent.UnraidNoticeEvent
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent
import tv.twitch.android.shared.chat.pub.model.ChannelNotice.IgnoredChannelNotice
import tv.twitch.android.shared.chat.pub.model.ChannelNotice.UnlocalizedChannelNotice
import tv.twitch.android.shared.chat.tracking.ChannelNoticeTracker
import tv.twitch.android.shared.chat.tracking.ChatAvailabilityTracker
import tv.twitch.android.shared.chat.tracking.ChatErrorTracker
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.util.Logger
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe
import tv.twitch.chat.library.model.ChannelState as ChatConnectionState
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatGenericMessageNotice
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ErrorCode

/**
 * Fragment-scoped presenter, so one instance and its maps serve every channel the fragment
 * touches; BasePresenter supplies the lifecycle hooks and the autoDispose used for delayed
 * disconnect timers.
 */
@FragmentScope
class ChatConnectionController @Inject constructor(
    private val context: Context,
    private val accountManager: TwitchAccountManager,
    private val chatControllerProvider: Lazy<ChatController>,
    private val chatTracker: ChatTracker,
    @Named("screenName") private val screenName: String,
    @Named private val chatDisconnectTimer: Single<Long>,
    private val genericNoticeEventParser: ChatGenericNoticeEventParser,
    private val channelNoticeLocalizer: ChannelNoticeLocalizer,
    private val chatBadgeProvider: ChatBadgeProvider,
    private val channelNoticeTracker: ChannelNoticeTracker,
    private val chatMessagePendingDeletionManager: ChatMessagePendingDeletionManager,
    private val pubSubController: PubSubController,
    private val extensionMessageParser: ExtensionMessageParser,
    private val availabilityTracker: ChatAvailabilityTracker,
    private val errorTracker: ChatErrorTracker,
    private val kmpChatExperiment: KmpChatExperiment
) : BasePresenter(), IChatConnectionController {

    companion object {
        /**
         * Largest number of messages kept per channel in chatMessageCache; it counts messages, not
         * characters.
         */
        private const val MAX_MESSAGE_LENGTH = 100
    }

    /**
     * Mutable per-channel record created on demand by getChatConnectionInfo. channelName is what
     * connect passes to the controller; hasBeenConnected is set on Connected and cleared by
     * disconnect, and it gates the controller disconnect call; shouldReconnect marks a connect
     * deferred until the next Disconnected; attemptedAuthRefresh allows one invalid-login retry
     * per channel and is never cleared in this class; disconnectDisposable holds a pending delayed
     * disconnect.
     */
    data class ChatConnectionInfo(
        var channelName: String? = null,
        var hasBeenConnected: Boolean = false,
        var shouldReconnect: Boolean = false,
        var attemptedAuthRefresh: Boolean = false,
        var disconnectDisposable: Disposable? = null
    )

    /**
     * Active channel, null until the first setActiveChannel call; the stream filters and the cache
     * replay compare against its id.
     */
    private var broadcaster: ChannelInfo? = null
    private var streamType: StreamType? = null
    /**
     * PubSub subscription for the active broadcaster's chat-room topic, replaced whenever the
     * broadcaster or stream type changes and disposed on disconnect and on destroy.
     */
    private var chatPubSubEventsDisposable: Disposable? = null
    /**
     * Makes chat loading latency report only once per instance, on the first connect of any
     * channel.
     */
    private var hasTrackedChatLoadingLatency = false
    /**
     * Set when a retry connect runs so the next Connected join is tracked as a retry, then cleared
     * there.
     */
    private var retriedConnection = false

    /**
     * One BehaviorSubject per channel, created lazily; its latest value holds the previous
     * restriction set that getChannelRestrictionTypeChange compares against.
     */
    private val chatRestrictionsUpdatedMap: MutableMap<Int, BehaviorSubject<ChannelRestrictionsChangedEvent>> =
        ConcurrentHashMap()

    /**
     * BehaviorSubject, so a late subscriber still receives the current broadcaster and stream
     * type.
     */
    private val broadcasterSubject = BehaviorSubject.create<ChannelSetEvent>()

    private val channelUpdatesSubject = BehaviorSubject.create<ChatChannelUpdateEvents>()
    // Emits ChatConnectedEvent or ChatDisconnectedEvent upon chat connection/disconnection
    private val chatConnectionEventsSubject = BehaviorSubject.create<ChatConnectionEvents>()
    // Emits when a chat property event, such as an extension message, is received
    private val chatPropertiesSubject = BehaviorSubject.create<ChatChannelPropertyEvents>()
    // Emits whenever a user is banned/unbanned etc.
    private val chatRoomNotificationSubject = BehaviorSubject.create<ChatRoomNotificationEvent>()

    /**
     * PublishSubject: notices are not replayed to subscribers that arrive later.
     */
    private val noticeEventsSubject = PublishSubject.create<ChatNoticeEvent>()

    /**
     * PublishSubject, so late subscribers miss earlier batches; populateMessagesFromCache re-emits
     * the cache when rejoining a channel that is already connected.
     */
    private val messagesSubject = PublishSubject.create<MessagesReceivedEvent>()

    /**
     * Most recent messages per channel, capped at MAX_MESSAGE_LENGTH, updated in place when
     * messages are flagged deleted and removed on Disconnected or when all messages are cleared.
     */
    private val chatMessageCache: MutableMap<Int, List<ChatLiveMessage>> = ConcurrentHashMap()
    /**
     * Keys are every channel id ever passed to getChatConnectionInfo, connected or not;
     * disconnectAllWithTiming walks these keys.
     */
    private val chatConnectionInfoMap: MutableMap<Int, ChatConnectionInfo> = ConcurrentHashMap()
    /**
     * Carries channel ids to reconnect after an invalid-login disconnect; handled by
     * observeRetryConnection.
     */
    private val retryConnectionSubject = PublishSubject.create<Int>()

    private var retryConnectionDisposable by AutoDisposeProperty()
    private var channelEventDisposable by AutoDisposeProperty(disposeOn = DisposeOn.DESTROY)
    /**
     * Resolves the Dagger Lazy on first access, which happens straight away in init when channel
     * events are observed.
     */
    private val chatController by lazy { chatControllerProvider.get() }

    /**
     * Captured once in init, so later sign-ins or sign-outs are not reflected in generateThread; 0
     * until init assigns it.
     */
    private var viewerId = 0
    private var viewer: UserModel? = null

    /**
     * Logs the controller in only when signed in, using an empty token if none is stored.
     */
    init {
        if (accountManager.isLoggedIn) {
            chatController.logIn(accountManager.userModel, accountManager.authToken.orEmpty())
        }
        // Every channel event from the library is routed through onChannelEventReceived for the
        // lifetime of the presenter.
        channelEventDisposable = chatController.observeChannelEvents().subscribe(::onChannelEventReceived)

        // Listen for the logged-in user getting banned/unbanned
        subscribeToBanStatusChanges()

        // The retry subscription has to exist before any retry is emitted, because a
        // PublishSubject drops values that arrive while it has no subscriber.
        observeRetryConnection()

        // Viewer identity is read after the subscriptions are set up and is not refreshed
        // afterwards.
        viewerId = accountManager.userId
        viewer = if (accountManager.isLoggedIn) accountManager.userModel else null
    }

    override fun getChannelState(channelId: Int): ChannelState {
        return chatController.getChannelState(channelId).toDomainModel()
    }

    /**
     * Emits the current state first, through startWith, and then one state per later connection
     * event for this channel. The BehaviorSubject also replays its latest event, which only gets
     * through if it belongs to this channel. Example: subscribing to channel 7 while connected
     * emits Connected, then Connected again if the last event was a ChatConnectedEvent for 7.
     */
    override fun chatConnectionStateObserver(channelId: Int): Flowable<ChannelState> {
        return chatConnectionEventsSubject
            .filter { it.channelId == channelId }
            .map {
                // ChatAlreadyConnectedEvent also maps to Connected, and both disconnect variants
                // collapse to Disconnected, so subscribers can't tell those apart here.
                when (it) {
                    is ChatConnectionEvents.ChatConnectedEvent -> ChannelState.Connected
                    is ChatConnectionEvents.ChatAlreadyConnectedEvent -> ChannelState.Connected
                    is ChatConnectionEvents.ChatConnectingEvent -> ChannelState.Connecting
                    is ChatConnectionEvents.ChatDisconnectingEvent -> ChannelState.Disconnecting
                    is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> ChannelState.Disconnected
                    is ChatConnectionEvents.ChatDisconnectedEvent -> ChannelState.Disconnected
                }
            }
            .startWith(getChannelState(channelId))
            .flow()
    }

    /**
     * Creates an empty record if the channel is unknown, which returns false.
     */
    fun hasBeenConnected(channelId: Int): Boolean = getChatConnectionInfo(channelId).hasBeenConnected

    override fun observeChatConnectionEvents(): Observable<ChatConnectionEvents> =
        chatConnectionEventsSubject

    fun observeBroadcasterInfo(): Observable<ChannelSetEvent> = broadcasterSubject

    override fun observeChannelUpdates(): Flowable<ChatChannelUpdateEvents> =
        channelUpdatesSubject.flow()

    fun observeChannelPropertyEvents(): Observable<ChatChannelPropertyEvents> =
        chatPropertiesSubject

    /**
     * The broadcaster id is read for each event as it arrives, so switching channels changes which
     * notices pass; notices emitted before a broadcaster is set are dropped. BUFFER keeps every
     * event for slow downstream consumers.
     */
    override fun observeNoticeEvents(): Flowable<ChatNoticeEvent> {
        return noticeEventsSubject
            .filter { chatMessageEvent -> chatMessageEvent.channelId == broadcaster?.id }
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Returns the same per-channel subject each time, so subscribers get the latest restriction
     * event immediately.
     */
    fun observeChannelRestrictions(channelId: Int): Observable<ChannelRestrictionsChangedEvent> {
        return getChatRestrictionsSubject(channelId)
    }

    /**
     * Messages from channels other than the current broadcaster, such as ones still connected in
     * the background, are filtered out here but are still cached.
     */
    override fun observeMessagesReceived(): Flowable<MessagesReceivedEvent> {
        return messagesSubject
            .filter { chatMessageEvent -> chatMessageEvent.channelId == broadcaster?.id }
            .toFlowable(BackpressureStrategy.BUFFER)
    }

    fun observeChatRoomNotifications(): Observable<ChatRoomNotificationEvent> =
        chatRoomNotificationSubject

    /**
     * Clears the channel event subscription and stops the extension-message PubSub listener;
     * delayed disconnect timers were registered with autoDispose.
     */
    override fun onDestroy() {
        super.onDestroy()
        channelEventDisposable = null
        chatPubSubEventsDisposable?.dispose()
    }

    /**
     * Sets the new active channel, connecting if it differs from the current one
     */
    fun setActiveChannel(broadcaster: ChannelInfo, type: StreamType?) {
        // A first call always connects because the null id differs from any channel id; repeating
        // the same channel goes through the state check in setActiveChannelAndMaybeConnect
        // instead.
        val shouldConnect = this.broadcaster?.id != broadcaster.id
        setActiveChannelAndMaybeConnect(broadcaster, type, shouldConnect)
    }

    fun setActiveChannelAndConnect(broadcaster: ChannelInfo, type: StreamType?) {
        setActiveChannelAndMaybeConnect(broadcaster, type, shouldConnect = true)
    }

    /**
     * Set the provided [ChannelInfo] as the active channel to which the active user wants to connect.
     * If there is already an existing connection established to this channel and [shouldConnect] is false,
     * no new connection is made.
     */
    private fun setActiveChannelAndMaybeConnect(info: ChannelInfo, type: StreamType?, shouldConnect: Boolean) {
        // The broadcaster is updated first so the stream filters and populateMessagesFromCache
        // already target the new channel.
        setBroadcaster(info, type)
        // Lazy so the library is not queried when a disconnect is outstanding, and so it is
        // queried at most once per call.
        val channelState by lazy { chatController.getChannelState(info.id).toDomainModel() }
        // While a disconnect is still in progress the connect is deferred: the name is stored and
        // shouldReconnect makes handleChannelStateChange connect once Disconnected arrives.
        if (getDisconnectOutstanding(info.id)) {
            getChatConnectionInfo(info.id).channelName = info.name
            getChatConnectionInfo(info.id).shouldReconnect = true
        } else {
            // Rejoining a channel that is already connecting or connected emits
            // ChatAlreadyConnectedEvent and replays the cached messages, since messagesSubject
            // does not replay them.
            if (shouldConnect) {
                when (channelState) {
                    ChannelState.Connecting, ChannelState.Connected -> {
                        chatConnectionEventsSubject.onNext(ChatConnectionEvents.ChatAlreadyConnectedEvent(info.id))
                        populateMessagesFromCache()
                    }
                    else -> { }
                }
            }

            // Connects when asked to, or whenever the channel is neither connecting nor connected.
            // Cases: new channel, always connect; same channel and disconnected, connect; same
            // channel and connected through setActiveChannel, do nothing;
            // setActiveChannelAndConnect while connected emits ChatAlreadyConnectedEvent and still
            // calls connect.
            if (shouldConnect ||
                (channelState != ChannelState.Connecting && channelState != ChannelState.Connected)
            ) {
                getChatConnectionInfo(info.id).channelName = info.name
                connect(info.id)
            }
        }
    }

    /**
     * Delegates to the controller, which tracks whether a disconnect for the channel has not yet
     * finished.
     */
    private fun getDisconnectOutstanding(channelId: Int): Boolean {
        return chatController.getDisconnectOutstanding(channelId)
    }

    /**
     * Disconnects all the active channels with the timing (immediate/delayed) that is passed in
     */
    fun disconnectAllWithTiming(disconnectTiming: ChatDisconnectTiming) {
        // Iterates every channel that has a connection record, including ones never connected;
        // disconnect only contacts the controller for records marked as connected.
        chatConnectionInfoMap.keys.forEach { channelId ->
            disconnectWithTiming(channelId, disconnectTiming)
        }
    }

    /**
     * Disconnects from a channel with the timing (immediate/delayed) that is passed in.
     */
    fun disconnectWithTiming(channelId: Int, disconnectTiming: ChatDisconnectTiming) {
        // Does nothing until a broadcaster has been set. The disconnect call receives the active
        // broadcaster's ChannelInfo, while channelId selects which record's timer is replaced.
        broadcaster?.let { broadcaster ->
            if (disconnectTiming == ChatDisconnectTiming.DELAYED) {
                // Any earlier timer for this record is disposed first, so each record holds at
                // most one pending delayed disconnect.
                getChatConnectionInfo(channelId).disconnectDisposable?.dispose()
                // When the injected timer Single emits, the disconnect runs; disposing the stored
                // disposable beforehand cancels it.
                getChatConnectionInfo(channelId).disconnectDisposable = chatDisconnectTimer.async().safeSubscribe {
                    disconnect(broadcaster)
                }
                // Registering with autoDispose ties the timer to the presenter lifecycle as well
                // as to the record.
                autoDispose(getChatConnectionInfo(channelId).disconnectDisposable)
            } else {
                disconnect(broadcaster)
            }
        }
    }

    /**
     * Cancel all previous requests to fully disconnect options.
     */
    fun cancelAllDelayedDisconnects() {
        // Cancels pending timers without disconnecting anything and clears each reference so a
        // later dispose call is a no-op.
        chatConnectionInfoMap.values.forEach {
            it.disconnectDisposable?.dispose()
            it.disconnectDisposable = null
        }
    }

    private fun connect(channelId: Int) {
        // First connect only; later connects and retries skip the loading-latency report.
        if (!hasTrackedChatLoadingLatency) {
            chatTracker.endChatLoading(channelId)
            hasTrackedChatLoadingLatency = true
        }
        // Uses whatever name the record holds, which is null if setActiveChannel never stored one
        // for this channel.
        val channelName = getChatConnectionInfo(channelId).channelName
        chatController.connect(channelId, channelName, screenName)
    }

    /**
     * Resets the flags before acting: clearing shouldReconnect cancels any deferred reconnect, and
     * the controller is only told to disconnect if the channel reached Connected since the last
     * disconnect. The PubSub listener is disposed in every case.
     */
    private fun disconnect(info: ChannelInfo) {
        val chatConnectionInfo = getChatConnectionInfo(info.id)
        val hasBeenConnected = chatConnectionInfo.hasBeenConnected
        chatConnectionInfo.hasBeenConnected = false
        chatConnectionInfo.shouldReconnect = false
        if (hasBeenConnected) {
            chatController.disconnect(info.id, screenName)
        }

        chatPubSubEventsDisposable?.dispose()
    }

    private fun observeRetryConnection() {
        // Each retried channel id sets retriedConnection so the following Connected state is
        // tracked as a retry, then reconnects with the stored name.
        retryConnectionDisposable = retryConnectionSubject.safeSubscribe {
            retriedConnection = true
            chatTracker.trackChatRetryConnection(it)
            connect(it)
        }
    }

    private fun getChatConnectionInfo(channelId: Int): ChatConnectionInfo {
        // Lazily creates a default record, so callers can always read or write the fields without
        // null checks.
        return chatConnectionInfoMap.getOrPut(channelId) {
            ChatConnectionInfo()
        }
    }

    private fun getChatRestrictionsSubject(channelId: Int): BehaviorSubject<ChannelRestrictionsChangedEvent> {
        // Lazily creates the per-channel subject with no initial value;
        // getChannelRestrictionTypeChange reads a null value as the first restriction set.
        return chatRestrictionsUpdatedMap.getOrPut(channelId) { BehaviorSubject.create() }
    }

    private fun setBroadcaster(broadcaster: ChannelInfo, streamType: StreamType?) {
        // Same channel and same stream type returns early, so neither the subject emission nor the
        // PubSub re-registration happens; a stream type change alone still re-registers.
        if (this.broadcaster?.id == broadcaster.id &&
            this.streamType == streamType) {
            // Already tracking whom we're connecting to
            return
        }

        this.broadcaster = broadcaster
        this.streamType = streamType
        // Emits before the PubSub listener is replaced, so observers see the new broadcaster
        // first.
        broadcasterSubject.onNext(ChannelSetEvent(broadcaster, streamType))
        registerChannelPropertiesListener(broadcaster)
    }

    // Hooks into PubSub for listening for chat property events such as extension messages
    private fun registerChannelPropertiesListener(info: ChannelInfo) {
        // Keeps only one PubSub subscription, for the newest broadcaster.
        chatPubSubEventsDisposable?.dispose()

        val pubSubEvents = pubSubController.subscribeToTopic(
            PubSubTopic.STREAM_CHAT_ROOM.forChannelId(info.id),
            StreamChatPubSubEvent::class.java
        ).async()

        // Only extension messages are forwarded; every other StreamChatPubSubEvent type is
        // ignored.
        chatPubSubEventsDisposable = pubSubEvents.subscribe { event ->
            when (event) {
                is StreamChatPubSubEvent.ExtensionMessageReceivedType -> {
                    chatPropertiesSubject.onNext(
                        ChatChannelPropertyEvents.ExtensionMessageReceivedEvent(
                            info.id,
                            extensionMessageParser.parseExtensionMessage(event)
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Re-emits the whole cached list for the active broadcaster as a single event; nothing is
     * emitted when there is no broadcaster or no cache entry.
     */
    private fun populateMessagesFromCache() {
        broadcaster?.id?.let { channelId ->
            chatMessageCache[channelId]?.let {
                messagesSubject.onNext(MessagesReceivedEvent(channelId = channelId, messages = it))
            }
        }
    }

    // <editor-fold: PubSub>
    private fun subscribeToBanStatusChanges() {
        // Signed-out users get no subscription, and the topic is keyed by the signed-in user's id
        // read at construction. Moderation actions other than BAN and UNBAN are ignored.
        if (accountManager.isLoggedIn) {
            pubSubController
                .subscribeToTopic(
                    PubSubTopic.CHAT_ROOM_NOTIFICATIONS.forUserId(accountManager.userId),
                    ChatRoomPubSubEvent::class.java
                )
                .ofType(ChatRoomPubSubEvent.UserModerationAction::class.java).directSubscribe { event ->
                    when (event.container.action) {
                        ChatRoomPubSubEvent.BAN -> {
                            chatRoomNotificationSubject.onNext(
                                ChatRoomNotificationEvent.UserBannedEvent(
                                    event.container.userId,
                                    event.container.channelId
                                )
                            )
                        }
                        ChatRoomPubSubEvent.UNBAN -> {
                            chatRoomNotificationSubject.onNext(
                                ChatRoomNotificationEvent.UserUnbannedEvent(
                                    event.container.userId,
                                    event.container.channelId
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Maps each library connection state to the domain state of the same name.
     */
    fun ChatConnectionState.toDomainModel(): ChannelState = when (this) {
        ChatConnectionState.Disconnected -> ChannelState.Disconnected
        ChatConnectionState.Connecting -> ChannelState.Connecting
        ChatConnectionState.Connected -> ChannelState.Connected
        ChatConnectionState.Disconnecting -> ChannelState.Disconnecting
    }

    /**
     * Routes each library event to a dedicated handler; a missing notice id is passed as an empty
     * string, so the handler's parameter is never null.
     */
    internal fun onChannelEventReceived(channelEvent: ChatChannelEvent) {
        when (channelEvent) {
            is ChatChannelEvent.ChannelStateChanged -> {
                val (channelId, state, errorCode) = channelEvent
                handleChannelStateChange(channelId, state.toDomainModel(), errorCode)
            }
            is ChatChannelEvent.ChannelRestrictionsChanged -> {
                handleChannelRestrictionsChanged(channelEvent.channelId, channelEvent.restrictions)
            }
            is ChatChannelEvent.ChannelInfoChanged -> {
                handleChannelInfoChanged(channelEvent.channelId, channelEvent.broadcasterInfo)
            }
            is ChatChannelEvent.ChannelLocalUserChanged -> {
                handleChannelLocalUserChanged(channelEvent.channelId, channelEvent.userInfo)
            }
            is ChatChannelEvent.ChannelMessagesReceived -> {
                handleChannelMessagesReceived(channelEvent.channelId, channelEvent.messages)
            }
            is ChatChannelEvent.ChannelMessagesCleared -> {
                handleChannelMessagesCleared(channelEvent.channelId)
            }
            is ChatChannelEvent.ChannelUserMessagesCleared -> {
                handleChannelUserMessagesCleared(channelEvent.channelId, channelEvent.userId)
            }
            is ChatChannelEvent.ChannelMessageCleared -> {
                handleChannelMessageCleared(channelEvent.channelId, channelEvent.messageId)
            }
            is ChatChannelEvent.ChannelMessageSendError -> {
                handleChannelMessageSendError(channelEvent.channelId, channelEvent.sendFailureReason)
            }
            is ChatChannelEvent.ChannelRaidNoticeReceived -> {
                handleChannelRaidNoticeReceived(channelEvent.channelId, channelEvent.raidNotice)
            }
            is ChatChannelEvent.ChannelUnraidNoticeReceived -> {
                handleChannelUnraidNoticeReceived(channelEvent.channelId)
            }
            is ChatChannelEvent.ChannelGenericNoticeReceived -> {
                handleChannelGenericNoticeReceived(channelEvent.channelId, channelEvent.genericNotice)
            }
            is ChatChannelEvent.ChannelSubscriptionNoticeReceived -> {
                handleChannelSubscriptionNoticeReceived(channelEvent.channelId, channelEvent.subNotice)
            }
            is ChatChannelEvent.ChannelNoticeReceived -> {
                handleChannelNoticeReceived(
                    channelEvent.channelId,
                    channelEvent.noticeMsgId ?: "",
                    channelEvent.noticeTags
                )
            }
        }
    }

    /**
     * Turns a state change into a connection event and updates per-channel bookkeeping; the later
     * steps, deferred reconnect, availability tracking and error tracking, run after every state.
     */
    private fun handleChannelStateChange(channelId: Int, state: ChannelState, errorCode: ErrorCode?) {
        when (state) {
            ChannelState.Connecting -> {
                chatConnectionEventsSubject.onNext(ChatConnectionEvents.ChatConnectingEvent(channelId))
            }
            ChannelState.Connected -> {
                // Marking the record as connected is what allows disconnect to contact the
                // controller later.
                getChatConnectionInfo(channelId).hasBeenConnected = true
                // Uses the retry flag set by observeRetryConnection, which is cleared right after,
                // so only the first join after a retry counts as retried.
                chatTracker.chatRoomJoin(broadcaster, retriedConnection)
                chatTracker.endChatConnect(channelId)
                retriedConnection = false
                chatConnectionEventsSubject.onNext(ChatConnectionEvents.ChatConnectedEvent(channelId))

                // Fetch chat badges
                chatBadgeProvider.fetchChannelBadges(channelId)
            }
            ChannelState.Disconnected -> {
                // The first invalid-login disconnect for a channel triggers a single retry and the
                // auth-refresh event. Any later invalid login for that channel, or any other
                // error, emits a plain ChatDisconnectedEvent carrying the code, because
                // attemptedAuthRefresh is never reset.
                if (!getChatConnectionInfo(channelId).attemptedAuthRefresh &&
                    errorCode == ErrorCode.TTV_EC_INVALID_LOGIN
                ) {
                    chatTracker.trackChatDisconnectedAfterAuthRefresh(channelId)
                    getChatConnectionInfo(channelId).attemptedAuthRefresh = true
                    retryConnectionSubject.onNext(channelId)
                    chatConnectionEventsSubject.onNext(
                        ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent(
                            channelId
                        )
                    )
                } else {
                    chatConnectionEventsSubject.onNext(
                        ChatConnectionEvents.ChatDisconnectedEvent(
                            channelId,
                            errorCode
                        )
                    )
                }

                // Clean up this chat room resources to free up memory
                chatMessageCache.remove(channelId)
                // The message cache and badge cleanup run on every Disconnected, whichever branch
                // was taken.
                chatBadgeProvider.removeBadgesForChannel(channelId)
            }
            ChannelState.Disconnecting -> {
                chatConnectionEventsSubject.onNext(ChatConnectionEvents.ChatDisconnectingEvent(channelId))
            }
        }

        // Check if we're pending reconnection
        if (state == ChannelState.Disconnected && getChatConnectionInfo(channelId).shouldReconnect) {
            // Consumes the deferred reconnect set by setActiveChannelAndMaybeConnect, clearing the
            // flag first so a later Disconnected does not connect again.
            getChatConnectionInfo(channelId).shouldReconnect = false
            val channelName = getChatConnectionInfo(channelId).channelName
            chatController.connect(channelId, channelName, screenName)
        }

        // Every state change, with or without an error code, goes to the availability tracker.
        availabilityTracker.trackAvailabilityForChannelState(state, errorCode)

        // Only error codes that report failure are sent to the error tracker, tagged with the
        // experiment variant.
        if (errorCode != null && errorCode.failed()) {
            errorTracker.trackError(
                channelId.toString(),
                errorCode.errorCode,
                errorCode.name,
                kmpChatExperiment.getExperimentVariant()
            )
        }
    }

    /**
     * Called when the chat restrictions like subscriber-only, emote-only, etc. change
     */
    private fun handleChannelRestrictionsChanged(
        channelId: Int,
        chatRestrictions: ChatChannelRestrictions?
    ) {
        // A null restriction set is ignored, so the previous value stays as the baseline.
        chatRestrictions?.let {
            getChatRestrictionsSubject(channelId).onNext(getChannelRestrictionTypeChange(channelId, it))
        }
    }

    private fun getChannelRestrictionTypeChange(
        channelId: Int,
        chatRestrictions: ChatChannelRestrictions
    ): ChannelRestrictionsChangedEvent {
        // The caller evaluates this before onNext, so the subject still holds the previous event
        // here. The branches are checked in order and the first difference wins, and every event
        // carries the full new restriction set. Example: turning subscriber-only off and
        // emote-only on together emits only SubscriberOnlyOffEvent.
        val previousChatRestrictions = chatRestrictionsUpdatedMap[channelId]?.value?.restrictions
        return when {
            // The first restriction set seen for a channel always produces an init event.
            previousChatRestrictions == null -> {
                ChatRestrictionInitEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.subscribersOnly && !chatRestrictions.subscribersOnly -> {
                SubscriberOnlyOffEvent(channelId, chatRestrictions)
            }
            !previousChatRestrictions.subscribersOnly && chatRestrictions.subscribersOnly -> {
                SubscriberOnlyOnEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.emoteOnly && !chatRestrictions.emoteOnly -> {
                EmoteOnlyOffEvent(channelId, chatRestrictions)
            }
            !previousChatRestrictions.emoteOnly && chatRestrictions.emoteOnly -> {
                EmoteOnlyOnEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.followersOnly && !chatRestrictions.followersOnly -> {
                FollowersOnlyOffEvent(channelId, chatRestrictions)
            }
            // A duration change alone also counts as followers-only on. Example: followers-only
            // stays on while the duration goes from 10 to 30, giving FollowersOnlyOnEvent. Turning
            // it off is checked first, so an off change with a new duration gives
            // FollowersOnlyOffEvent.
            !previousChatRestrictions.followersOnly && chatRestrictions.followersOnly ||
                (previousChatRestrictions.followersDuration != chatRestrictions.followersDuration) -> {
                FollowersOnlyOnEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.slowMode && !chatRestrictions.slowMode -> {
                SlowModeOffEvent(channelId, chatRestrictions)
            }
            // As with followers-only, a slow-mode duration change with the mode still on emits
            // SlowModeOnEvent.
            !previousChatRestrictions.slowMode && chatRestrictions.slowMode ||
                (previousChatRestrictions.slowModeDuration != chatRestrictions.slowModeDuration) -> {
                SlowModeOnEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.r9k && !chatRestrictions.r9k -> {
                R9KModeOffEvent(channelId, chatRestrictions)
            }
            !previousChatRestrictions.r9k && chatRestrictions.r9k -> {
                R9KModeOnEvent(channelId, chatRestrictions)
            }
            previousChatRestrictions.verifiedOnly && !chatRestrictions.verifiedOnly -> {
                VerifiedOnlyOffEvent(channelId, chatRestrictions)
            }
            !previousChatRestrictions.verifiedOnly && chatRestrictions.verifiedOnly -> {
                VerifiedOnlyOnEvent(channelId, chatRestrictions)
            }
            // Should never happen
            else -> {
                // Identical restriction sets fall through to here: the call is logged and an init
                // event carrying the current set is emitted.
                Logger.e("No difference between previous chat restrictions and the current ones.")
                ChatRestrictionInitEvent(channelId, chatRestrictions)
            }
        }
    }

    /**
     * Called when the broadcaster's channel info is changed.
     */
    private fun handleChannelInfoChanged(channelId: Int, channelInfo: ChatChannelInfo?) {
        // A local copy lets the smart-cast checks work on the mutable property; updates for
        // channels other than the active broadcaster, or with null info, are dropped.
        val broadcaster = broadcaster

        broadcaster?.takeIf {
            it.id == channelId
        }?.let {
            channelInfo?.let {
                channelUpdatesSubject.onNext(BroadcasterInfoUpdatedEvent(channelId, it))
            }
        }
    }

    /**
     * Called when the local user is changed.
     */
    private fun handleChannelLocalUserChanged(channelId: Int, userInfo: ChatUserInfo?) {
        // Same filtering as for broadcaster info: only the active channel with non-null user info
        // emits.
        val broadcaster = broadcaster

        broadcaster?.takeIf {
            it.id == channelId
        }?.let {
            userInfo?.let {
                channelUpdatesSubject.onNext(ViewerInfoUpdatedEvent(channelId, it))
            }
        }
    }

    /**
     * Invoked when an array of messages is received.
     */
    private fun handleChannelMessagesReceived(channelId: Int, messages: List<ChatLiveMessage>?) {
        // A null list is ignored. Flagged messages are emitted for every channel and appended to
        // the cache, which keeps the newest entries. Example: 95 cached plus 10 new gives 105, and
        // takeLast keeps the latest 100.
        messages?.let {
            // Flag messages that were marked for deletion before they arrived
            val messagePendingDeletion = chatMessagePendingDeletionManager.flagDeletedMessages(messages)

            messagesSubject.onNext(MessagesReceivedEvent(channelId, messagePendingDeletion))

            val existingMessages = chatMessageCache.get(channelId)
            val allMessages = existingMessages?.plus(messagePendingDeletion) ?: messagePendingDeletion
            chatMessageCache[channelId] = allMessages.takeLast(MAX_MESSAGE_LENGTH)
        }
    }

    /**
     * The cache entry is dropped for any channel, but the clear event is only emitted for the
     * active broadcaster.
     */
    private fun handleChannelMessagesCleared(channelId: Int) {
        chatMessageCache.remove(channelId)
        broadcaster?.let {
            if (it.id == channelId) {
                channelUpdatesSubject.onNext(MessagesClearedEvent(channelId))
            }
        }
    }

    // `deleted` here means client-side deletion only: the message is kept but flagged as deleted.
    fun ChatLiveMessage.deleted(): ChatLiveMessage {
        // Returns a new copy with deleted set; the original message is left unchanged.
        return this.copy(
            messageInfo = this.messageInfo.copy(
                flags = this.messageInfo.flags.copy(
                    deleted = true
                )
            )
        )
    }

    /**
     * Cached messages from the user are replaced by flagged copies and the rest are kept in order;
     * this only happens when the channel has a cache entry.
     */
    private fun handleChannelUserMessagesCleared(channelId: Int, userId: Int) {
        chatMessageCache[channelId]?.let {
            val filteredMessages = it.map { chatlivemessage ->
                if (chatlivemessage.messageInfo.userInfo.userId == userId) {
                    chatlivemessage.deleted()
                } else {
                    chatlivemessage
                }
            }
            chatMessageCache[channelId] = filteredMessages
        }

        // Register user id for deletion since further messages from them will need to be deleted
        chatMessagePendingDeletionManager.registerUserIdForMessageDeletion(userId)

        // The user is registered for future deletion whether or not a cache existed; the update
        // event goes only to the active broadcaster's stream.
        broadcaster?.let {
            if (it.id == channelId) {
                channelUpdatesSubject.onNext(UserMessagesClearedEvent(channelId, userId))
            }
        }
    }

    private fun handleChannelMessageCleared(channelId: Int, messageId: String?) {
        // If the message isn't cached yet, register its id so it is flagged when it arrives;
        // otherwise flag it in the cache
        chatMessageCache[channelId]?.let { messageList ->
            val messageToDelete = messageList.firstOrNull { it.messageId == messageId }
            // Both branches run only when the channel has a cache entry; with no entry at all the
            // id is not registered here. A null id never matches a cached message id here and is
            // not registered.
            if (messageToDelete == null) {
                messageId?.let {
                    // We didn't find the message to delete, register it for deletion on arrival
                    chatMessagePendingDeletionManager.registerPendingMessageIdForDeletion(it)
                }
            } else {
                // Found the message, so delete it from cache
                val updatedMessageList = messageList.map {
                    // Replaces only the matching messages with flagged copies; the list's order
                    // and size are unchanged.
                    if (it.messageId == messageId) it.deleted() else it
                }
                chatMessageCache[channelId] = updatedMessageList
            }
        }

        broadcaster?.let {
            // A null message id emits nothing, even for the active channel.
            if (it.id == channelId && messageId != null) {
                channelUpdatesSubject.onNext(MessageClearedEvent(channelId, messageId))
            }
        }
    }

    /**
     * Send failures are only logged; no event is emitted to observers.
     */
    private fun handleChannelMessageSendError(channelId: Int, code: Int) {
        Logger.e("An error occurred when sending chat message for channel $channelId, code=$code")
    }

    private fun handleChannelRaidNoticeReceived(channelId: Int, notice: ChatRaidNotice?) {
        // A null raid notice is dropped; non-null ones go out for any channel and are filtered by
        // broadcaster in observeNoticeEvents.
        notice?.let {
            noticeEventsSubject.onNext(RaidNoticeEvent(channelId, it))
        }
    }

    private fun handleChannelUnraidNoticeReceived(channelId: Int) {
        noticeEventsSubject.onNext(UnraidNoticeEvent(channelId))
    }

    private fun handleChannelGenericNoticeReceived(channelId: Int, notice: ChatGenericMessageNotice?) {
        // The parser decides the event type; a null result emits nothing.
        genericNoticeEventParser.parseChatNoticeEvent(channelId, notice)?.let { noticeEvent ->
            noticeEventsSubject.onNext(noticeEvent)
        }
    }

    private fun handleChannelSubscriptionNoticeReceived(channelId: Int, notice: ChatSubscriptionNotice?) {
        // Emits only when both the broadcaster's display name and the notice are available, so
        // nothing is emitted before a broadcaster is set. The name comes from the active
        // broadcaster even if channelId is another channel.
        NullableUtils.ifNotNull(broadcaster?.internationalDisplayName(context), notice) {
                channelName,
                subNotice
            ->
            noticeEventsSubject.onNext(
                ChatNoticeEvent.SubscriptionNoticeEvent(
                    channelId,
                    channelName,
                    subNotice
                )
            )
        }
    }

    /**
     * Every notice is offered to the tracker first. A null or unlocalized result is reported with
     * the notice's default-text tag, a null or ignored notice is not emitted, and an unlocalized
     * one is still emitted.
     */
    private fun handleChannelNoticeReceived(channelId: Int, noticeType: String, map: Map<String, String>) {
        channelNoticeTracker.maybeSendNoticeTrackingEvent(
            channelId,
            noticeType
        )
        val channelNoticeMessage = channelNoticeLocalizer.getChannelNoticeMessage(noticeType, map)

        if (channelNoticeMessage == null || channelNoticeMessage is UnlocalizedChannelNotice) {
            channelNoticeTracker.unlocalizedChannelNoticeEvent(noticeType, map["_defaultText"])
        }

        channelNoticeMessage?.takeIf { it !is IgnoredChannelNotice }?.let { notice ->
            noticeEventsSubject.onNext(
                ChannelNoticeEvent(
                    channelId = channelId,
                    channelNotice = notice
                )
            )
        }
    }

    // </editor-fold>

    /**
     * Sends chat message
     * @return true if the message was sent, otherwise false
     */
    fun sendMessage(channelId: Int, message: String): Boolean {
        // Returns the controller's result unchanged; no connection check is done in this class.
        return chatController.sendMessage(channelId, message)
    }

    // Builds a thread id from the viewer and channel ids, smaller id first
    fun generateThread(channelId: Int): String {
        // Puts the smaller id first so both participants get the same thread id. Example: viewer 9
        // and channel 5 give "5_9", and channel 12 gives "9_12"; equal ids take the else branch,
        // so 9 and 9 give "9_9".
        return if (channelId > viewerId) {
            "${viewerId}_$channelId"
        } else {
            "${channelId}_$viewerId"
        }
    }
}
