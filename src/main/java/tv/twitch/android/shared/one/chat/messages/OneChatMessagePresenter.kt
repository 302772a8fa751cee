/*
 * Shows one chat message at a time and rotates through incoming messages on a one-second timer.
 * Messages from the provider are paired with the current channel id, converted to display models
 * and fed to a state machine as MessageReceived events. There they wait in a small queue, or show
 * at once if the logged-in user wrote them. Each tick pushes NextUpdateLoop, which swaps in the
 * oldest queued message after the shown one has been up for more than three seconds. The view
 * renders the shown message unless hidden, and view clicks are passed on as OneChatClicked with
 * the message id.
 */
package tv.twitch.android.shared.one.chat.messages

import android.content.ContextWrapper
import android.text.Spanned
import androidx.core.content.ContextCompat
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.chat.messagefactory.TextStyle
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeViewState
import tv.twitch.android.shared.chat.messages.refactor.ChatMessageSpanFactoryV2
import tv.twitch.android.shared.chat.messages.refactor.ChatMessageUrlOptions
import tv.twitch.android.shared.chat.messages.refactor.UserNoticeViewStateFactory
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessagesProvider
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.settings.data.readablecolors.ReadableColors
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

class OneChatMessagePresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val chatMessageSpanFactory: ChatMessageSpanFactoryV2,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val context: ContextWrapper,
    private val coreDateUtil: CoreDateUtil,
    private val oneChatMessagesProvider: ChatMessagesProvider,
    private val readableColors: ReadableColors,
    private val userNoticeViewStateFactory: UserNoticeViewStateFactory
) : RxPresenter<OneChatMessagePresenter.State, OneChatMessageViewDelegate>() {

    private val stateMachine: StateMachine<State, Event, Action>
    /**
     * Timer subscription for the tick loop, registered for disposal when the view detaches;
     * stopUpdateLoop clears it by assigning null.
     */
    private var updateLoopDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)

    /**
     * Relays view clicks to outside observers through eventObserver, so callers never subscribe to
     * the view directly.
     */
    private val presenterEventDispatcher = EventDispatcher<OneChatClicked>()
    val eventObserver: Flowable<OneChatClicked>
        get() = presenterEventDispatcher.eventObserver()

    init {
        stateMachine = StateMachine(
            initialState = State(
                displayedMessage = null,
                messageQueue = LinkedList(),
                isHidden = false,
                isPaused = false
            ),
            processor = ::processStateUpdates,
            actionHandler = ::actionHandler
        )
        registerStateMachine(stateMachine)

        // Pairs each state with the current view delegate; distinctUntilChanged skips rendering
        // when neither the delegate nor the derived view state changed, so ticks that leave the
        // shown message alone cause no re-render.
        viewAndStateObserver()
            .map { (viewDelegate, state) ->
                viewDelegate to createViewState(state)
            }
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) -> viewDelegate.render(state) }

        // Each view event is forwarded with only its messageId, which may be null for notices
        // built without an id.
        viewEventObserver()
            .directSubscribe { presenterEventDispatcher.pushEvent(OneChatClicked(it.messageId)) }
    }

    private fun createViewState(state: State): OneChatMessageViewDelegate.State {
        // While hidden the model is withheld from the view, but displayedMessage stays in state,
        // so un-hiding shows it again if it is still current.
        val modelToDisplay = state.takeUnless { it.isHidden }?.displayedMessage?.messageModel
        return OneChatMessageViewDelegate.State(modelToDisplay)
    }

    /**
     * Both the message subscription and the tick loop start again on every attach; the message
     * subscription is disposed on detach.
     */
    override fun attach(viewDelegate: OneChatMessageViewDelegate) {
        super.attach(viewDelegate)
        observeMessages()
        startUpdateLoop()
    }

    /**
     * Emits true only when something would actually be drawn; distinctUntilChanged stops repeated
     * values on each one-second tick.
     */
    fun oneChatMessageVisibilityObserver(): Flowable<Boolean> =
        stateObserver()
            .map { !it.isHidden && it.displayedMessage != null }
            .distinctUntilChanged()

    private fun observeMessages() {
        // withLatestFrom drops any message that arrives before chatBroadcaster has emitted, and
        // otherwise tags it with the latest broadcaster's channel id.
        val messages = oneChatMessagesProvider.messagesObserver()
            .withLatestFrom(
                chatPropertiesProvider.chatBroadcaster(),
                BiFunction<ChatMessage, ChatBroadcaster, Pair<Int, ChatMessage>> { message, broadcaster ->
                    broadcaster.channelInfo.id to message
                }
            )

        messages
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (channelId, message) ->
                stateMachine.pushEvent(Event.MessageReceived(channelId, message))
            }
    }

    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> = when (event) {
        is Event.MessageReceived -> {
            val (channelId, message) = event
            val messageModel = toChatMessageModel(message, channelId)

            when {
                // Checked before the null and queue cases. Example: the queue holds [A, B] and the
                // user sends C, so the queue is emptied and C is shown at once with a fresh
                // timestamp, restarting its three-second window.
                messageModel is OneChatMessageModel.ChatMessage && messageModel.authorId?.let(accountManager::isLoggedInUserId) == true -> {
                    // Clear the queue and immediately display any message sent by the logged-in user
                    state.messageQueue.clear()
                    noAction(state.copy(displayedMessage = addDisplayedTimestamp(messageModel)))
                }

                // Message types that toChatMessageModel does not support come back null and are
                // ignored without touching the queue.
                messageModel == null -> noAction(state)

                // Keeps at most two waiting messages. Example: queue [A, B], C arrives, A is
                // removed, giving [B, C].
                state.messageQueue.size >= 2 -> {
                    // If the queue already holds 2 messages, drop the oldest one before adding
                    state.messageQueue.remove()
                    state.messageQueue.add(messageModel)
                    noAction(state)
                }

                else -> {
                    state.messageQueue.add(messageModel)
                    noAction(state)
                }
            }
        }

        is Event.NextUpdateLoop -> {
            // Example: a message shown at 10000 ms is replaced at the first tick where the current
            // time is past 13000 ms. If the queue is empty, poll gives null and nothing is
            // displayed; later ticks keep checking, because isExpired(null) is true.
            if (isExpired(state.displayedMessage) && !state.isPaused) {
                val oldestMessage = state.messageQueue.poll()
                noAction(state.copy(displayedMessage = oldestMessage?.let { addDisplayedTimestamp(it) }))
            } else {
                noAction(state)
            }
        }

        is Event.VisibilityUpdated -> noAction(state.copy(isHidden = event.isHidden))
    }

    /**
     * Maps state-machine actions onto the same start and stop methods that callers can invoke
     * directly.
     */
    private fun actionHandler(action: Action) {
        when (action) {
            is Action.StartUpdateLoop -> startUpdateLoop()
            is Action.StopUpdateLoop -> stopUpdateLoop()
        }
    }

    fun setHidden(isHidden: Boolean) {
        stateMachine.pushEvent(Event.VisibilityUpdated(isHidden))
    }

    /**
     * Observable.interval emits its first value one second after subscribing. Each value drives
     * one NextUpdateLoop event, so message changes land on one-second boundaries.
     */
    fun startUpdateLoop() {
        updateLoopDisposable =
            Observable.interval(1, TimeUnit.SECONDS)
                .async()
                .safeSubscribe {
                    stateMachine.pushEvent(Event.NextUpdateLoop)
                }
    }

    fun stopUpdateLoop() {
        updateLoopDisposable = null
    }

    /**
     * The timestamp recorded here is the start of the display window that isExpired measures.
     */
    private fun addDisplayedTimestamp(oneChatMessage: OneChatMessageModel): DisplayedChatMessage {
        val displayedAtTimestamp = coreDateUtil.currentTimeInMillis
        return DisplayedChatMessage(oneChatMessage, displayedAtTimestamp)
    }

    /**
     * Supported types become a ChatMessage or a UserNotice model; the types listed at the end map
     * to null and are never shown. A subscription notice also yields null when the factory returns
     * no view state.
     */
    private fun toChatMessageModel(message: ChatMessage, channelId: Int): OneChatMessageModel? = when (message) {
        is ChatMessage.LiveChatMessage -> toLiveChatMessageModel(message, channelId, null)
        is ChatMessage.AutomaticChannelPointsMessageRewardRedemptionNotice ->
            OneChatMessageModel.UserNotice(
                messageId = message.chatMessage.messageId,
                state = userNoticeViewStateFactory.createAutomaticRewardRedemptionNoticeViewState(
                    context,
                    message,
                    null
                )
            )
        is ChatMessage.CustomChannelPointsMessageRewardRedemptionNotice ->
            OneChatMessageModel.UserNotice(
                messageId = message.chatMessage.messageId,
                state = userNoticeViewStateFactory.createCustomRewardRedemptionNotice(
                    context,
                    message,
                    null
                )
            )
        is ChatMessage.ChannelPointsRewardRedemptionNotice ->
            OneChatMessageModel.UserNotice(
                messageId = null,
                state = userNoticeViewStateFactory.createNoInputRewardRedeemedNotice(message)
            )
        is ChatMessage.QnaSubmissionChatMessage -> toLiveChatMessageModel(
            message = message.message,
            channelId = channelId,
            messageHeader = message.chatMessageHeader
        )
        is ChatMessage.SubscriptionNotice ->
            userNoticeViewStateFactory.createSubNotice(context, message)?.let { viewState ->
                OneChatMessageModel.UserNotice(
                    messageId = message.chatMessage?.messageId,
                    state = viewState
                )
            }
        is ChatMessage.ChatHistory,
        is ChatMessage.CommunityShoutoutNotice,
        is ChatMessage.ExtensionMessage,
        is ChatMessage.ModNotice,
        is ChatMessage.PaidChatMessage,
        is ChatMessage.PrivateCalloutNotice,
        is ChatMessage.RaidNotice,
        is ChatMessage.SystemMessage,
        is ChatMessage.ViewerMilestoneNotice -> null
    }

    /**
     * authorId comes from the sender's user id and is what processStateUpdates compares with the
     * logged-in user.
     */
    private fun toLiveChatMessageModel(
        message: ChatMessage.LiveChatMessage,
        channelId: Int,
        messageHeader: StringResource?
    ): OneChatMessageModel.ChatMessage = OneChatMessageModel.ChatMessage(
        messageId = message.messageId,
        channelId = channelId,
        messageSpanned = toMessageSpanned(message),
        messageHeader = messageHeader,
        authorId = message.sender.userId
    )

    private fun toMessageSpanned(
        message: ChatMessage.LiveChatMessage,
        style: TextStyle = TextStyle.ChatMessage
    ): Spanned {
        // With readable colors on, the sender color is adjusted for contrast against the body
        // background color; otherwise it is used unchanged.
        val senderColor = if (accountManager.isReadableChatColorsEnabled) {
            readableColors.improveLegibility(
                message.senderColor,
                ContextCompat.getColor(context, R.color.background_body)
            )
        } else {
            message.senderColor
        }

        // Builds the span group for the message and keeps only its merged span.
        return chatMessageSpanFactory.createChatMessageSpanGroup(
            context,
            message.senderBadges,
            message.sender,
            senderColor,
            message.messageTokens,
            message.isDeleted,
            false,
            message.isAction,
            message.messageId,
            style,
            true,
            ChatMessageUrlOptions(true, WebViewSource.Chat, null, null),
            null
        ).mergedSpan
    }

    /**
     * The comparison is strict, so a message stays for more than three seconds. With one-second
     * ticks it is swapped at the first tick after that.
     */
    private fun isExpired(message: DisplayedChatMessage?): Boolean =
        message == null ||
            (message.displayedAtTimestampMillis + TimeUnit.SECONDS.toMillis(CHAT_MESSAGE_DURATION_SECONDS)) <
            coreDateUtil.currentTimeInMillis

    companion object {
        private const val CHAT_MESSAGE_DURATION_SECONDS = 3L
    }

    /**
     * messageQueue is a mutable queue that copy() shares between states; processStateUpdates
     * changes it in place, while new states are created only for displayedMessage and isHidden.
     */
    data class State(
        val displayedMessage: DisplayedChatMessage?,
        val messageQueue: Queue<OneChatMessageModel?>,
        val isHidden: Boolean,
        val isPaused: Boolean
    ) : PresenterState

    /**
     * messageId lives on the base type so clicks can report it without knowing which model was
     * shown.
     */
    sealed class OneChatMessageModel(open val messageId: String?) {
        data class ChatMessage(
            override val messageId: String?,
            val channelId: Int,
            val authorId: Int?,
            val messageHeader: StringResource?,
            val messageSpanned: Spanned
        ) : OneChatMessageModel(messageId)

        data class UserNotice(
            override val messageId: String?,
            val state: UserNoticeViewState
        ) : OneChatMessageModel(messageId)
    }

    /**
     * Pairs a model with the time it went on screen.
     */
    data class DisplayedChatMessage(
        val messageModel: OneChatMessageModel,
        val displayedAtTimestampMillis: Long
    )

    /**
     * All three events are handled by processStateUpdates: incoming messages, timer ticks and
     * visibility changes from setHidden.
     */
    sealed class Event : StateUpdateEvent {
        object NextUpdateLoop : Event()
        data class MessageReceived(val channelId: Int, val chatMessage: ChatMessage) : Event()
        data class VisibilityUpdated(val isHidden: Boolean) : Event()
    }

    private sealed class Action : PresenterAction {
        object StartUpdateLoop : Action()
        object StopUpdateLoop : Action()
    }

    /**
     * Click event sent to outside observers; messageId is null for notices without an id.
     */
    data class OneChatClicked(val messageId: String?)
}
