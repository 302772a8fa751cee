/*
 * Presents the chat message list by feeding messages from the provider into the adapter binder and
 * relaying the binder's click streams. A small state machine starts Uninitialized and holds the
 * channel once setChannel is called. Censored-part clicks become a chat-filters confirmation
 * action only after that point, and actionHandler turns the action into a bottom sheet. Moderation
 * events from the connection controller clear messages or update mod access, and send-side events
 * from the live message handler drive tracking, dialogs and toasts. Subscriptions made in attach
 * end on view detach, while the sent-events subscription starts at construction.
 */
package tv.twitch.android.shared.chat.messages.refactor

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.provider.social.IWhispersTracker
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.android.shared.chat.chatfilters.ChatFiltersConfirmationRouter
import tv.twitch.android.shared.chat.live.LiveChatMessageEvents
import tv.twitch.android.shared.chat.live.LiveChatMessageHandler
import tv.twitch.android.shared.chat.messages.ChatMessagesPresenter
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessagesProvider
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.chat.pub.events.ChatChannelUpdateEvents
import tv.twitch.android.shared.chat.pub.model.ChatUserUtils
import tv.twitch.android.shared.chat.pub.model.messages.CensoredMessageTrackingInfo
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.chat.tracking.ChatTracker
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.flow

class ChatMessagesV2Presenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val chatConnectionController: ChatConnectionController,
    private val chatDialogRouter: ChatDialogRouter,
    private val chatFiltersConfirmationRouter: ChatFiltersConfirmationRouter,
    private val chatMessagesAdapterBinder: ChatMessagesAdapterBinder,
    private val chatMessagesProvider: ChatMessagesProvider,
    private val chatTracker: ChatTracker,
    private val chatUserUtils: ChatUserUtils,
    private val context: Context,
    private val liveChatMessageHandler: LiveChatMessageHandler,
    private val toastUtil: ToastUtil,
    private val whispersTracker: IWhispersTracker
) : RxPresenter<ChatMessagesV2Presenter.State, ChatMessagesViewDelegate>() {

    /**
     * Starts Uninitialized; processStateUpdates computes each new state from the current one and
     * an event, and any action it returns is delivered to actionHandler.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.Uninitialized,
        processor = ::processStateUpdates,
        actionHandler = ::actionHandler
    )

    /**
     * Carries chat item click events outward through eventObserver; it is filled only by the
     * subscription in subscribeToChatEvents.
     */
    private val presenterEventDispatcher = EventDispatcher<ChatMessagesPresenter.Event>()

    /**
     * Null until attach; kept so onDestroy can clean up the view it was given.
     */
    private var viewDelegate : ChatMessagesViewDelegate? = null

    /**
     * Defaults to false, so a full chat clear empties the list until a ViewerInfoUpdatedEvent
     * reports moderator rights.
     */
    var isMod = false
        private set

    var ignoreNextSelfMessage = false
        private set

    internal val eventObserver: Flowable<ChatMessagesPresenter.Event>
        get() = presenterEventDispatcher.eventObserver()

    /**
     * The state machine is registered before anything can push events to it. Sent-message events
     * are observed from construction rather than per attach, so they are handled even with no view
     * attached.
     */
    init {
        registerStateMachine(stateMachine)
        observeLiveMessageSentEvents()
    }

    /**
     * All subscriptions made here use DisposeOn.VIEW_DETACHED, so each new attach must subscribe
     * again; the adapter is set first so messages have a list to land in.
     */
    override fun attach(viewDelegate: ChatMessagesViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        viewDelegate.setMessageListAdapter(chatMessagesAdapterBinder.adapter)
        subscribeToChatEvents()
    }

    /**
     * The view is cleaned up before the base class tears down the presenter.
     */
    override fun onDestroy() {
        viewDelegate?.cleanup()
        super.onDestroy()
    }

    /**
     * The handler gets the channel directly. The event moves the state to Initialized, or replaces
     * the channel if it is already Initialized.
     */
    fun setChannel(channel: ChannelInfo) {
        liveChatMessageHandler.setChannel(channel)
        stateMachine.pushEvent(UpdateEvent.ChannelInfoUpdated(channel))
    }

    fun sendMessage(
        message: String,
        action: ChatSendAction?
    ) {
        liveChatMessageHandler.sendMessage(message, action)
    }

    /**
     * The callout notice goes straight into the binder and does not pass through the messages
     * provider.
     */
    fun shareCalloutInChat(callout: CalloutMessageUiModel) {
        chatMessagesAdapterBinder.addMessage(ChatMessage.PrivateCalloutNotice(callout))
    }

    fun updateCalloutInChat(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        chatMessagesAdapterBinder.updatePrivateCalloutMessage(messageUpdateEvent)
    }

    private fun subscribeToChatEvents() {
        observeChannelUpdates()

        // withLatestFrom pairs each message with the latest state; messages that arrive before
        // stateObserver has emitted are dropped.
        chatMessagesProvider
            .messagesObserver()
            .withLatestFrom(stateObserver()) { message, state ->
                message to state
            }.directSubscribe(DisposeOn.VIEW_DETACHED) { (message, state) ->
                chatMessagesAdapterBinder.addMessage(message)
                // With no username, such as when logged out, the message is still shown but
                // nothing is tracked.
                accountManager.getUsername()?.let { currentUser ->
                    if (message is ChatMessage.LiveChatMessage && currentUser.equals(
                            message.sender.username,
                            true
                        )
                    ) {
                        // Only messages whose sender matches the current user, ignoring case,
                        // close the send timing that observeLiveMessageSentEvents started.
                        chatTracker.endLiveChatMessageSent(message)
                        // Each mention token naming another user is tracked on its own, so a
                        // message with two such mentions makes two calls; the channel is null
                        // while the state is still Uninitialized.
                        message.messageTokens.asSequence().filterIsInstance<MessageTokenV2.MentionToken>()
                            .filter { it.userName.lowercase() != currentUser }.forEach {
                                chatTracker.trackChatMention(it.userName, (state as? State.Initialized)?.channel)
                            }
                    }
                }
            }

        // Item clicks are forwarded unchanged to outside observers.
        chatMessagesAdapterBinder
            .chatItemClickEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
                presenterEventDispatcher.pushEvent(ChatMessagesPresenter.Event.ChatMessageClickEventReceived(event))
            }

        // Clicks with a null message id are ignored. A deleted-message click puts the original
        // message back in place.
        chatMessagesAdapterBinder
            .chatMessageClicksObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { clickedEvent ->
                when (clickedEvent) {
                    is ChatMessageClickedEvents.CensoredMessagePartClickedEvent -> clickedEvent.messageId?.let { messageId ->
                        stateMachine.pushEvent(
                            UpdateEvent.CensoredMessagePartClicked(
                                messageId,
                                clickedEvent.trackingInfo
                            )
                        )
                    }
                    is ChatMessageClickedEvents.DeletedMessageClickedEvent -> clickedEvent.messageId?.let { messageId ->
                        chatMessagesAdapterBinder.updateMessage(messageId, clickedEvent.originalMessage)
                    }
                }
            }
    }

    /**
     * While Uninitialized, censored-part clicks are ignored because the confirmation needs a
     * channel. Once Initialized, a channel update only swaps the channel, and a click yields the
     * confirmation action with the stored channel.
     */
    fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (state) {
            is State.Uninitialized -> when (event) {
                is UpdateEvent.ChannelInfoUpdated -> State.Initialized(event.channel).noAction()
                is UpdateEvent.CensoredMessagePartClicked -> state.noAction()
            }
            is State.Initialized -> when (event) {
                is UpdateEvent.ChannelInfoUpdated -> state.copy(channel = event.channel).noAction()
                is UpdateEvent.CensoredMessagePartClicked -> state + Action.ShowChatFiltersConfirmation(
                    state.channel,
                    event.messageId,
                    event.trackingInfo
                )
            }
        }
    }

    /**
     * Runs the actions produced by processStateUpdates; ShowChatFiltersConfirmation is the only
     * one.
     */
    fun actionHandler(action: Action) {
        when (action) {
            is Action.ShowChatFiltersConfirmation -> showChatFiltersConfirmation(
                channel = action.channel,
                messageId = action.messageId,
                trackingInfo = action.trackingInfo
            )
        }
    }

    private fun showChatFiltersConfirmation(
        channel: ChannelInfo,
        messageId: String,
        trackingInfo: CensoredMessageTrackingInfo
    ) {
        // The trailing lambda is the callback handed to the router; when it runs, it reveals the
        // censored message with this id in the binder.
        chatFiltersConfirmationRouter.showChatFilterConfirmationBottomSheet(
            channel,
            messageId,
            trackingInfo,
            {
                chatMessagesAdapterBinder.revealCensoredMessage(messageId)
            }
        )
    }

    /**
     * switchMap drops the previous channel-update subscription each time the broadcaster changes.
     * The filter keeps only events whose channel id matches the current broadcaster, so updates
     * for other channels never reach the list.
     */
    private fun observeChannelUpdates() {
        chatConnectionController
            .observeBroadcasterInfo()
            .flow()
            .switchMap { broadcaster ->
                chatConnectionController
                    .observeChannelUpdates()
                    .filter { it.channelId == broadcaster.channelInfo.id }
            }
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    is ChatChannelUpdateEvents.BroadcasterInfoUpdatedEvent -> {
                        // No action needed
                    }
                    is ChatChannelUpdateEvents.MessagesClearedEvent -> {
                        // Moderators keep the cleared messages visible
                        if (!isMod) {
                            chatMessagesAdapterBinder.clearMessages()
                        }
                    }
                    is ChatChannelUpdateEvents.MessageClearedEvent -> {
                        // Only the single message with this id is removed.
                        chatMessagesAdapterBinder.clearMessage(it.messageId)
                    }
                    is ChatChannelUpdateEvents.UserMessagesClearedEvent -> {
                        // Removes every message sent by the user with this id.
                        chatMessagesAdapterBinder.clearMessagesFromUser(it.userId)
                    }
                    is ChatChannelUpdateEvents.ViewerInfoUpdatedEvent -> {
                        // Mod status is recomputed from each viewer info update and pushed to the
                        // binder, so moderator-only behavior follows the latest value.
                        isMod = chatUserUtils.isMod(it.userInfo)
                        chatMessagesAdapterBinder.setModAccess(isMod)
                    }
                }
            }
    }

    /**
     * A MessageSentEvent starts the send timing that the messages observer ends when the echoed
     * self message arrives.
     */
    private fun observeLiveMessageSentEvents() {
        liveChatMessageHandler.observeMessagesSent()
            .directSubscribe {
                // The block dialog needs a FragmentActivity, so it is skipped when the context is
                // any other kind. Unblock results only show a toast. Event types not matched here
                // are ignored.
                when (it) {
                    is LiveChatMessageEvents.MessageSentEvent -> {
                        chatTracker.startLiveChatMessageSent(it.message)
                    }
                    is LiveChatMessageEvents.BlockUserEvent -> {
                        (context as? FragmentActivity)?.let { activity ->
                            chatDialogRouter.showIgnoreReasonDialog(activity, it.user)
                        }
                    }
                    is LiveChatMessageEvents.UnblockUserSucceededEvent -> {
                        toastUtil.showToast(R.string.unblock_success)
                    }
                    is LiveChatMessageEvents.UnblockUserFailedEvent -> {
                        toastUtil.showToast(R.string.unblock_error)
                    }
                    is LiveChatMessageEvents.WhisperSentEvent -> {
                        // Whisper tracking needs the current username and is skipped without one.
                        // The toast naming the recipient is shown either way.
                        accountManager.getUsername()?.let { currentUser ->
                            whispersTracker.whisper(it.user, currentUser, true, it.threadId)
                        }
                        toastUtil.showToast(context.getString(R.string.whisper_forwarded, it.user))
                    }
                    else -> Unit
                }
            }
    }

    /**
     * Inputs to the state machine: channel changes from setChannel, and censored-part clicks that
     * carry a message id.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ChannelInfoUpdated(val channel: ChannelInfo) : UpdateEvent()
        data class CensoredMessagePartClicked(
            val messageId: String,
            val trackingInfo: CensoredMessageTrackingInfo
        ) : UpdateEvent()
    }

    /**
     * Side effects returned by processStateUpdates and run by actionHandler.
     */
    sealed class Action : PresenterAction {
        data class ShowChatFiltersConfirmation(
            val channel: ChannelInfo,
            val messageId: String,
            val trackingInfo: CensoredMessageTrackingInfo
        ) : Action()
    }

    /**
     * Initialized holds the channel that later filter confirmations and mention tracking use.
     */
    sealed class State : PresenterState {
        object Uninitialized : State()
        data class Initialized(val channel: ChannelInfo) : State()
    }
}
