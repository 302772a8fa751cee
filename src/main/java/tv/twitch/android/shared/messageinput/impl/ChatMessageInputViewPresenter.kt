/*
 * Drives the chat compose bar. It gathers channel, connection, ban, reward, tray, drawer, theatre
 * and text-input signals from the injected providers and sub-presenters, and most of them become
 * StateUpdateEvents for one state machine. The machine's reducer builds a new
 * ChatMessageInputState for each event, together with a list of actions that handleAction carries
 * out on the message input, the bits selector updater, the tray updater and the trackers. Each
 * distinct state is mapped to a view-delegate state for rendering, and a fresh message-input
 * listener is built from it. Some inputs skip the machine and call sub-presenters directly.
 * attachViewDelegates binds every sub-presenter view before it attaches this presenter.
 */
package tv.twitch.android.shared.messageinput.impl

import androidx.fragment.app.FragmentActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.bits.BitsSpendingPresenter
import tv.twitch.android.shared.bits.BitsSpendingPresenter.BitsEvent
import tv.twitch.android.shared.bits.BitsViewDelegate
import tv.twitch.android.shared.chat.pub.ChatViewConfiguration
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy
import tv.twitch.android.shared.chat.settings.entry.ChatSettingsPresenter
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ActiveRewardStateObserver
import tv.twitch.android.shared.community.points.core.CommunityOnboardingStateObserver
import tv.twitch.android.shared.community.points.core.OnboardingState
import tv.twitch.android.shared.community.points.presenters.CommunityPointsButtonPresenter
import tv.twitch.android.shared.community.points.pub.models.CommunityPointsChatMessageInputMode
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputAction.ConfigureMessageInput
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputAction.DispatchEnteredText
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputAction.ShowCommunityPointsOnboarding
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputAction.ShowQnaSessionEndedTray
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputAction.TrackChatSettingsOpen
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.BitsAvailabilityChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ChannelInfoChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ChannelStateChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ChatExperienceChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ChatTrayVisibilityChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.CommunityPointsOnboardingRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.DispatchEnteredTextRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.EditMessageRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.HideMessageInputRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.MessageInputStateChanged
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.QnaSessionEnded
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ResetToDefaultStateRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.SendChatMessageInputModeUpdated
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.SetMessageInputAndSendEnabledRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.ShowCancelMessageActionRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.TrackChatSettingsOpenRequested
import tv.twitch.android.shared.messageinput.impl.StateUpdateEvents.UserBannedStatusChanged
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatCommandAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.autocomplete.ChatUserAutoCompleteMapProvider
import tv.twitch.android.shared.messageinput.impl.core.MessageInputEvent
import tv.twitch.android.shared.messageinput.impl.core.MessageInputState
import tv.twitch.android.shared.messageinput.impl.drawers.ChatDrawersPresenter
import tv.twitch.android.shared.messageinput.impl.tray.ChatTrayPresenter
import tv.twitch.android.shared.messageinput.pub.BitsSelectorVisibility
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidget
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.messageinput.pub.PrimaryButtonAction
import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayType
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.preferences.CommunityPointsPreferencesFile
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.shared.resub.sender.ShareResubChatMessageInputMode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.watchstreaks.pub.ShareWatchStreakMilestoneInputMode
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.ToastUtil

/**
 * Constructor parameters declared without val or var are read only during construction, by the
 * property initializers and the init block, so they are not kept as fields.
 */
