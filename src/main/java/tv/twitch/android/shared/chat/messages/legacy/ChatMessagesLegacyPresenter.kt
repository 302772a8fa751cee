/*
 * Shows the legacy live chat message list by feeding connection, channel update, notice, reward
 * redemption, history and live message events from ChatConnectionController and other providers
 * into LiveChatSource, which holds the list and its adapter. It also turns username clicks, item
 * clicks, sent messages and seen senders from LiveChatSource into ChatMessagesPresenter events on
 * eventObserver. Subscriptions made in init last for the presenter's life. The ones made in attach
 * are disposed on VIEW_DETACHED and rebuilt on the next attach. The stored channel, isMod and
 * ignoreNextSelfMessage are shared state, written by setChannel, viewer info updates and
 * setIgnoreNextSelfMessage, and read by the event handlers.
 */
package tv.twitch.android.shared.chat.messages.legacy

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.communitypoints.Redemption
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.KmpChatExperiment
import tv.twitch.android.shared.chat.chatfilters.ChatFiltersConfirmationRouter
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.chatsource.IMessageListAdapterBinderListener
import tv.twitch.android.shared.chat.debug.spammer.ChatSpammerDebugPresenter
import tv.twitch.android.shared.chat.events.ChatChannelPropertyEvents
import tv.twitch.android.shared.chat.messages.ChatHistoryMessagesFetcher
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.messages.ChatMessagesPresenter
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent
import tv.twitch.android.shared.chat.pub.model.ChannelNotice
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.shared.raids.RaidEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.NullableUtils
import tv.twitch.chat.library.model.ChatLiveMessage

/**
 * The presenter itself keeps no message list; every add, clear, reveal and destroy is delegated to
 * liveChatSource.
 */
class ChatMessagesLegacyPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val experience: Experience.Helper,
    bitsChatOverlayVisibilityProvider: DataProvider<BitsChatOverlayVisibility>,
    private val buildConfigUtil: BuildConfigUtil,
    private val chatConnectionController: ChatConnectionController,
    internal val chatFiltersConfirmationRouter: ChatFiltersConfirmationRouter,
    private val chatHistoryMessagesFetcher: ChatHistoryMessagesFetcher,
    private val chatSpammerDebugPresenterProvider: Provider<ChatSpammerDebugPresenter>,
    private val chatUserUtil: ChatUserUtils,
    private val communityPointsDataProvider: CommunityPointsDataProvider,
    private val emoteFetcher: EmoteFetcher,
    internal val liveChatSource: LiveChatSource,
    private val oneChatExperiment: OneChatExperiment,
    private val qnaSessionDataSource: QnaSessionDataSource,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val raidEventProvider: DataProvider<RaidEvent>,
    private val theatreStateProvider: DataProvider<TheatreViewState>,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val kmpChatExperiment: KmpChatExperiment
) : BasePresenter(), ChatMessagesPresenter {

    /**
     * Emits Unit on each configuration change so observeChatModeChangedEvents can re-bind the
     * adapter after rotation.
     */
    private val configurationChangedEventDispatcher = EventDispatcher<Unit>()

    /**
     * The only place events for outside listeners are pushed; eventObserver exposes its stream.
     */
    private val presenterEventDispatcher = EventDispatcher<ChatMessagesPresenter.Event>()
    override val eventObserver: Flowable<ChatMessagesPresenter.Event>
        get() = presenterEventDispatcher.eventObserver()

    /**
     * Null until setChannel runs, so until then censored-message clicks do nothing, connection
     * system messages are skipped and isCurrentlyShowingChannel returns false.
     */
    private var channel: ChannelInfo? = null
    private var ignoreNextSelfMessage: Boolean = false
    /**
     * Null before attach, so overlay visibility changes that arrive earlier are dropped by the
     * safe call.
     */
    private var viewDelegate: ChatMessagesViewDelegate? = null

    init {
        registerSubPresentersForLifecycleEvents(communityPointsDataProvider)

        // distinctUntilChanged keeps a repeated visibility value from setting accessibility again.
        val allMessagesRevealedObserver = bitsChatOverlayVisibilityProvider.dataObserver()
            .distinctUntilChanged()
        directSubscribe(allMessagesRevealedObserver) {
            // The message list is made inaccessible while the bits overlay is visible and
            // accessible again once it is hidden.
            viewDelegate?.setChatMessageListAccessibility(!it.isVisible)
        }

        directSubscribe(liveChatSource.sentMessagesFlowable) {
            presenterEventDispatcher.pushEvent(ChatMessagesPresenter.Event.ChatMessageSent)
        }

        // The click is ignored unless both a channel is set and the event carries a message id.
        directSubscribe(liveChatSource.censoredMessageClickObserver()) { clickEvent ->
            NullableUtils.ifNotNull(channel, clickEvent.messageId) { channel, messageId ->
                chatFiltersConfirmationRouter.showChatFilterConfirmationBottomSheet(
                    channel,
                    messageId,
                    clickEvent.trackingInfo
                ) {
                    // Passed as a callback to the router, so the message is revealed only when the
                    // confirmation sheet invokes it, not at click time.
                    liveChatSource.revealCensoredMessage(messageId)
                }
            }
        }
    }

    /**
     * Every subscription made here uses DisposeOn.VIEW_DETACHED, so each attach after a detach
     * subscribes afresh.
     */
    override fun attach(viewDelegate: ChatMessagesViewDelegate) {
        this.viewDelegate = viewDelegate

        directSubscribe(
            raidEventProvider.dataObserver()
                .ofType(RaidEvent.RaidCompletionFailed::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            // A failed raid completion shows a localized error as a system message in chat.
            liveChatSource.addSystemMessage(
                StringResource.fromStringId(R.string.raid_stream_fetch_error),
                false
            )
        }

        // Reading the lazy chatSpammerDebugPresenter here creates it and registers it for
        // lifecycle events, and that happens only in debug configs.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            chatSpammerDebugPresenter.maybeAddDebugMenu()
        }

        subscribeToChatEvents()
        observeChatModeChangedEvents(viewDelegate)
    }

    /**
     * Clears the previous channel's messages before registering listeners, so switching channels
     * starts from an empty list.
     */
    override fun setChannel(channel: ChannelInfo) {
        this.channel = channel
        liveChatSource.clearMessages()
        liveChatSource.setMessageListListener(messageListListener)
        liveChatSource.attachUsernameClickListener(clickableUsernameSpanListener)
        qnaSessionDataSource.setChannel(channel)
    }

    override fun sendMessage(message: String, action: ChatSendAction?) {
        liveChatSource.sendMessage(message, action)
    }

    override fun shareCalloutInChat(callout: CalloutMessageUiModel) {
        liveChatSource.addPrivateCalloutMessage(callout)
    }

    override fun updateCalloutInChat(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        liveChatSource.updatePrivateCalloutMessage(messageUpdateEvent)
    }

    /**
     * Whether the signed in user is a mod in this channel.
     */
    var isMod: Boolean = false
        private set

    /**
     * The view is cleaned up before the chat source and Q&A source it displays are destroyed; base
     * teardown runs last.
     */
    override fun onDestroy() {
        viewDelegate?.cleanup()
        liveChatSource.destroy()
        qnaSessionDataSource.destroy()
        super.onDestroy()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        // Pushed after the base handling so observeChatModeChangedEvents sees the change once the
        // presenter has processed it.
        configurationChangedEventDispatcher.pushEvent(Unit)
    }

    fun getIgnoreNextSelfMessage(): Boolean {
        return ignoreNextSelfMessage
    }

    override fun setIgnoreNextSelfMessage(ignoreNextSelfMessage: Boolean) {
        this.ignoreNextSelfMessage = ignoreNextSelfMessage
    }

    /**
     * Re-binds liveChatSource.adapter to the list whenever the configuration or landscape chat
     * mode changes and the list is visible as a column.
     */
    private fun observeChatModeChangedEvents(viewDelegate: ChatMessagesViewDelegate) {
        // startWith(Unit) lets combineLatest fire on attach without waiting for a real
        // configuration change.
        val configurationChangedObservable =
            configurationChangedEventDispatcher.eventObserver().startWith(Unit)

        // Seeded with the stored preference, so a mode is available before the theatre state first
        // emits; distinctUntilChanged ignores repeats of the same mode.
        val currentLandscapeChatModeObservable =
            theatreStateProvider.dataObserver()
                .map { it.chatViewModel.landscapeChatMode }
                .distinctUntilChanged()
                .startWith(theatreLayoutPreferences.getLandscapeChatMode(oneChatExperiment.isEnabled()))

        directSubscribe(
            Flowable.combineLatest<Unit, LandscapeChatMode, LandscapeChatMode>(
                configurationChangedObservable,
                currentLandscapeChatModeObservable,
                BiFunction { _, t2 -> t2 }
            ),
            DisposeOn.VIEW_DETACHED,
        ) { landscapeChatMode ->
            if (!experience.isLandscape() || experience.isLandscape() && landscapeChatMode == LandscapeChatMode.Column) {
                // Re-bind the adapter to the message list
                viewDelegate.setMessageListAdapter(liveChatSource.adapter)
            }
        }
    }

    /**
     * Handed to LiveChatSource in setChannel and with every batch of received messages, so
     * username taps in those messages reach this presenter.
     */
    private val clickableUsernameSpanListener: IClickableUsernameSpanListener =
        object : IClickableUsernameSpanListener {
            override fun onClick(
                userId: Int?,
                userName: String?,
                displayName: String?,
                messageId: String?,
                trackingInfo: String?
            ) {
                // The click's trackingInfo is forwarded as rawMessageString.
                presenterEventDispatcher.pushEvent(
                    ChatMessagesPresenter.Event.ChatMessageUserNameClicked(
                        user = ChatMessageUser(userId, userName, displayName),
                        messageId = messageId,
                        rawMessageString = trackingInfo,
                    )
                )
            }
        }

    private val messageListListener: IMessageListAdapterBinderListener =
        object : IMessageListAdapterBinderListener {
            // Compares against the stored channel; returns false when no channel has been set.
            override fun isCurrentlyShowingChannel(channelId: Int): Boolean {
                return channel?.id == channelId
            }

            // Emits one event per batch with one user entry per message, in message order; a batch
            // of three messages from one sender yields three identical entries.
            override fun onChatMessagesSent(chatMessages: List<ChatLiveMessage>) {
                presenterEventDispatcher.pushEvent(
                    ChatMessagesPresenter.Event.ChatMessageUsersSeen(
                        chatMessages.map {
                            ChatMessageUser(
                                userId = it.messageInfo.userInfo.userId,
                                username = it.messageInfo.userInfo.userName,
                                displayName = it.messageInfo.userInfo.displayName,
                            )
                        }
                    )
                )
            }
        }

    /**
     * Created only on first access, and registered for lifecycle events at that moment, so builds
     * without the debug config never create it.
     */
    private val chatSpammerDebugPresenter: ChatSpammerDebugPresenter by lazy {
        chatSpammerDebugPresenterProvider.get().also {
            registerSubPresenterForLifecycleEvents(it)
        }
    }

    /**
     * Called from attach; all of these subscriptions are disposed on VIEW_DETACHED.
     */
    private fun subscribeToChatEvents() {
        // Extension chat messages
        asyncSubscribe(
            chatConnectionController.observeChannelPropertyEvents()
                .ofType(ChatChannelPropertyEvents.ExtensionMessageReceivedEvent::class.java),
            DisposeOn.VIEW_DETACHED
        ) {
            // Extension messages are added with the channel id carried by the event, not the
            // stored channel.
            liveChatSource.addExtensionChatMessage(it.channelId, it.message)
        }

        // Chat connect
        asyncSubscribe(
            chatConnectionController.observeChatConnectionEvents(),
            DisposeOn.VIEW_DETACHED
        ) {
            onChannelStateChanged(it)
        }

        // Channel updates
        asyncSubscribe(
            chatConnectionController.observeChannelUpdates(),
            DisposeOn.VIEW_DETACHED
        ) {
            // Only viewer info updates have an effect here; the other update types are
            // deliberately ignored.
            when (it) {
                is ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent -> Unit
                is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                    // isMod is updated before mod access is pushed to the source, and later
                    // mod-variable notices read this value.
                    isMod = chatUserUtil.isMod(it.userInfo)
                    liveChatSource.setModAccess(isMod)
                }
                is ChatChannelUpdateEvents.MessageClearedEvent -> Unit
                is ChatChannelUpdateEvents.MessagesClearedEvent -> Unit
                is ChatChannelUpdateEvents.UserMessagesClearedEvent -> Unit
            }
        }

        directSubscribe(liveChatSource.observeChatItemClickEvents(), DisposeOn.VIEW_DETACHED) { event ->
            presenterEventDispatcher.pushEvent(
                ChatMessagesPresenter.Event.ChatMessageClickEventReceived(event)
            )
        }

        // Notice events
        directSubscribe(
            chatConnectionController.observeNoticeEvents()
                .ofType(ChatNoticeEvent.ChannelNoticeEvent::class.java),
            DisposeOn.VIEW_DETACHED
        ) { this.onChannelNoticeReceived(it) }

        // No-input reward redemptions
        asyncSubscribe(
            communityPointsDataProvider.observeNoInputRewardRedeemedReceived(),
            DisposeOn.VIEW_DETACHED,
        ) {
            // Each no-input redemption becomes a notice in the message list.
            onNoInputRewardRedeemed(it)
        }

        // Chat messages
        val messagesReceivedEvents: Flowable<MessagesReceivedEvent> =
            chatConnectionController.observeMessagesReceived()
        // startWith concatenates, so history for the first broadcaster info is emitted first, and
        // the live message stream is subscribed only after the history publisher completes.
        // withLatestFrom drops any batch that arrives before both follower emotes and the Q&A
        // state have emitted at least once.
        asyncSubscribe(
            messagesReceivedEvents.startWith(
                chatConnectionController.observeBroadcasterInfo()
                    .firstElement()
                    .map { it.channelInfo.id }
                    .flatMapPublisher { broadcasterId ->
                        chatHistoryMessagesFetcher.observeChatHistory(broadcasterId)
                    }
            )
                .withLatestFrom(
                    emoteFetcher.allFollowerEmotesObservable,
                    qnaSessionStateProvider.dataObserver()
                ) { messages, followerEmotes, qnaSessionState ->
                    Triple(messages, followerEmotes, qnaSessionState)
                },
            DisposeOn.VIEW_DETACHED
        ) { (event, followerEmotes, qnaSessionState) ->
            liveChatSource.addMessages(
                index = event.channelId,
                messageList = event.messages,
                listener = clickableUsernameSpanListener,
                isHistory = ignoreNextSelfMessage,
                isDeleted = accountManager.isReadableChatColorsEnabled,
                followerEmotes = followerEmotes,
                qnaSessionState = qnaSessionState,
                isReplay = event.fromHistory
            )

            // A divider follows a history batch only when it held messages; an empty history adds
            // nothing.
            if (event.fromHistory && event.messages.isNotEmpty()) {
                liveChatSource.addHistoryDivider()
            }
        }

        // Spam messages from the debug menu go through the same addMessages path, with no click
        // listener, no follower emotes and no Q&A session.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            asyncSubscribe(
                chatSpammerDebugPresenter.getAddSpamMessageEventObserver(),
                DisposeOn.VIEW_DETACHED
            ) {
                liveChatSource.addMessages(
                    index = channel?.id ?: 0,
                    messageList = listOf(it.message),
                    listener = null,
                    isHistory = false,
                    isDeleted = accountManager.isReadableChatColorsEnabled,
                    followerEmotes = setOf(),
                    qnaSessionState = QnaSessionState.NoSession,
                )
            }
        }
    }

    /**
     * Maps each connection event to a system message, shown only for the channel currently set.
     */
    private fun onChannelStateChanged(events: ChatConnectionEvents) {
        val messageText = when (events) {
            is ChatConnectionEvents.ChatConnectingEvent -> {
                // We use hasBeenConnected here because if the user has connected to chat before
                // then this is a reconnect.
                if (chatConnectionController.hasBeenConnected(events.channelId)) {
                    StringResource.fromStringId(R.string.chat_reconnecting)
                } else {
                    StringResource.fromStringId(R.string.chat_connecting)
                }
            }
            is ChatConnectionEvents.ChatAlreadyConnectedEvent,
            is ChatConnectionEvents.ChatConnectedEvent -> {
                // Bits setup runs for any connected event, even one for a channel that is not
                // currently shown.
                liveChatSource.setupBitsObject(events.channelId)
                val channel = channel
                channel?.let {
                    // Uses the channel's international display name when a channel is set, and the
                    // generic connected text otherwise.
                    StringResource.fromStringId(
                        R.string.chat_connected_user,
                        it.internationalDisplayName(activity)
                    )
                } ?: StringResource.fromStringId(R.string.chat_connected)
            }
            is ChatConnectionEvents.ChatDisconnectedEvent -> {
                StringResource.fromStringId(R.string.chat_disconnected)
            }
            is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> {
                StringResource.fromStringId(R.string.chat_reconnecting)
            }
            is ChatConnectionEvents.ChatDisconnectingEvent -> {
                // Disconnecting returns early, so no system message is added for it.
                return
            }
        }

        // Events for other channel ids are dropped, which also covers the case where no channel is
        // set.
        if (channel?.id == events.channelId) {
            liveChatSource.addSystemMessage(messageText, true)
        }
    }

    /**
     * Regular notices are always shown; ignored and unlocalized notices produce nothing.
     */
    private fun onChannelNoticeReceived(event: ChatNoticeEvent.ChannelNoticeEvent) {
        when (val channelNotice = event.channelNotice) {
            is ChannelNotice.RegularChannelNotice -> liveChatSource.addSystemMessage(
                event.channelNotice.message,
                false
            )
            is ChannelNotice.ModVariableChannelNotice -> {
                // Mods see the mod-specific wording and everyone else sees the regular message,
                // based on the last viewer info update.
                val text = if (isMod) channelNotice.modMessage else event.channelNotice.message
                liveChatSource.addSystemMessage(
                    text,
                    false
                )
            }
            is ChannelNotice.IgnoredChannelNotice -> Unit
            is ChannelNotice.UnlocalizedChannelNotice -> Unit
        }
    }

    /**
     * Adds the redemption to the list as a notice.
     */
    private fun onNoInputRewardRedeemed(redemption: Redemption) {
        liveChatSource.addNoInputRewardRedemptionNotice(redemption)
    }
}
