/*
 * Drives the chat panel shown during a mobile game broadcast. Chat connection events and incoming
 * messages from the controller go into a shared chat source, sent messages are tracked, and
 * long-pressed messages are copied to the clipboard. An embedded message input switches between
 * read-only and input states. Chat connects when the presenter becomes active and disconnects
 * immediately when it goes inactive. Whether the broadcast is live and the stream id arrive on
 * separate streams, so they are cached in fields for tracking. Outcomes meant for the host screen
 * are emitted as Event values through observeChatEvents. Message submits are only handled after
 * attach, because that is where the input listener is set.
 */
package tv.twitch.android.broadcast.gamebroadcast.chat

import android.content.Context
import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.CopyToClipboardHelper
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.BroadcastSolutionEvent
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.GameBroadcastingSolution
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.tracker.BroadcastOverlayTracker
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.chat.ChatDisconnectTiming
import tv.twitch.android.shared.chat.messages.legacy.LiveChatSource
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.ChatConnectionEvents
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.chat.util.ChatItemClickEvent
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.messageinput.impl.MessageInputPresenter
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.util.RandomUtil

class StreamControlsChatPresenter @Inject constructor(
    private val context: Context,
    private val channelInfo: ChannelInfo,
    private val chatSource: LiveChatSource,
    private val chatConnectionController: ChatConnectionController,
    private val chatTracker: ChatTracker,
    private val streamType: StreamType,
    private val copyToClipboardHelper: CopyToClipboardHelper,
    private val emoteFetcher: EmoteFetcher,
    private val broadcastingPreferences: BroadcastingSharedPreferences,
    private val broadcastOverlayTracker: BroadcastOverlayTracker,
    private val messageInputPresenter: MessageInputPresenter,
    private val qnaSessionDataSource: QnaSessionDataSource,
    qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val windowInsetsHolder: WindowInsetsHolder,
    gameBroadcastStateConsumer: GameBroadcastStateConsumer,
    gameBroadcastingSolution: GameBroadcastingSolution
) : RxPresenter<StreamControlsChatPresenter.State, StreamControlsChatViewDelegate>() {

    /**
     * Carries one-shot notifications to outside observers, separate from the ReadOnly/MessageInput
     * state that drives rendering.
     */
    private val chatEventDispatcher = EventDispatcher<Event>()
    private var streamControlsChatViewDelegate: StreamControlsChatViewDelegate? = null
    /**
     * Generated once per presenter instance, so every chatMessageSent call from this instance
     * reports the same session id.
     */
    private val playbackSessionId = RandomUtil.generateRandomHexadecimal32Characters()
    /**
     * Stays false until the first game broadcast state arrives; messages sent before then are
     * tracked as not live.
     */
    private var isLive = false
    /**
     * Null until a StreamIdReceived event arrives, and passed unchanged to the tracker, so early
     * messages are tracked without a broadcast id.
     */
    private var broadcastId: Long? = null

    init {
        // Lets the message input receive this presenter's lifecycle callbacks, since it has no
        // lifecycle of its own here.
        registerSubPresenterForLifecycleEvents(messageInputPresenter)

        renderViewOnStateChange()

        // distinctUntilChanged keeps repeated pushes of the same state from re-running the side
        // effects. For example, after a submit pushes ReadOnly, a close click pushes ReadOnly
        // again and does not clear the input a second time.
        directSubscribe(stateObserver()
            .distinctUntilChanged()) { state ->
            when (state) {
                State.ReadOnly -> {
                    messageInputPresenter.setVisible(false)
                    messageInputPresenter.clearMessageInputAndHideKeyboard()
                }
                State.MessageInput -> {
                    messageInputPresenter.setVisible(true)
                    messageInputPresenter.showKeyboardAndFocus()
                }
            }
        }

        // The bits and emote picker buttons are hidden, so only the text hint and plain input
        // remain.
        messageInputPresenter.setMessageInputHint(StringResource.fromStringId(R.string.message_chat_hint))
        messageInputPresenter.setBitsPickerButtonVisible(false)
        messageInputPresenter.setEmotePickerButtonVisible(false)

        asyncSubscribe(chatConnectionController.observeChatConnectionEvents()) {
            onChannelStateChanged(it)
        }

        // With withLatestFrom, received messages are dropped until both the follower emote set and
        // the QnA session state have emitted at least once. After that, each message batch is
        // paired with their latest values.
        asyncSubscribe(chatConnectionController.observeMessagesReceived()
            .withLatestFrom(
                emoteFetcher.allFollowerEmotesObservable,
                qnaSessionStateProvider.dataObserver())
            { messagesReceived: MessagesReceivedEvent, followerEmotes: Set<EmoteModel.WithOwner>, qnaSessionState: QnaSessionState ->
                Triple<MessagesReceivedEvent, Set<EmoteModel.WithOwner>, QnaSessionState>(messagesReceived, followerEmotes, qnaSessionState)
        }) { triple ->
            val (event, followerEmotes, qnaSessionState) = triple

            // Messages are added as live messages, not history, under the event's channel id.
            chatSource.addMessages(
                index = event.channelId,
                messageList = event.messages,
                listener = null,
                isHistory = false,
                followerEmotes = followerEmotes,
                qnaSessionState = qnaSessionState
            )

            // The flag is persisted, so FirstChatMessageReceived fires only while the preference
            // is still unset, not once per presenter instance.
            if (!broadcastingPreferences.didReceiveStreamControlsChatMessage) {
                broadcastingPreferences.didReceiveStreamControlsChatMessage = true
                chatEventDispatcher.pushEvent(Event.FirstChatMessageReceived)
            }
        }

        // Each sent message emitted by the chat source produces one tracking call. Sub-only mode
        // and chat mode metadata are fixed values here, and isLive and broadcastId are read at
        // send time.
        directSubscribe(chatSource.sentMessagesFlowable) {
            chatTracker.chatMessageSent(
                info = channelInfo,
                broadcastId = broadcastId,
                isSubOnlyMode = false,
                playSessionId = playbackSessionId,
                isLive = isLive,
                isMobileBroadcast = true,
                chatModeMetadata = ChatModeMetadata.NoChat
            )
        }

        directSubscribe(gameBroadcastStateConsumer.stateObserver(), ::onGameBroadcastStateChanged)
        // Only StreamIdReceived events pass the filter; other broadcasting events are ignored.
        directSubscribe(gameBroadcastingSolution.observeBroadcastingEvents().ofType(BroadcastSolutionEvent.StreamIdReceived::class.java),
            ::onStreamInfoReceived)

        // A long press copies the message's raw text, then notifies observers and records the
        // action for analytics.
        directSubscribe(chatSource.observeChatItemClickEvents().ofType(ChatItemClickEvent.MessageLongPressEvent::class.java)) { event ->
            copyToClipboardHelper.copyTextToClipboard(event.rawMessageString)
            chatEventDispatcher.pushEvent(Event.ChatMessageCopied)
            broadcastOverlayTracker.trackCopyChatMessageLongPress()
        }

        emoteFetcher.allowEmoteSetRequests()
    }

    /**
     * Connecting chat, pointing QnA at the channel and fetching emotes happen each time the
     * presenter becomes active. This pairs with the immediate disconnect in onInactive.
     */
    override fun onActive() {
        super.onActive()
        chatConnectionController.setActiveChannel(channelInfo, streamType)
        qnaSessionDataSource.setChannel(channelInfo)
        emoteFetcher.fetchAndSubscribeForLatestEmotes()
    }

    override fun onInactive() {
        super.onInactive()
        // IMMEDIATE timing drops the connection as soon as the presenter goes inactive.
        chatConnectionController.disconnectWithTiming(channelInfo.id, ChatDisconnectTiming.IMMEDIATE)
    }

    override fun onDestroy() {
        // Emote, QnA and window-inset resources are released before the cached delegate reference
        // is cleared and the base class tears down subscriptions.
        emoteFetcher.cleanup()
        qnaSessionDataSource.destroy()
        windowInsetsHolder.clearRootView()
        streamControlsChatViewDelegate = null
        super.onDestroy()
    }

    override fun attach(viewDelegate: StreamControlsChatViewDelegate) {
        super.attach(viewDelegate)
        streamControlsChatViewDelegate = viewDelegate
        // The view renders from the chat source's adapter, so messages added by the subscriptions
        // in init appear without further wiring.
        viewDelegate.setChatAdapter(chatSource.adapter)
        viewDelegate.attachWindowInsetsHolder(windowInsetsHolder)

        directSubscribe(viewDelegate.eventObserver(), ::onViewEvent)

        messageInputPresenter.attachViewDelegate(viewDelegate.messageInputViewDelegate)
        messageInputPresenter.setListener(object : IMessageInputListener {
            // After a submit, the text goes to the chat source and observers are notified. Pushing
            // ReadOnly then hides the input and clears it. Returning true reports the submit as
            // handled.
            override fun handleMessageSubmit(enteredText: String, action: ChatSendAction): Boolean {
                chatSource.sendMessage(enteredText, action)
                chatEventDispatcher.pushEvent(Event.ChatMessageSent)
                pushState(State.ReadOnly)
                return true
            }
        })
    }

    /**
     * Observers see only events pushed after they subscribe through the dispatcher.
     */
    fun observeChatEvents(): Flowable<Event> {
        return chatEventDispatcher.eventObserver()
    }

    sealed class Event {
        object FirstChatMessageReceived : Event()
        object ChatMessageSent : Event()
        object ChatCloseRequested : Event()
        object ChatMessageCopied : Event()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object ReadOnly : State()
        object MessageInput : State()
    }

    /**
     * Pushing MessageInput makes the input visible and focuses it with the keyboard shown.
     */
    fun showMessageInput() {
        pushState(State.MessageInput)
    }

    /**
     * Pushing ReadOnly hides the input, clears its text and dismisses the keyboard.
     */
    fun hideMessageInput() {
        pushState(State.ReadOnly)
    }

    @VisibleForTesting
    internal fun onViewEvent(eventType: StreamControlsChatViewDelegate.Event) {
        when (eventType) {
            StreamControlsChatViewDelegate.Event.ChatCloseClicked -> {
                // A close click notifies observers and also returns the panel to read-only, so the
                // input cannot stay open behind a closed panel.
                chatEventDispatcher.pushEvent(Event.ChatCloseRequested)
                pushState(State.ReadOnly)
            }
        }
    }

    private fun onChannelStateChanged(events: ChatConnectionEvents) {
        // Connection events become user-facing system message text; event types not listed produce
        // null and add nothing.
        val message = when (events) {
            is ChatConnectionEvents.ChatAlreadyConnectedEvent -> context.getString(R.string.chat_connected_user, channelInfo.internationalDisplayName(context))
            is ChatConnectionEvents.ChatConnectedEvent -> context.getString(R.string.chat_connected_user, channelInfo.internationalDisplayName(context))
            is ChatConnectionEvents.ChatConnectingEvent -> context.getString(if (chatConnectionController.hasBeenConnected(events.channelId)) {
                R.string.chat_reconnecting
            } else {
                R.string.chat_connecting
            })
            is ChatConnectionEvents.ChatDisconnectedEvent -> context.getString(R.string.chat_disconnected)
            is ChatConnectionEvents.ChatDisconnectedAfterAuthRefreshEvent -> context.getString(R.string.chat_reconnecting)
            else -> null
        }

        // Only show events for the channel this chat presenter is responsible for
        if (channelInfo.id == events.channelId && message != null) {
            // The true flag is passed through to the chat source's system message handling
            // unchanged.
            chatSource.addSystemMessage(message, true)
        }
    }

    @VisibleForTesting
    internal fun onGameBroadcastStateChanged(state: GameBroadcastState) {
        // Only the streaming flag is taken from each broadcast state; it feeds the isLive value
        // used by later tracking calls.
        isLive = state.streamingState.isStreaming()
    }

    @VisibleForTesting
    internal fun onStreamInfoReceived(streamIdReceived: BroadcastSolutionEvent.StreamIdReceived) {
        // Overwritten by each new StreamIdReceived event, so tracking always uses the latest
        // stream id.
        broadcastId = streamIdReceived.streamId
    }
}