class ChatMessageInputViewPresenter @Inject constructor(
    internal val activity: FragmentActivity,
    private val chatConnectionController: IChatConnectionController,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val chatTracker: ChatMessageInputTracker,
    private val chatUserAutoCompleteMapProvider: ChatUserAutoCompleteMapProvider,
    internal val chatDrawersPresenter: ChatDrawersPresenter,
    internal val communityPointsButtonPresenter: CommunityPointsButtonPresenter,
    internal val chatMessageInputBannersPresenter: ChatMessageInputBannersPresenter,
    internal val activeRewardStateObserver: ActiveRewardStateObserver,
    private val communityPointsPreferencesFile: CommunityPointsPreferencesFile,
    private val communityOnboardingStateObserver: CommunityOnboardingStateObserver,
    private val bitsSpendingPresenterFactory: BitsSpendingPresenter.Factory,
    private val settingsTracker: ChatSettingsTracker,
    private val chatSettingsPresenter: ChatSettingsPresenter,
    internal val liveChatMessageGqlOperationFactory: LiveChatMessageGqlOperationFactory,
    internal val messageInputPresenter: MessageInputPresenter,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    internal val toastUtil: ToastUtil,
    private val keyboardStateProvider: KeyboardStateProvider,
    chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    chatTrayStateProvider: DataProvider<ChatTrayState>,
    internal val chatTrayRequestUpdater: DataUpdater<ChatTrayRequest>,
    chatViewConfiguration: ChatViewConfiguration,
    chatMessageInputRequestProvider: DataProvider<ChatMessageInputRequest>,
    private val chatTrayPresenter: ChatTrayPresenter,
    @Named("bitsEnabled") private val bitsEnabled: Boolean,
    private val bitsSelectorVisibilityUpdater: DataUpdater<BitsSelectorVisibility>,
    private val enteredTextUpdater: DataUpdater<tv.twitch.android.shared.messageinput.pub.ChatMessageInputState>,
    enteredTextProvider: DataProvider<tv.twitch.android.shared.messageinput.pub.ChatMessageInputState>,
    private val theatreViewState: DataProvider<TheatreViewState>
) : RxPresenter<ChatMessageInputState, ChatMessageInputViewDelegate>(),
    ChatMessageInputPresenter {

    companion object {}

    // Created here rather than injected. attachViewDelegates passes it to the message input
    // together with the user autocomplete map.
    private val chatCommandAutoCompleteMapProvider = ChatCommandAutoCompleteMapProvider()
    // Replaced by setupBitsPresenter for each new channel and null until then. Every use goes
    // through a safe call, so bits calls made before setup do nothing.
    internal var bitsSpendingPresenter: BitsSpendingPresenter? = null
    // Written by setListener; this class itself never reads it.
    internal var listener: IMessageInputListener? = null
    // Set in attachViewDelegates. Rendering uses the delegate paired with each state by
    // viewAndStateObserver, not this field.
    private var viewDelegate: ChatMessageInputViewDelegate? = null
    // Starts from the configuration value. Assigning true runs a non-clearing reset. Assigning
    // false pushes HideMessageInputRequested, so the reducer sets isVisible to false. Reset,
    // setupBitsPresenter and the reducer's ban branch all read this flag, so a change reaches them
    // at once.
    override var shouldShowComposeBar: Boolean = chatViewConfiguration.shouldShowComposeBar
        set(value) {
            field = value
            if (value) {
                // The field is written before this call because the reset does nothing unless the
                // flag is already true.
                resetToDefaultMessageInputState(false)
            } else {
                stateMachine.pushEvent(HideMessageInputRequested)
            }
        }
    // The state machine holds the compose-bar state. The dispatcher buffers incoming events,
    // handleStateUpdaterEvents reduces each one, and handleAction receives the resulting actions.
    // The initial state is disconnected, unbanned and portrait, with NO_ACTION, until a
    // connection, ban or reset event changes the button.
    private val stateMachine: StateMachine<ChatMessageInputState, StateUpdateEvents, ChatMessageInputAction> =
        StateMachine(
            initialState = ChatMessageInputState(
                channel = null,
                channelState = ChannelState.Disconnected,
                sendChatMessageInputMode = null,
                isVisible = chatViewConfiguration.shouldShowComposeBar,
                messageInputState = MessageInputState(),
                forceMessageInputDisabled = false,
                forceSendMessageDisabled = false,
                chatExperience = ChatWidthExperience.PORTRAIT,
                isBitsSelectorVisible = false,
                primaryButtonAction = PrimaryButtonAction.NO_ACTION,
                isChatTrayVisible = false,
                isBannedFromChat = false
            ),
            actionHandler = ::handleAction,
            processor = ::handleStateUpdaterEvents,
            eventDispatcher = EventDispatcher(BackpressureStrategy.BUFFER),
            debugName = "ChatMessageInputViewPresenter"
        )

    init {
        // Registering passes this presenter's lifecycle calls on to these sub-presenters. The bits
        // presenter is registered later, once per channel, in setupBitsPresenter.
        registerSubPresentersForLifecycleEvents(
            chatDrawersPresenter,
            chatMessageInputBannersPresenter,
            communityPointsButtonPresenter,
            chatSettingsPresenter,
            chatTrayPresenter,
            messageInputPresenter
        )
        // Connects the state machine to this presenter; the state and view-state subscriptions
        // below read its states.
        registerStateMachine(stateMachine)
        // A new listener is built for each distinct state, so the message input holds a listener
        // made from the latest distinct state.
        stateObserver().distinctUntilChanged().directSubscribe {
            messageInputPresenter.setListener(getMessageInputListener(it))
        }

        // The view state keeps only visibility, the computed end button and tray visibility.
        // distinctUntilChanged skips a render when these and the delegate are unchanged, even if
        // other state fields moved.
        viewAndStateObserver().map { (viewDelegate, state) ->
            viewDelegate to transformPresenterStateToViewDelegateState(state)
        }.distinctUntilChanged().directSubscribe { (viewDelegate, viewDelegateState) ->
            viewDelegate.render(viewDelegateState)
        }

        // ChannelInfoChanged is pushed before the switch. switchMap drops the connection stream of
        // the previous broadcaster, so connection updates from an old channel stop once a new one
        // arrives.
        chatPropertiesProvider.chatBroadcaster()
            .doOnNext { stateMachine.pushEvent(ChannelInfoChanged(it.channelInfo)) }
            .switchMap { chatConnectionController.chatConnectionStateObserver(it.channelInfo.id) }
            .directSubscribe { onChatConnectionStateChanged(it) }

        // Moderator status goes straight to the message input and never enters the state machine.
        chatPropertiesProvider.chatUserStatus()
            .directSubscribe {
                messageInputPresenter.isMod(it.isMod)
            }

        chatPropertiesProvider.chatBannedStatus().directSubscribe { onUserBanStateChanged(it) }

        // Only ButtonClicked is handled; other events from the points button are ignored here.
        communityPointsButtonPresenter.eventObserver.directSubscribe {
            if (it is CommunityPointsButtonPresenter.PresenterEvent.ButtonClicked) {
                handleCommunityPointsButtonClick()
            }
        }

        // When onboarding closes, the rewards drawer is toggled, which is the same call a button
        // click makes once onboarding is completed.
        communityOnboardingStateObserver.stateObserver()
            .ofType(OnboardingState.CloseOnboarding::class.java)
            .directSubscribe {
                chatDrawersPresenter.toggleChatDrawer(ChatWidget.CommunityPointsRewards)
            }

        activeRewardStateObserver.stateObserver().directSubscribe { onActiveRewardChanged(it) }

        // Width experience feeds the reducer. Whether it is PORTRAIT decides between CHAT_SETTINGS
        // and NO_ACTION, and whether SEND_AND_SETTINGS can be offered.
        chatWidgetVisibilityObserver.chatWidthExperience().directSubscribe {
            stateMachine.pushEvent(ChatExperienceChanged(it))
        }

        chatTrayStateProvider.dataObserver().directSubscribe { onChatTrayVisibilityChanged(it) }

        chatMessageInputRequestProvider.dataObserver().directSubscribe { processMessageInputRequests(it) }

        // Text arriving from the shared entered-text provider replaces the input without opening
        // the keyboard.
        enteredTextProvider.dataObserver().directSubscribe {
            messageInputPresenter.setMessageInputText(
                enteredText = it.enteredText,
                keyboardVisible = false
            )
        }

        // These helpers add more subscriptions; observeMessageInputChanges also sets the input
        // hint.
        observeTheatreViewState()
        observeChatDrawerChanges()
        observeMessageInputChanges()
        observeQnaSessionChanges()
    }

    // Runs once per event. Each field is taken from the event when the event carries it and is
    // otherwise copied from the previous state. Besides the state, it reads shouldShowComposeBar
    // and bitsEnabled. For example, UserBannedStatusChanged(true) sets isBannedFromChat, forces
    // input and send off, hides the bits selector, makes CHAT_SETTINGS the stored action and sets
    // visibility from shouldShowComposeBar.
    private fun handleStateUpdaterEvents(
        state: ChatMessageInputState,
        events: StateUpdateEvents
    ): StateAndAction<ChatMessageInputState, ChatMessageInputAction> {
        val updatedChannelInfo =
            if (events is ChannelInfoChanged) events.channel else state.channel
        val updatedChannelState =
            if (events is ChannelStateChanged) events.channelState else state.channelState
        val updatedSendChatMessageInputMode =
            when {
                // A QnA session end and a reset both clear any special input mode, whether it is a
                // reward, QnA, resub or watch-streak mode.
                events is QnaSessionEnded || events is ResetToDefaultStateRequested -> null
                events is SendChatMessageInputModeUpdated -> events.input
                else -> state.sendChatMessageInputMode
            }
        val updatedIsChatVisible = when {
            // Hiding is checked first. A ban change restores visibility from shouldShowComposeBar,
            // so an unban does not show a bar that the flag hides.
            events == HideMessageInputRequested -> false
            events is UserBannedStatusChanged -> shouldShowComposeBar
            events is ResetToDefaultStateRequested || events is EditMessageRequested -> true
            else -> state.isVisible
        }

        // Events that do not concern the button keep the previous action. An event type named in
        // no branch reaches the throw, so every new StateUpdateEvents subtype must be added to
        // this when.
        val updatedPrimaryButtonState = when {
            events is ChannelInfoChanged
                    || events is ChatExperienceChanged
                    || events is ChatTrayVisibilityChanged
                    || events == HideMessageInputRequested
                    || events is MessageInputStateChanged
                    || events is SetMessageInputAndSendEnabledRequested
                    || events is TrackChatSettingsOpenRequested
                    || events is BitsAvailabilityChanged
                    || events is CommunityPointsOnboardingRequested
                    || events is DispatchEnteredTextRequested
                    || events is QnaSessionEnded
                    || events is SendChatMessageInputModeUpdated -> state.primaryButtonAction
            // Only Connected turns on SEND. Any other channel state keeps the old action, so a
            // disconnect leaves the stored button action as it was.
            events is ChannelStateChanged && events.channelState == ChannelState.Connected -> PrimaryButtonAction.SEND
            // This branch checks the previous channel state. onChatConnectionStateChanged pushes
            // the reset before ChannelStateChanged, so on connect the reset sees the old state,
            // and the ChannelStateChanged(Connected) that follows sets SEND.
            events is ResetToDefaultStateRequested && state.channelState == ChannelState.Connected -> PrimaryButtonAction.SEND
            events is ChannelStateChanged -> state.primaryButtonAction
            events is ResetToDefaultStateRequested -> state.primaryButtonAction
            // Pushed when a bits transaction warning appears. The same event also forces typing
            // off in the flags below, but it leaves send enabled.
            events == ShowCancelMessageActionRequested -> PrimaryButtonAction.BITS_CANCEL
            // A banned user only gets chat settings; an unban restores SEND.
            events is UserBannedStatusChanged && events.isBannedFromChat -> PrimaryButtonAction.CHAT_SETTINGS
            events is UserBannedStatusChanged -> PrimaryButtonAction.SEND
            events is EditMessageRequested -> PrimaryButtonAction.SEND
            else -> throw NoWhenBranchMatchedException()
        }

        val updatedMessageInputState = (events as? MessageInputStateChanged)?.state
            ?: state.messageInputState
        val updatedChatWidthExperience =
            (events as? ChatExperienceChanged)?.chatExperience ?: state.chatExperience
        // When bitsEnabled is injected as false, the selector is always false. Otherwise a ban
        // hides it, while an unban or EditMessageRequested shows it, and BitsAvailabilityChanged
        // sets it directly.
        val isBitsSelectorVisible = if (bitsEnabled) {
            when {
                events is BitsAvailabilityChanged -> events.isBitsAvailable
                events is UserBannedStatusChanged -> !events.isBannedFromChat
                events is EditMessageRequested -> true
                else -> state.isBitsSelectorVisible
            }
        } else {
            false
        }

        val updatedChatTrayVisibility = when {
            events is ChatTrayVisibilityChanged -> events.isShowing
            else -> state.isChatTrayVisible
        }

        val updatedUserBannedStatus = when {
            events is UserBannedStatusChanged -> events.isBannedFromChat
            else -> state.isBannedFromChat
        }
        // A reset re-derives both force flags from the ban status. It lifts a disable caused by
        // the cancel action or by SetMessageInputAndSendEnabledRequested(false), but never one
        // caused by a ban.
        val updatedForceMessageInputDisabled: Boolean = when {
            events is ShowCancelMessageActionRequested -> true
            events is UserBannedStatusChanged -> events.isBannedFromChat
            events is SetMessageInputAndSendEnabledRequested -> !events.isEnabled
            events is ResetToDefaultStateRequested -> state.isBannedFromChat
            else -> state.forceMessageInputDisabled
        }
        val updatedForceSendMessageDisabled: Boolean = when {
            events is UserBannedStatusChanged -> events.isBannedFromChat
            events is SetMessageInputAndSendEnabledRequested -> !events.isEnabled
            events is ResetToDefaultStateRequested -> state.isBannedFromChat
            else -> state.forceSendMessageDisabled
        }

        val updatedStateMachine = ChatMessageInputState(
            channel = updatedChannelInfo,
            channelState = updatedChannelState,
            sendChatMessageInputMode = updatedSendChatMessageInputMode,
            isVisible = updatedIsChatVisible,
            messageInputState = updatedMessageInputState,
            forceMessageInputDisabled = updatedForceMessageInputDisabled,
            forceSendMessageDisabled = updatedForceSendMessageDisabled,
            chatExperience = updatedChatWidthExperience,
            isBitsSelectorVisible = isBitsSelectorVisible,
            primaryButtonAction = updatedPrimaryButtonState,
            isChatTrayVisible = updatedChatTrayVisibility,
            isBannedFromChat = updatedUserBannedStatus
        )

        // Actions are collected in order and nulls are dropped. Onboarding and settings tracking
        // need a channel, so they are skipped while it is null. ConfigureMessageInput appears for
        // every event and enables input and send only when they are not forced off and the channel
        // is Connected. For example, Connected and unbanned gives true for both, and Disconnected
        // gives false for both.
        val actions = listOfNotNull(
            updatedChannelInfo?.takeIf { events is CommunityPointsOnboardingRequested }?.let {
                ChatMessageInputAction.ShowCommunityPointsOnboarding(it)
            },
            updatedChannelInfo?.takeIf { events is TrackChatSettingsOpenRequested }?.let {
                ChatMessageInputAction.TrackChatSettingsOpen(it)
            },
            ChatMessageInputAction.ConfigureMessageInput(
                isMessageInputEnabled = !updatedForceMessageInputDisabled && updatedChannelState == ChannelState.Connected,
                isBitsPickerVisible = isBitsSelectorVisible,
                isSendButtonEnabled = !updatedForceSendMessageDisabled && updatedChannelState == ChannelState.Connected
            ),
            events.takeIf { it is DispatchEnteredTextRequested }?.run {
                // Reads the text from the previous state. DispatchEnteredTextRequested does not
                // change messageInputState, so this is also the current text.
                ChatMessageInputAction.DispatchEnteredText(input = state.messageInputState.enteredText)
            },
            ChatMessageInputAction.ShowQnaSessionEndedTray.takeIf {
                // The tray is requested only if a QnA submission mode was active before this
                // event, because the same step clears the mode.
                events is QnaSessionEnded && state.sendChatMessageInputMode is SendQnaSubmissionInputMode
            }
        )

        return updatedStateMachine.plus(actions)
    }

    // Only three state fields reach the view, and the end button is computed rather than copied.
    private fun transformPresenterStateToViewDelegateState(
        state: ChatMessageInputState
    ): ChatMessageInputViewDelegate.State {
        return ChatMessageInputViewDelegate.State(
            isVisible = state.isVisible,
            endButtonAction = getPrimaryButtonState(state),
            isChatTrayOpen = state.isChatTrayVisible
        )
    }

    // Resolves the stored action against the current text, keyboard and width. Stored SEND with
    // text "hi", keyboard closed and portrait gives SEND_AND_SETTINGS. With the keyboard open it
    // gives SEND. With empty text and the send button hidden in landscape it gives NO_ACTION.
    private fun getPrimaryButtonState(state: ChatMessageInputState): PrimaryButtonAction {
        return when (state.primaryButtonAction) {
            PrimaryButtonAction.SEND,
            PrimaryButtonAction.SEND_AND_SETTINGS -> if (state.messageInputState.enteredText.isNotEmpty()) {
                // The keyboard is read from keyboardStateProvider at the time this runs, not from
                // the state.
                if (!keyboardStateProvider.isKeyboardOpen() && state.chatExperience == ChatWidthExperience.PORTRAIT)
                    PrimaryButtonAction.SEND_AND_SETTINGS
                else
                    PrimaryButtonAction.SEND
            } else {
                if (state.messageInputState.isSendButtonVisible)
                    PrimaryButtonAction.SEND
                else
                    state.getChatSettingsAction()
            }
            PrimaryButtonAction.NO_ACTION -> PrimaryButtonAction.NO_ACTION
            PrimaryButtonAction.BITS_CANCEL -> PrimaryButtonAction.BITS_CANCEL
            // A stored CHAT_SETTINGS still collapses to NO_ACTION outside portrait.
            PrimaryButtonAction.CHAT_SETTINGS -> state.getChatSettingsAction()
        }
    }

    // Settings are offered only in PORTRAIT; every other width gives NO_ACTION.
    private fun ChatMessageInputState.getChatSettingsAction(): PrimaryButtonAction {
        return if (chatExperience == ChatWidthExperience.PORTRAIT)
            PrimaryButtonAction.CHAT_SETTINGS
        else
            PrimaryButtonAction.NO_ACTION
    }

    // Carries out the actions the reducer emits. The machine's side effects live here rather than
    // in the reducer.
    private fun handleAction(action: ChatMessageInputAction) {
        // ConfigureMessageInput arrives with every event, so the three setters and the bits
        // selector update run on each reduction. DispatchEnteredText publishes the text through
        // enteredTextUpdater. The QnA action asks the tray updater for a generic tray with a
        // warning icon that allows bits purchase.
        when (action) {
            is ConfigureMessageInput -> configureMessageInput(action)
            is ShowCommunityPointsOnboarding -> showCommunityPointsOnboarding(action.channel)
            is TrackChatSettingsOpen -> settingsTracker.openSettings(action.channel.id.toString())
            is DispatchEnteredText -> enteredTextUpdater.pushUpdate(
                tv.twitch.android.shared.messageinput.pub.ChatMessageInputState(action.input)
            )
            is ShowQnaSessionEndedTray -> chatTrayRequestUpdater.pushUpdate(
                ChatTrayRequest.ShowChatTray(
                    ChatTrayConfiguration.GenericChatTrayWithIcon(
                        title = StringResource.fromStringId(R.string.qna_session_ended_tray_title),
                        description = StringResource.fromStringId(R.string.qna_session_ended_tray_description),
                        icon = Icon.LocalIcon(
                            iconResId = tv.twitch.android.core.ui.kit.resources.R.drawable.warning_filled
                        ),
                        type = ChatTrayType.Generic(
                            allowBitsPurchase = true
                        )
                    )
                )
            )
        }
    }

    // Splits drawer-presenter state into per-widget booleans and forwards them. The bits
    // subscription goes through observeInColumnChat, so bits picker selection is subject to that
    // gate.
    private fun observeChatDrawerChanges() {
        chatDrawerVisibilityObserver(ChatWidget.Emotes).directSubscribe {
            messageInputPresenter.setEmotePickerSelected(it)
        }

        chatDrawerVisibilityObserver(ChatWidget.Bits).observeInColumnChat().directSubscribe {
            messageInputPresenter.setBitsPickerSelected(it)
            bitsSpendingPresenter?.setBitsWidgetVisible(it)
        }

        chatDrawerVisibilityObserver(ChatWidget.CommunityPointsRewards)
            .directSubscribe { communityPointsButtonPresenter.onCommunityPointsRewardsDrawerToggled(it) }

        chatDrawerVisibilityObserver(ChatWidget.Keyboard)
            .directSubscribe { communityPointsButtonPresenter.onKeyboardVisibilityChanged(it) }

        // Only the change to an open drawer hides the keyboard; closing a drawer does nothing
        // here.
        chatDrawersPresenter.stateObserver().map(ChatDrawerContainerShownMapper)
            .distinctUntilChanged()
            .directSubscribe { drawerOpen ->
                if (drawerOpen) messageInputPresenter.hideKeyboard()
            }
    }

    // distinctUntilChanged makes each subscriber fire only when that widget's visibility flips,
    // not on every drawer state change.
    private fun chatDrawerVisibilityObserver(widget: ChatWidget): Flowable<Boolean> = chatDrawersPresenter
        .stateObserver().map(ChatDrawerVisibilityObserver(widget))
        .distinctUntilChanged()

    // Only NoSession matters. The reducer then emits the ended tray only if a QnA submission mode
    // was active.
    private fun observeQnaSessionChanges() {
        qnaSessionStateProvider.dataObserver().distinctUntilChanged().directSubscribe {
            if (it is QnaSessionState.NoSession) {
                stateMachine.pushEvent(QnaSessionEnded)
            }
        }
    }

    // Applies one ConfigureMessageInput action. The bits picker flag is also published through
    // bitsSelectorVisibilityUpdater.
    private fun configureMessageInput(input: ConfigureMessageInput) {
        messageInputPresenter.setMessageInputEnabled(input.isMessageInputEnabled)
        messageInputPresenter.setBitsPickerButtonVisible(input.isBitsPickerVisible)
        messageInputPresenter.setSendButtonEnabled(input.isSendButtonEnabled)
        bitsSelectorVisibilityUpdater.pushUpdate(
            BitsSelectorVisibility(input.isBitsPickerVisible)
        )
    }

    // Routes requests from the shared request provider. Mode and enable changes go through the
    // state machine, and the other requests call sub-presenters directly.
    private fun processMessageInputRequests(request: ChatMessageInputRequest) {
        when (request) {
            is ChatMessageInputRequest.AppendMentionedUserName -> appendMentionedUsername(request.userName)
            is ChatMessageInputRequest.OpenChatSettings -> showChatSettings()
            is ChatMessageInputRequest.CloseChatSettings -> chatSettingsPresenter.closeChatSettings()
            is ChatMessageInputRequest.OpenKeyboardAndFocus -> openKeyboardAndFocus(request.populatedContent)
            is ChatMessageInputRequest.ResetMessageInputView -> resetToDefaultMessageInputState(
                request.shouldClearAndCollapse
            )
            is ChatMessageInputRequest.SetMessageInputMode -> stateMachine.pushEvent(
                SendChatMessageInputModeUpdated(
                    request.inputMode
                )
            )
            is ChatMessageInputRequest.SetMessageInputAndSendEnabled -> stateMachine.pushEvent(
                SetMessageInputAndSendEnabledRequested(
                    isEnabled = request.isEnabled
                )
            )
            is ChatMessageInputRequest.OpenChatWidget -> when (request.widget) {
                // The keyboard request focuses the input, Bits opens the picker with the "theater"
                // tag, and Emotes opens its picker. Rewards updates the button presenter and then
                // opens the drawer with the BACK strategy. Any other widget is ignored.
                ChatWidget.Keyboard -> messageInputPresenter.showKeyboardAndFocus()
                ChatWidget.Bits -> chatDrawersPresenter.setBitsPickerVisibility(
                    true,
                    "theater"
                )
                ChatWidget.Emotes -> chatDrawersPresenter.setEmotesPickerVisibility(true)
                ChatWidget.CommunityPointsRewards -> {
                    communityPointsButtonPresenter.onCommunityPointsRewardsDrawerToggled(true)
                    chatDrawersPresenter.setCommunityPointsRewardsVisibility(
                        isVisible = true,
                        backStrategy = CommunityPointsRewardsBackStrategy.BACK
                    )
                }
                else -> {
                }
            }
        }
    }

    // Re-enables bits, hides the bits timer and lets the send button show again. Only the reset
    // path calls it.
    private fun clearBitsTimer() {
        bitsSpendingPresenter?.setBitsEnabled(true)
        bitsSpendingPresenter?.hideBitsTimer()
        messageInputPresenter.setForceHideSendButton(false)
    }

    // Sets the hint and wires three views of the input state: keyboard visibility goes to the
    // drawers, entered text to the bits presenter, and the whole state to the reducer as
    // MessageInputStateChanged.
    private fun observeMessageInputChanges() {
        messageInputPresenter.setMessageInputHint(StringResource.fromStringId(R.string.chat_input_hint))
        messageInputPresenter.eventObserver().directSubscribe { onMessageInputEventReceived(it) }
        messageInputPresenter.messageInputStateObserver().map { it.isKeyboardVisible }
            .distinctUntilChanged()
            .directSubscribe { chatDrawersPresenter.setKeyboardVisibility(it) }

        // Until setupBitsPresenter runs, the bits presenter is null and the text is dropped.
        messageInputPresenter.messageInputStateObserver().map { it.enteredText }
            .distinctUntilChanged()
            .directSubscribe { bitsSpendingPresenter?.setChatUserInput(it) }

        // Reducing each distinct input state recomputes the end button from the new text and
        // send-button visibility.
        messageInputPresenter.messageInputStateObserver()
            .distinctUntilChanged()
            .directSubscribe { stateMachine.pushEvent(MessageInputStateChanged(it)) }
    }

    // A tap on the input marks the keyboard visible in the drawer presenter. Completed suggestions
    // are tracked as "mention", and picker toggles go to the drawer presenter.
    private fun onMessageInputEventReceived(event: MessageInputEvent) {
        when (event) {
            is MessageInputEvent.MessageInputClicked -> chatDrawersPresenter.setKeyboardVisibility(true)
            is MessageInputEvent.SuggestionCompleted -> chatTracker.chatCompletedSuggestion(
                "mention",
                event.suggestion
            )
            MessageInputEvent.ToggleBitsPickerRequested -> chatDrawersPresenter.toggleChatDrawer(ChatWidget.Bits)
            MessageInputEvent.ToggleEmotePickerRequested -> chatDrawersPresenter.toggleChatDrawer(ChatWidget.Emotes)
        }
    }

    // Handles events from the compose-bar view. A cancel first lifts the forced send-button hide
    // set when the transaction warning appeared.
    private fun onEventReceived(event: ChatMessageInputEvent) {
        when (event) {
            is ChatMessageInputEvent.CancelBitsTimerRequested -> {
                messageInputPresenter.setForceHideSendButton(false)
                // Comparing with true makes a null presenter skip the cancel, and the cancel runs
                // only while a timer is running.
                if (bitsSpendingPresenter?.isRunningBitsTimer() == true) bitsSpendingPresenter?.cancelBitsTimer()
            }
            ChatMessageInputEvent.OpenChatSettingsRequested -> showChatSettings()
        }
    }

    // Non-null text replaces the input and opens the keyboard; null only shows the keyboard and
    // focuses the input.
    private fun openKeyboardAndFocus(text: String?) {
        if (text != null) {
            messageInputPresenter.setMessageInputText(
                enteredText = text,
                keyboardVisible = true
            )
        } else {
            messageInputPresenter.showKeyboardAndFocus()
        }
    }

    // Marks onboarding completed as soon as it is shown, so the next points-button click toggles
    // the rewards drawer instead of requesting onboarding again.
    private fun showCommunityPointsOnboarding(channelInfo: ChannelInfo) {
        communityOnboardingStateObserver.pushState(OnboardingState.ShowOnboarding(channelInfo.displayName))
        communityPointsPreferencesFile.isCommunityPointsOnboardingCompleted = true
    }

    // The keyboard is hidden in both branches. Onboarding goes through the state machine because
    // its action needs the current channel, and the reducer skips it while the channel is null.
    private fun handleCommunityPointsButtonClick() {
        messageInputPresenter.hideKeyboard()
        if (communityPointsPreferencesFile.isCommunityPointsOnboardingCompleted) {
            chatDrawersPresenter.toggleChatDrawer(ChatWidget.CommunityPointsRewards)
        } else {
            stateMachine.pushEvent(CommunityPointsOnboardingRequested)
        }
    }

    // Every reward state first updates the input mode. A state that carries a reward sets a
    // community-points mode, and a state without one pushes null, which clears any mode. The when
    // then decides the input side effects for each state.
    private fun onActiveRewardChanged(state: ActiveRewardState) {
        stateMachine.pushEvent(
            SendChatMessageInputModeUpdated(
                state.reward?.let { CommunityPointsChatMessageInputMode(it) })
        )
        when (state) {
            is ActiveRewardState.RewardDismissed, is ActiveRewardState.RewardRedeemed -> {
                // Clearing reset: the text is emptied, the keyboard hidden and the drawers closed,
                // and then the tray is hidden.
                resetToDefaultMessageInputState(true)
                chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.HideChatTray)
            }
            is ActiveRewardState.RewardCancelled -> {
                messageInputPresenter.setMessageInputHighlighted(false)
                bitsSpendingPresenter?.setBitsEnabled(true)
                chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.HideChatTray)
            }
            is ActiveRewardState.CustomRewardWithInputRedemptionError -> messageInputPresenter.setMessageInputHighlighted(
                true
            )
            is ActiveRewardState.RedeemingReward -> when (state.reward.type) {
                // Only these reward types prefill text and close the drawer. A custom reward does
                // so only when it requires user input, and other types do nothing.
                CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> pushRedeemingRewardEvent(
                    state.defaultText
                )
                CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> pushRedeemingRewardEvent(state.defaultText)
                CommunityPointsRewardType.CUSTOM_REWARD ->
                    if ((state.reward as? CommunityPointsReward.Custom)?.isUserInputRequired == true) {
                        pushRedeemingRewardEvent(state.defaultText)
                    }
                CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK,
                CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK,
                CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> pushRedeemingRewardEvent(state.defaultText)
                else -> {
                }
            }
            is ActiveRewardState.RewardSendMessageRedemptionError -> if (state.error == CommunityPointsSendMessageStatus.AUTOMOD_HELD) {
                // AUTOMOD_HELD clears and collapses the input like a redemption; other send errors
                // keep the text and highlight it.
                resetToDefaultMessageInputState(true)
            } else {
                messageInputPresenter.setMessageInputHighlighted(true)
            }
            is ActiveRewardState.ShowEmotePicker -> chatDrawersPresenter.setEmotesPickerVisibility(
                true
            )
            is ActiveRewardState.RewardsDisabledError -> chatDrawersPresenter
                .setCommunityPointsRewardsVisibility(
                    isVisible = false,
                    backStrategy = CommunityPointsRewardsBackStrategy.BACK
                )
            is ActiveRewardState.CustomRewardNoInputRedemptionError -> Unit
            is ActiveRewardState.RewardSelectionError -> Unit
            is ActiveRewardState.RewardUnlockEmoteError -> Unit
            is ActiveRewardState.GoalView.GoalContributionSuccess -> Unit
            is ActiveRewardState.ShowSubEmotesGrid -> Unit
            is ActiveRewardState.RewardSelectionInterstitial -> Unit
            is ActiveRewardState.GoalView.GoalDetails -> Unit
            is ActiveRewardState.GoalView.GoalEnded -> Unit
            is ActiveRewardState.PredictionEventView.PredictionCelebration -> Unit
            is ActiveRewardState.PredictionEventView.PredictionDetails -> Unit
            is ActiveRewardState.PredictionEventView.PredictionMultiOptionOutcomeDetails -> Unit
        }
    }

    // Every tray change first updates isChatTrayVisible. A showing tray configures empty-message
    // sending, input mode, bits selector and focus according to its configuration type. A hidden
    // tray may cancel the active reward and then resets. Any other tray state only updates
    // visibility.
    private fun onChatTrayVisibilityChanged(state: ChatTrayState) {
        val shouldShow = state is ChatTrayState.Showing
        stateMachine.pushEvent(ChatTrayVisibilityChanged(shouldShow))

        if (shouldShow) {
            // shouldShow is true only for Showing, so the cast holds.
            when (val config = (state as ChatTrayState.Showing).config) {
                is ChatTrayConfiguration.ErrorTray -> {
                    messageInputPresenter.setSendingEmptyMessagesAllowed(
                        config.type.allowSendingEmptyMessage
                    )
                    messageInputPresenter.setMessageInputHighlighted(true)
                    updateBitsSelectorVisibility(config.type.allowBitsPurchase)
                }
                is ChatTrayConfiguration.GenericChatTrayWithIcon -> {
                    messageInputPresenter.setSendingEmptyMessagesAllowed(
                        config.type.allowSendingEmptyMessage
                    )
                    // Watch-streak and resub trays switch the send mode. A generic tray leaves the
                    // current mode as it is rather than clearing it.
                    val inputMode: SendChatMessageInputMode? = when (val type = config.type) {
                        is ChatTrayType.WatchStreakMilestone -> ShareWatchStreakMilestoneInputMode
                        is ChatTrayType.ResubNotification -> ShareResubChatMessageInputMode(
                            tokenId = type.tokenId
                        )
                        is ChatTrayType.Generic -> null
                    }
                    if (inputMode != null) {
                        stateMachine.pushEvent(SendChatMessageInputModeUpdated(inputMode))
                    }
                    // Opens the keyboard with the tray's populated content as text; when there is
                    // none, the input is only focused.
                    updateBitsSelectorVisibility(config.type.allowBitsPurchase)
                    openKeyboardAndFocus(config.populatedContent)
                }
                is ChatTrayConfiguration.RewardsChatTrayWithIcon,
                is ChatTrayConfiguration.RewardsChatTrayWithIconAndAuxiliaryInfo -> {
                    // Reward trays hide the bits selector, provided the channel has bits.
                    updateBitsSelectorVisibility(false)
                }
            }
        } else if (state is ChatTrayState.Hidden) {
            // Reset clears and collapses the input only when the hidden state asks for it.
            if (state.dismissedFromRewards) {
                // Pushed to the observer whose stateObserver this presenter follows in init.
                // RewardCancelled there un-highlights the input, re-enables bits and requests the
                // tray hidden.
                activeRewardStateObserver.pushState(ActiveRewardState.RewardCancelled)
            }
            resetToDefaultMessageInputState(state.shouldClearAndCollapseMessageInput)
        }
    }

    // Disables bits while a reward is redeemed. When a default text exists it is prefilled without
    // opening the keyboard, and then the rewards drawer closes.
    private fun pushRedeemingRewardEvent(defaultText: String?) {
        bitsSpendingPresenter?.setBitsEnabled(false)
        if (defaultText != null) {
            messageInputPresenter.setMessageInputText(
                enteredText = defaultText,
                keyboardVisible = false
            )
        }

        chatDrawersPresenter.setCommunityPointsRewardsVisibility(
            isVisible = false,
            backStrategy = CommunityPointsRewardsBackStrategy.BACK
        )
    }

    // Binds the views into each sub-presenter before this presenter is attached. Subscriptions
    // made here use DisposeOn.VIEW_DETACHED, so they are made again on each attach.
    override fun attachViewDelegates(
        viewDelegate: ChatMessageInputViewDelegate,
        bottomSheet: BottomSheetBehaviorViewDelegate
    ) {
        this.viewDelegate = viewDelegate
        communityPointsButtonPresenter.attach(viewDelegate.communityPointsButtonViewDelegate)
        chatTrayPresenter.setViewDelegateContainer(viewDelegate.chatTrayContainer)
        chatDrawersPresenter.bindDrawers()
        // Drawer delete and insert events reach the input only while the column-chat gate lets
        // them through.
        chatDrawersPresenter.eventObserver.observeInColumnChat()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    is ChatDrawersPresenter.PresenterEvent.DeleteTextRequested -> messageInputPresenter.pushDeleteKeyClick()
                    is ChatDrawersPresenter.PresenterEvent.InsertTextRequested -> messageInputPresenter.insertStringIntoMessageInput(
                        it.text
                    )
                }
            }
        chatMessageInputBannersPresenter.attachViewDelegates(viewDelegate.chatRestrictionsContainer)
        // Each broadcaster emission adds its international display name and login name to the user
        // autocomplete map through addIrremovable, not the addMapping used for seen users.
        chatPropertiesProvider.chatBroadcaster().asyncSubscribe(DisposeOn.VIEW_DETACHED) {
            chatUserAutoCompleteMapProvider.addIrremovable(
                it.channelInfo.internationalDisplayName(activity),
                it.channelInfo.name
            )
        }
        chatSettingsPresenter.registerBottomSheet(bottomSheet)
        messageInputPresenter.attachViewDelegate(
            viewDelegate.messageInputViewDelegate,
            chatUserAutoCompleteMapProvider,
            chatCommandAutoCompleteMapProvider
        )

        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { onEventReceived(it) }

        // This presenter is attached last, after every sub-presenter has its view.
        super.attach(viewDelegate)
    }

    override fun setWidgetContainer(container: ViewDelegateContainer) {
        chatDrawersPresenter.setViewDelegateContainer(container)
    }

    override fun setListener(listener: IMessageInputListener) {
        this.listener = listener
    }

    // The display name is passed first and the username second.
    override fun addSeenUserToAutoComplete(username: String, displayName: String) {
        chatUserAutoCompleteMapProvider.addMapping(displayName, username)
    }

    override fun clearAutocomplete() {
        chatUserAutoCompleteMapProvider.clearMap()
    }

    private fun appendMentionedUsername(userName: String) {
        messageInputPresenter.appendMentionedUsername(userName)
    }

    // Does nothing while the compose bar is hidden or the channel is null. Otherwise the previous
    // bits presenter is cleared, deactivated and destroyed, and the drawers are closed and the
    // bits picker reset. The new presenter is then enabled, activated and registered before its
    // events are followed.
    override fun setupBitsPresenter(
        channelInfo: ChannelInfo?,
        viewDelegateFactory: BitsViewDelegate.Factory?
    ) {
        if (!shouldShowComposeBar) {
            return
        }
        channelInfo?.also {
            bitsSpendingPresenter?.clearAndHidePendingBitsView()
            bitsSpendingPresenter?.onInactive()
            bitsSpendingPresenter?.onDestroy()

            val newBitsSpendingPresenter = bitsSpendingPresenterFactory.create(
                channelInfo = it,
                bitsViewDelegateFactory = viewDelegateFactory
            )

            chatDrawersPresenter.closeDrawers()
            chatDrawersPresenter.resetBitsPicker()

            newBitsSpendingPresenter.setBitsEnabled(true)
            newBitsSpendingPresenter.onActive()
            registerSubPresenterForLifecycleEvents(newBitsSpendingPresenter)
            bitsSpendingPresenter = newBitsSpendingPresenter

            // Bits info updates the cheermotes and bits availability. A transaction start closes
            // the drawers. BitsError and NotEligible both hide the selector.
            newBitsSpendingPresenter.eventObserver?.directSubscribe {
                when (it) {
                    is BitsEvent.TransactionStarted -> chatDrawersPresenter.closeDrawers()
                    is BitsEvent.BitsInfoSuccess -> {
                        chatDrawersPresenter.setCheermotes(it.cheermotesHelper)
                        stateMachine.pushEvent(BitsAvailabilityChanged(it.isVisible))
                    }
                    is BitsEvent.SendCheerBitsError -> {
                        // A failed cheer puts its pending message back into the input, opening the
                        // keyboard only when the message is non-empty. EditMessageRequested then
                        // shows the bar with SEND and, when bits are enabled, the selector.
                        val message = it.pendingBitsList.mMessage
                        messageInputPresenter.apply {
                            setMessageInputHighlighted(false)
                            setMessageInputText(
                                message,
                                keyboardVisible = message.isNotEmpty()
                            )
                        }
                        stateMachine.pushEvent(EditMessageRequested)
                    }
                    is BitsEvent.ResetMessageInputViewRequested -> resetToDefaultMessageInputState(
                        it.shouldClearAndCollapse
                    )
                    is BitsEvent.BuyBitsEnabled -> chatDrawersPresenter.enableBuyBitsButton(it.isVisible)
                    // The warning force-hides send, and the reducer sets BITS_CANCEL and disables
                    // typing.
                    BitsEvent.ShowTransactionWarningRequested -> {
                        messageInputPresenter.setForceHideSendButton(true)
                        stateMachine.pushEvent(ShowCancelMessageActionRequested)
                    }
                    BitsEvent.ClearAndHideBitsView -> Unit
                    is BitsEvent.BitsError -> {
                        stateMachine.pushEvent(BitsAvailabilityChanged(false))
                        chatDrawersPresenter.onBitsFetchError(it)
                    }
                    BitsEvent.NotEligible -> stateMachine.pushEvent(BitsAvailabilityChanged(false))
                }
            }
        }
    }

    override fun showLoginRequiredActionSheet() {
        chatMessageInputBannersPresenter.showLoginRequiredActionSheet()
    }

    // Tracking goes through the reducer so that the tracker gets the current channel, and it is
    // skipped while the channel is null.
    private fun showChatSettings() {
        hideKeyboard()
        stateMachine.pushEvent(TrackChatSettingsOpenRequested)
        chatSettingsPresenter.show()
    }

    internal fun hideKeyboard() {
        messageInputPresenter.hideKeyboard()
    }

    // Does nothing while the bits presenter is null or reports no bits. For example, a reward tray
    // with channelHasBits true pushes BitsAvailabilityChanged(false) and disables bits spending.
    private fun updateBitsSelectorVisibility(allowBitsPurchase: Boolean) {
        if (bitsSpendingPresenter?.channelHasBits() == true) {
            stateMachine.pushEvent(BitsAvailabilityChanged(allowBitsPurchase))
            bitsSpendingPresenter?.setBitsEnabled(allowBitsPurchase)
        }
    }

    // Does nothing while the compose bar is hidden. It clears the bits timer, re-allows bits, and
    // turns off empty-message sending and highlighting. With shouldClearAndCollapse it also
    // empties the text, hides the keyboard and closes the drawers. ResetToDefaultStateRequested is
    // pushed last, so the reducer clears the mode, shows the bar and re-derives the force flags
    // from the ban status.
    internal fun resetToDefaultMessageInputState(shouldClearAndCollapse: Boolean) {
        if (shouldShowComposeBar) {
            clearBitsTimer()
            updateBitsSelectorVisibility(true)
            messageInputPresenter.setSendingEmptyMessagesAllowed(false)
            messageInputPresenter.setMessageInputHighlighted(false)
            if (shouldClearAndCollapse) {
                messageInputPresenter.setMessageInputText(enteredText = "")
                messageInputPresenter.hideKeyboard()
                chatDrawersPresenter.closeDrawers()
            }
            stateMachine.pushEvent(ResetToDefaultStateRequested)
        }
    }

    // Bits and the emote button follow the ban at once. The reducer event then sets the button,
    // the selector and the force flags. The keyboard and drawers close in both cases.
    private fun onUserBanStateChanged(isBannedFromChat: Boolean) {
        bitsSpendingPresenter?.setBitsEnabled(!isBannedFromChat)
        messageInputPresenter.setEmotePickerButtonVisible(!isBannedFromChat)

        stateMachine.pushEvent(UserBannedStatusChanged(isBannedFromChat))
        messageInputPresenter.hideKeyboard()
        chatDrawersPresenter.closeDrawers()
    }

    // The listener receives the state it was built from and this presenter.
    private fun getMessageInputListener(state: ChatMessageInputState): IMessageInputListener =
        ChatMessageInputListener(state, this)

    // Connect and disconnect both run a non-clearing reset, and a disconnect also disables bits.
    // Other states only update the channel state. The reset is pushed before ChannelStateChanged,
    // so it is reduced against the previous channel state.
    private fun onChatConnectionStateChanged(channelState: ChannelState) {
        when (channelState) {
            ChannelState.Connected -> resetToDefaultMessageInputState(false)
            ChannelState.Disconnected -> {
                resetToDefaultMessageInputState(false)
                bitsSpendingPresenter?.setBitsEnabled(false)
            }
            else -> {
            }
        }
        stateMachine.pushEvent(ChannelStateChanged(channelState))
    }

    // Only a change to true dispatches the current text to enteredTextUpdater; a change to false
    // does nothing.
    private fun observeTheatreViewState() {
        theatreViewState.dataObserver().map(OneChatModeMapper).distinctUntilChanged()
            .directSubscribe {
                if (it) {
                    stateMachine.pushEvent(DispatchEnteredTextRequested)
                }
            }
    }

    // Gates a flow on the theatre layout. The mapped flag is true before any theatre state
    // arrives, and distinct values avoid resubscribing. switchMap hands each flag to
    // ColumnChatFlowSwitch, which decides what the receiver flow emits for it.
    private fun <T> Flowable<T>.observeInColumnChat(): Flowable<T> =
        theatreViewState.dataObserver().map(PortraitOrColumnChatMapper)
            .startWith(true)
            .distinctUntilChanged()
            .switchMap(ColumnChatFlowSwitch(this)::invoke)
}
