/*
 * Runs the chat panel shown during an IRL broadcast. Public calls and swipe events from the view
 * become Events that go to a state machine. processStateUpdate turns each Event into a new State
 * plus one Action, and handleAction performs that Action on the chat connection, the QnA source
 * and the visibility updater. When a view delegate attaches, the presenter sets the chat adapter
 * and subscribes to received messages. Each message batch is joined with the latest follower
 * emotes and QnA state before it goes into the chat source. attach() connects and inflates the
 * view, and detach() disconnects and detaches it.
 */
package tv.twitch.android.feature.broadcast.irl.chat

import io.reactivex.functions.Function3
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.broadcast.irl.tracking.IrlBroadcastTracker
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.chat.ChatDisconnectTiming
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.chatsource.IClickableUsernameSpanListener
import tv.twitch.android.shared.chat.messages.legacy.LiveChatSource
import tv.twitch.android.shared.chat.moderation.ModerationActionPresenter
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.events.MessagesReceivedEvent
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.emotes.emotepicker.EmoteFetcher
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.shared.ui.gestures.RxTouchEvent

class IrlBroadcastChatPresenter @Inject constructor(
    private val channelInfo: ChannelInfo,
    private val chatSource: LiveChatSource,
    private val chatConnectionController: ChatConnectionController,
    @Named private val chatVisibilityUpdater: DataUpdater<Boolean>,
    private val emoteFetcher: EmoteFetcher,
    private val moderationActionPresenter: ModerationActionPresenter,
    private val qnaSessionDataSource: QnaSessionDataSource,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val tracker: IrlBroadcastTracker,
    private val viewFactory: IrlBroadcastChatViewFactory,
    private val chatTracker: ChatTracker
) : RxPresenter<IrlBroadcastChatPresenter.State, IrlBroadcastChatViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            data class ChatSwiped(val direction: RxTouchEvent.Fling.FlingDirection) : View()
        }

        object Connect : Event()
        object Disconnect : Event()
        object Hide : Event()
        object Show : Event()
    }

    sealed class Action : PresenterAction {
        object Connect : Action()
        object Disconnect : Action()
        data class UpdateChatVisibility(val isChatVisible: Boolean) : Action()
    }

    data class State(val isChatVisible: Boolean, val isConnected: Boolean) :
            PresenterState, ViewDelegateState

    /**
     * The state starts visible but not connected. The chat connects only after attach() pushes
     * Event.Connect.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
            State(true, false),
            actionHandler = this::handleAction,
            processor = this::processStateUpdate)

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        viewEventObserver().directSubscribe { stateMachine.pushEvent(it) }
        // Pushing true at construction makes listeners to the visibility updater agree with the
        // initial isChatVisible before any event arrives.
        chatVisibilityUpdater.pushUpdate(true)
    }

    override fun attach(viewDelegate: IrlBroadcastChatViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setChatAdapter(chatSource.adapter)
        // A new message subscription is made on every attach. DisposeOn.VIEW_DETACHED ends it when
        // the view detaches, so repeated attach and detach cycles do not stack subscriptions.
        subscribeToChatEvents()
    }

    override fun onDestroy() {
        // The emote fetcher and QnA source are released before the base class tears down its own
        // subscriptions.
        emoteFetcher.cleanup()
        qnaSessionDataSource.destroy()
        super.onDestroy()
    }

    fun attach() {
        stateMachine.pushEvent(Event.Connect)
        viewFactory.inflate()
    }

    fun detach() {
        stateMachine.pushEvent(Event.Disconnect)
        viewFactory.detach()
    }

    fun show() {
        stateMachine.pushEvent(Event.Show)
    }

    fun hide() {
        stateMachine.pushEvent(Event.Hide)
    }

    /**
     * Every event maps to a copied state and exactly one action. For example, Hide on State(true,
     * true) gives State(false, true) with UpdateChatVisibility(false).
     */
    internal fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            Event.Show -> state.copy(isChatVisible = true) +
                    Action.UpdateChatVisibility(true)
            Event.Hide -> state.copy(isChatVisible = false) +
                    Action.UpdateChatVisibility(false)
            Event.Connect -> state.copy(isConnected = true) + Action.Connect
            Event.Disconnect -> state.copy(isConnected = false) + Action.Disconnect
            is Event.View.ChatSwiped -> (event.direction == RxTouchEvent.Fling.FlingDirection.LEFT).let {
                state.copy(isChatVisible = it) + Action.UpdateChatVisibility(it)
            }
        }
    }

    /**
     * Runs side effects after a transition. Visibility is tracked and pushed even when it does not
     * change, so Show while already visible still calls the tracker and pushes true.
     */
    internal fun handleAction(action: Action) {
        when (action) {
            is Action.Connect -> {
                chatConnectionController.setActiveChannel(channelInfo,
                        StreamType.LIVE_VIDEO)
                // The QnA source follows the same channel that chat connects to, which supplies
                // the QnA state used when messages are added.
                qnaSessionDataSource.setChannel(channelInfo)
            }
            is Action.Disconnect -> {
                chatConnectionController.disconnectWithTiming(channelInfo.id,
                        ChatDisconnectTiming.IMMEDIATE)
                // Clearing local messages on disconnect means a later Connect starts with an empty
                // list.
                chatSource.clearMessages()
            }
            is Action.UpdateChatVisibility -> {
                tracker.trackToggleChatVisibility(action.isChatVisible)
                chatVisibilityUpdater.pushUpdate(action.isChatVisible)
            }
        }
    }

    private fun subscribeToChatEvents() {
        // withLatestFrom emits only after both the emote and QnA observables have produced a
        // value. Message batches that arrive before then are dropped and never reach the chat
        // source.
        asyncSubscribe(chatConnectionController.observeMessagesReceived()
                .withLatestFrom(
                        emoteFetcher.allFollowerEmotesObservable,
                        qnaSessionStateProvider.dataObserver(),
                        Function3<MessagesReceivedEvent,
                                Set<EmoteModel.WithOwner>,
                                QnaSessionState,
                                Triple<MessagesReceivedEvent, Set<EmoteModel.WithOwner>, QnaSessionState>> { event, emotes, state -> Triple(event, emotes, state) }),
                DisposeOn.VIEW_DETACHED) { (event, emotes, state) ->
            chatSource.addMessages(event.channelId,
                    event.messages,
                    clickableUsernameSpanListener,
                    false,
                    followerEmotes = emotes,
                    qnaSessionState = state)
        }
    }

    /**
     * Handles a tapped username by logging the profile dialog open at the mobile broadcasting
     * location and then opening the moderation picker. The picker opens with the broadcaster flag
     * set, not as a moderator and not as the user themselves. Null names become empty strings,
     * while userId is passed on as given, including null.
     */
    private val clickableUsernameSpanListener = object : IClickableUsernameSpanListener {
        override fun onClick(userId: Int?,
                             userName: String?,
                             userDisplayName: String?,
                             messageId: String?,
                             messageBody: String?) {
            chatTracker.trackChatUserDialogOpen(channelInfo.id.toString(),
                    channelInfo.name,
                    userName,
                    userId?.toString(),
                    true,
                    true,
                    ProfileCardLocation.MobileBroadcasting)
            moderationActionPresenter.showActionPicker(userId,
                    channelInfo.id,
                    userName.orEmpty(),
                    userDisplayName.orEmpty(),
                    isModerator = false,
                    isBroadcaster = true,
                    isSelf = false)
        }
    }
}
