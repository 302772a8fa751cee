/*
 * Keeps track of which single chat drawer widget is open above the chat message input: the bits
 * picker, the emote drawer, the community points rewards drawer or the keyboard. Public methods,
 * the drawer request provider, sub-presenter events and the rewards visibility provider each turn
 * into an UpdateEvent. processStateUpdates reduces that event into a new State plus a list of
 * Actions. handleAction then runs those Actions, showing or hiding sub-presenters, forwarding
 * reward messages and sending analytics. The view state and its widget size are derived from
 * State. The widget container is inflated while any widget is open and detached when none is.
 * attach must run before the sub-presenters have their view delegates and containers.
 */
package tv.twitch.android.shared.messageinput.impl.drawers

import android.content.Context

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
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
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.bits.BitsSpendingPresenter
import tv.twitch.android.shared.bits.ChatCommerceRequest
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.experiments.SimplifiedCheeringExperiment
import tv.twitch.android.shared.bits.picker.BitsPickerEvent
import tv.twitch.android.shared.bits.picker.BitsPickerPresenter
import tv.twitch.android.shared.bits.picker.BitsPickerTracker
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.presenters.CommunityPointsRewardsPresenter
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidget
import tv.twitch.android.shared.messageinput.pub.ChatWidgetSize
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Takes part in the presenter lifecycle for itself and the three sub-presenters, which are
 * registered in the second init block.
 */
class ChatDrawersPresenter @Inject constructor(
    private val bitsPickerPresenter: BitsPickerPresenter,
    private val bitsPickerTracker: BitsPickerTracker,
    private val chatDrawerRequestProvider: DataProvider<ChatDrawerRequest>,
    private val chatCommerceRequestUpdater: DataUpdater<ChatCommerceRequest>,
    private val chatDrawerVisibilityObserver: ChatDrawerVisibilityObserver,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val communityPointsRewardsPresenter: CommunityPointsRewardsPresenter,
    private val communityPointsRewardsVisibilityDataProvider: DataProvider<CommunityPointsRewardsPresenter.VisibilityState>,
    private val communityPointsTracker: CommunityPointsTracker,
    private val context: Context,
    private val experience: Experience,
    private val messageInputDrawerPresenter: MessageInputDrawerPresenter,
    private val chatModeMetadataProvider: DataProvider<ChatModeMetadata>,
    private val simplifiedCheeringExperiment: SimplifiedCheeringExperiment,
    private val viewDelegateFactory: ChatDrawerViewDelegateFactory,
    private val analyticsTracker: AnalyticsTracker
) : RxPresenter<ChatDrawersPresenter.State, ChatDrawerViewDelegate>() {

    /**
     * Declared without an initializer and assigned in the first init block, because its processor
     * and action handler are member function references.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, Action>
    private var viewDelegate: ChatDrawerViewDelegate? = null

    /**
     * Events sent out to the host of the message input: text to insert at the cursor, or a request
     * to delete text.
     */
    sealed class PresenterEvent {
        data class InsertTextRequested(val text: String) : PresenterEvent()
        object DeleteTextRequested : PresenterEvent()
    }

    init {
        // Starting state: no channel known yet, column chat mode, no widget open, and orientation
        // read once at construction. Later orientation changes come in through
        // onConfigurationChanged.
        val state = State(
            channel = null,
            chatModeMetadata = ChatModeMetadata.ColumnChat,
            openChatWidget = null,
            isLandscape = experience.isLandscapeMode(context)
        )

        stateMachine = StateMachine(
            initialState = state,
            processor = ::processStateUpdates,
            actionHandler = ::handleAction
        )
    }

    /**
     * Must be declared before eventObserver, because property initializers run in order and
     * eventObserver subscribes to this dispatcher while it is being built.
     */
    private val presenterEventDispatcher = EventDispatcher<PresenterEvent>()
    /**
     * One outward stream: emote and delete events mapped from the message input drawer, merged
     * with cheer text pushed by observeBitsPickerEvents.
     */
    val eventObserver: Flowable<PresenterEvent> = Flowable.merge(
        messageInputDrawerPresenter.eventObserver.flatMapMaybe { eventObserverMapper(it) },
        presenterEventDispatcher.eventObserver()
    )

    /**
     * Returns an empty Maybe for events that have no outward meaning, so flatMapMaybe drops them
     * instead of emitting a null.
     */
    private fun eventObserverMapper(event: MessageInputDrawerPresenter.PresenterEvent): Maybe<PresenterEvent> {
        val mapped: PresenterEvent? = when (event) {
            is MessageInputDrawerPresenter.PresenterEvent.EmoteSelected -> PresenterEvent.InsertTextRequested(event.input.code)
            MessageInputDrawerPresenter.PresenterEvent.DeleteTextRequested -> PresenterEvent.DeleteTextRequested
            else -> null
        }
        return if (mapped != null) Maybe.just(mapped) else Maybe.empty()
    }

    /**
     * Runs after stateMachine and the event fields above are initialized, so registration and
     * subscriptions see fully built objects.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(
            bitsPickerPresenter,
            communityPointsRewardsPresenter,
            messageInputDrawerPresenter
        )

        // Pairs each delegate with the derived view state. For example, Bits open in portrait with
        // the simplified cheering experiment enabled gives PORTRAIT_COMPACT; the same case in
        // landscape gives LANDSCAPE_DEFAULT.
        val viewAndStateObserver = viewAndStateObserver()
            .map { (vd, state) ->
                vd to ChatDrawerViewDelegate.State(
                    openChatWidget = state.openChatWidget,
                    chatWidgetSize = when {
                        // The branch order matters: "nothing open" is checked first, so the size
                        // is HIDDEN whatever the orientation or experiment.
                        state.openChatWidget == null -> ChatWidgetSize.HIDDEN
                        state.isLandscape -> ChatWidgetSize.LANDSCAPE_DEFAULT
                        // The experiment only affects the portrait Bits case; every other open
                        // widget in portrait falls through to PORTRAIT_DEFAULT.
                        state.openChatWidget == ChatWidget.Bits &&
                            simplifiedCheeringExperiment.isSimplifiedCheeringExperimentEnabled() -> {
                            ChatWidgetSize.PORTRAIT_COMPACT
                        }
                        else -> ChatWidgetSize.PORTRAIT_DEFAULT
                    }
                )
            }
            .distinctUntilChanged()
        // Called only when the delegate or the derived view state differs from the previous pair,
        // because of distinctUntilChanged above.
        directSubscribe(viewAndStateObserver) { (delegate, viewState) ->
            delegate.render(viewState)
        }

        observeWidgetContainerChanges()
        observeChatProperties()
        observeChatDrawerRequests()
        observeMessageInputDrawerEvents()
        observeBitsPickerEvents()
        observeCommunityPointsEvents()

        // Keeps State.chatModeMetadata current. Tracking actions and reward send actions read the
        // metadata from State rather than from the provider.
        directSubscribe(chatModeMetadataProvider.dataObserver().distinctUntilChanged()) { metadata ->
            stateMachine.pushEvent(UpdateEvent.ChatModeMetadataUpdated(metadata))
        }
    }

    override fun attach(viewDelegate: ChatDrawerViewDelegate) {
        // Calls the base attach first so the base presenter sees the delegate before the
        // sub-presenters are wired to parts of it.
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate

        // The bits picker gets its own delegate, while the rewards and message input drawers share
        // the widget container.
        bitsPickerPresenter.attach(viewDelegate.bitsPickerViewDelegate)
        communityPointsRewardsPresenter.setViewDelegateContainer(viewDelegate.widgetContainer)
        messageInputDrawerPresenter.setWidgetContainer(viewDelegate.widgetContainer)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Orientation is read again here; a change alters only the computed widget size, not which
        // widget is open.
        stateMachine.pushEvent(UpdateEvent.OrientationChanged(isLandscape = experience.isLandscapeMode(context)))
    }

    /**
     * openChatWidget holds at most one widget, so opening one widget implicitly closes any other;
     * null means no widget is open.
     */
    data class State(
        val channel: ChannelInfo?,
        val chatModeMetadata: ChatModeMetadata,
        val openChatWidget: ChatWidget?,
        val isLandscape: Boolean
    ) : PresenterState

    /**
     * The three Send events leave State unchanged. They go through the state machine so their
     * actions carry the chat mode metadata that is current when they are handled.
     */
    private sealed class UpdateEvent : StateUpdateEvent {
        data class ChannelInfoUpdated(val channelInfo: ChannelInfo) : UpdateEvent()
        object CloseDrawersRequested : UpdateEvent()
        data class ChatModeMetadataUpdated(val chatModeMetadata: ChatModeMetadata) : UpdateEvent()
        data class OrientationChanged(val isLandscape: Boolean) : UpdateEvent()
        data class ToggleChatDrawer(val widget: ChatWidget, val backStrategy: CommunityPointsRewardsBackStrategy?) : UpdateEvent()
        data class UpdateOpenChatDrawer(val widgetAction: ChatWidgetAction, val isVisible: Boolean) : UpdateEvent()
        data class SendChatMessageThroughSubscriberMode(val reward: CommunityPointsReward, val info: ChannelInfo?, val enteredText: String) : UpdateEvent()
        data class SendHighlightedChatMessage(val reward: CommunityPointsReward, val info: ChannelInfo?, val enteredText: String) : UpdateEvent()
        data class SendCustomRewardWithText(val reward: CommunityPointsReward.Custom, val info: ChannelInfo?, val enteredText: String) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class TrackBitsPickerImpression(val isVisible: Boolean, val location: String, val chatModeMetadata: ChatModeMetadata) : Action()
        data class TrackRewardsDrawerImpression(val channel: ChannelInfo, val chatModeMetadata: ChatModeMetadata) : Action()
        data class TrackChatDrawerShow(val chatroomType: String) : Action()
        data class SetBitsPickerVisibility(val isVisible: Boolean) : Action()
        data class SetEmoteDrawerVisibility(val isVisible: Boolean) : Action()
        data class SetRewardsDrawerVisibility(val isVisible: Boolean, val backStrategy: CommunityPointsRewardsBackStrategy) : Action()
        data class DispatchCurrentlyVisibleChatWidget(val chatWidget: ChatWidget?) : Action()
        data class SendChatMessageThroughSubscriberMode(val reward: CommunityPointsReward, val info: ChannelInfo?, val enteredText: String, val chatModeMetadata: ChatModeMetadata) : Action()
        data class SendHighlightedChatMessage(val reward: CommunityPointsReward, val info: ChannelInfo?, val enteredText: String, val chatModeMetadata: ChatModeMetadata) : Action()
        data class SendCustomRewardWithText(val reward: CommunityPointsReward.Custom, val info: ChannelInfo?, val enteredText: String, val chatModeMetadata: ChatModeMetadata) : Action()
    }

    /**
     * Pairs a widget with its extra data: the bits location used in tracking, or the rewards back
     * strategy.
     */
    private sealed class ChatWidgetAction(val chatWidget: ChatWidget) {
        data class Bits(val location: String) : ChatWidgetAction(ChatWidget.Bits)
        object Emotes : ChatWidgetAction(ChatWidget.Emotes)
        data class Rewards(val backStrategy: CommunityPointsRewardsBackStrategy? = null) : ChatWidgetAction(ChatWidget.CommunityPointsRewards)
        object Keyboard : ChatWidgetAction(ChatWidget.Keyboard)
    }

    /**
     * Reducer for the state machine. It compares the previous state with the new open widget to
     * decide which drawers changed and what to track.
     */
    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        val updatedState = when (event) {
            is UpdateEvent.ChannelInfoUpdated -> state.copy(channel = event.channelInfo)
            UpdateEvent.CloseDrawersRequested -> state.copy(openChatWidget = null)
            is UpdateEvent.ChatModeMetadataUpdated -> state.copy(chatModeMetadata = event.chatModeMetadata)
            is UpdateEvent.OrientationChanged -> state.copy(isLandscape = event.isLandscape)
            is UpdateEvent.ToggleChatDrawer -> {
                // Toggling the open widget closes it, and toggling any other widget switches to
                // it. Example: Emotes open, toggle Bits gives Bits; toggle Bits again gives null.
                state.copy(openChatWidget = if (state.openChatWidget != event.widget) event.widget else null)
            }
            is UpdateEvent.UpdateOpenChatDrawer -> {
                // Showing a widget always opens it. Hiding a widget that is not the open one
                // leaves the current one alone. Example: Bits open and Emotes hidden keeps Bits;
                // Bits hidden gives null.
                state.copy(openChatWidget =
                when {
                    event.isVisible -> event.widgetAction.chatWidget
                    state.openChatWidget != event.widgetAction.chatWidget -> state.openChatWidget
                    else -> null
                })
            }
            is UpdateEvent.SendChatMessageThroughSubscriberMode -> state
            is UpdateEvent.SendHighlightedChatMessage -> state
            is UpdateEvent.SendCustomRewardWithText -> state
        }

        // Only toggles and rewards visibility updates can carry a back strategy. Every event is
        // listed without an else branch, so adding an UpdateEvent forces a choice here.
        val backStrategy =
            when (event) {
                is UpdateEvent.ToggleChatDrawer -> event.backStrategy
                is UpdateEvent.UpdateOpenChatDrawer -> (event.widgetAction as? ChatWidgetAction.Rewards)?.backStrategy
                // Events that carry no strategy give null, and getDrawerUpdateActions then falls
                // back to BACK.
                UpdateEvent.CloseDrawersRequested -> null
                is UpdateEvent.ChannelInfoUpdated -> null
                is UpdateEvent.OrientationChanged -> null
                is UpdateEvent.ChatModeMetadataUpdated -> null
                is UpdateEvent.SendHighlightedChatMessage -> null
                is UpdateEvent.SendChatMessageThroughSubscriberMode -> null
                is UpdateEvent.SendCustomRewardWithText -> null
            }

        // The drawer actions come first, then tracking, then at most one send action, and nulls
        // are filtered out. The bits location is taken only from an UpdateOpenChatDrawer with a
        // Bits action; every other event uses "card".
        val actions = getDrawerUpdateActions(
            state = state,
            currentlyOpenDrawer = updatedState.openChatWidget,
            backStrategy = backStrategy
        ) + getTrackingActions(
            state = state,
            openChatDrawer = updatedState.openChatWidget,
            location = (event as? UpdateEvent.UpdateOpenChatDrawer)?.widgetAction?.let { widgetAction ->
                (widgetAction as? ChatWidgetAction.Bits)?.location ?: return@let null
            } ?: "card",
            chatModeMetadata = updatedState.chatModeMetadata
        ).plus(
            when (event) {
                is UpdateEvent.SendHighlightedChatMessage -> Action.SendHighlightedChatMessage(event.reward, event.info, event.enteredText, state.chatModeMetadata)
                is UpdateEvent.SendChatMessageThroughSubscriberMode -> Action.SendChatMessageThroughSubscriberMode(event.reward, event.info, event.enteredText, state.chatModeMetadata)
                is UpdateEvent.SendCustomRewardWithText -> Action.SendCustomRewardWithText(event.reward, event.info, event.enteredText, state.chatModeMetadata)
                else -> null
            }
        ).filterNotNull()

        // Combines the new state and the action list into the StateAndAction the state machine
        // expects.
        return updatedState + actions
    }

    /**
     * Emits a visibility action only for a widget whose open status changed. Example: Emotes to
     * Bits gives SetBitsPickerVisibility(true), SetEmoteDrawerVisibility(false),
     * DispatchCurrentlyVisibleChatWidget(Bits). The dispatch action is emitted on every event,
     * including ones that change nothing. Keyboard has no visibility action of its own.
     */
    private fun getDrawerUpdateActions(state: State, currentlyOpenDrawer: ChatWidget?, backStrategy: CommunityPointsRewardsBackStrategy?): List<Action> {
        return listOf(
            if (wasWidgetToggled(ChatWidget.Bits, state, currentlyOpenDrawer)) Action.SetBitsPickerVisibility(currentlyOpenDrawer == ChatWidget.Bits) else null,
            if (wasWidgetToggled(ChatWidget.Emotes, state, currentlyOpenDrawer)) Action.SetEmoteDrawerVisibility(currentlyOpenDrawer == ChatWidget.Emotes) else null,
            if (wasWidgetToggled(ChatWidget.CommunityPointsRewards, state, currentlyOpenDrawer)) {
                // Falls back to BACK when no strategy was supplied, for example when the change
                // came from the rewards visibility provider.
                Action.SetRewardsDrawerVisibility(currentlyOpenDrawer == ChatWidget.CommunityPointsRewards, backStrategy ?: CommunityPointsRewardsBackStrategy.BACK)
            } else null,
            Action.DispatchCurrentlyVisibleChatWidget(currentlyOpenDrawer)
        ).filterNotNull()
    }

    /**
     * Tracks from the previous state against the new open widget. The trigger source follows the
     * previous chat mode: only OneChatExpanded gives "one_chat_expanded", and column chat is
     * reported as "one_chat_compact".
     */
    private fun getTrackingActions(state: State, openChatDrawer: ChatWidget?, location: String, chatModeMetadata: ChatModeMetadata): List<Action> {
        val chatDrawerTriggerSource = if (state.chatModeMetadata == ChatModeMetadata.OneChatExpanded) "one_chat_expanded" else "one_chat_compact"

        // The rewards drawer counts as closed for show tracking. Switching from Bits to Rewards
        // therefore counts as a close and is tracked as "null".
        val lastPersonOut = excludeRewardsForTracking(state.openChatWidget)
        val future = excludeRewardsForTracking(openChatDrawer)
        return listOf(
            if (wasWidgetToggled(ChatWidget.Bits, state, openChatDrawer)) Action.TrackBitsPickerImpression(openChatDrawer == ChatWidget.Bits, location, chatModeMetadata) else null,
            if (wasWidgetToggled(ChatWidget.CommunityPointsRewards, state, openChatDrawer) && openChatDrawer == ChatWidget.CommunityPointsRewards && state.channel != null) {
                Action.TrackRewardsDrawerImpression(state.channel, state.chatModeMetadata)
            } else null,
            when (state.chatModeMetadata) {
                // A show is tracked only on the step from nothing open to something open. Example:
                // null to Emotes in OneChatExpanded tracks "one_chat_expanded", while Emotes to
                // Bits tracks nothing.
                ChatModeMetadata.ColumnChat, ChatModeMetadata.OneChatCompact, ChatModeMetadata.OneChatExpanded -> {
                    if (lastPersonOut == null && future != null) {
                        Action.TrackChatDrawerShow(chatDrawerTriggerSource)
                    } else if (lastPersonOut != null && future == null) {
                        // A close is reported as the literal string "null" as the chatroom type.
                        Action.TrackChatDrawerShow("null")
                    } else {
                        null
                    }
                }
                // No show or close tracking while there is no chat.
                ChatModeMetadata.NoChat -> null
            }
        ).filterNotNull()
    }

    // A widget was toggled when it is open in exactly one of the previous state and the new selection.
    private fun wasWidgetToggled(chatWidget: ChatWidget, state: State, newChatWidget: ChatWidget?): Boolean {
        // Example: previous Bits and new Emotes gives true for both Bits and Emotes and false for
        // Rewards.
        return (state.openChatWidget == chatWidget) xor (newChatWidget == chatWidget)
    }

    /**
     * Binds both drawers. This call does not go through the state machine.
     */
    fun bindDrawers() {
        messageInputDrawerPresenter.bindDrawers()
        communityPointsRewardsPresenter.bindRewardsDrawer()
    }

    /**
     * With no back strategy given, showing the rewards drawer this way uses BACK.
     */
    fun toggleChatDrawer(chatWidget: ChatWidget, communityPointsRewardsBackStrategy: CommunityPointsRewardsBackStrategy? = null) {
        stateMachine.pushEvent(UpdateEvent.ToggleChatDrawer(chatWidget, communityPointsRewardsBackStrategy))
    }

    /**
     * The location reaches TrackBitsPickerImpression only through this path or through
     * ShowBitsPicker; other bits changes are tracked as "card".
     */
    fun setBitsPickerVisibility(isVisible: Boolean, location: String) {
        stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Bits(location), isVisible))
    }

    /**
     * Passed straight to the bits picker and bypasses State.
     */
    fun setCheermotes(cheermotesHelper: CheermotesHelper) {
        bitsPickerPresenter.setCheermotes(cheermotesHelper)
    }

    fun onBitsFetchError(error: BitsSpendingPresenter.BitsEvent.BitsError) {
        bitsPickerPresenter.onBitsFetchError(error)
    }

    fun enableBuyBitsButton(isEnabled: Boolean) {
        bitsPickerPresenter.enableBuyBitsButton(isEnabled)
    }

    fun resetBitsPicker() {
        bitsPickerPresenter.reset()
    }

    fun setEmotesPickerVisibility(isVisible: Boolean) {
        stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Emotes, isVisible))
    }

    fun setCommunityPointsRewardsVisibility(isVisible: Boolean, backStrategy: CommunityPointsRewardsBackStrategy) {
        stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Rewards(backStrategy), isVisible))
    }

    fun sendChatMessageThroughSubscriberMode(reward: CommunityPointsReward, info: ChannelInfo?, enteredText: String) {
        stateMachine.pushEvent(UpdateEvent.SendChatMessageThroughSubscriberMode(reward, info, enteredText))
    }

    fun sendHighlightedChatMessage(reward: CommunityPointsReward, info: ChannelInfo?, enteredText: String) {
        stateMachine.pushEvent(UpdateEvent.SendHighlightedChatMessage(reward, info, enteredText))
    }

    fun sendCustomRewardWithText(reward: CommunityPointsReward.Custom, info: ChannelInfo?, enteredText: String) {
        stateMachine.pushEvent(UpdateEvent.SendCustomRewardWithText(reward, info, enteredText))
    }

    /**
     * The keyboard counts as an open widget: it closes other drawers, inflates the container and
     * gets a widget size, but it has no visibility action of its own.
     */
    fun setKeyboardVisibility(isVisible: Boolean) {
        stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Keyboard, isVisible))
    }

    fun closeDrawers() {
        stateMachine.pushEvent(UpdateEvent.CloseDrawersRequested)
    }

    private fun observeWidgetContainerChanges() {
        // Reduced to open or closed with distinctUntilChanged, so switching between widgets
        // neither inflates again nor detaches.
        val widgetContainerVisibilityObserver = stateObserver()
            .map { it.openChatWidget != null }
            .distinctUntilChanged()

        directSubscribe(widgetContainerVisibilityObserver) { isVisible ->
            if (isVisible) {
                viewDelegateFactory.inflate()
            } else {
                viewDelegateFactory.detach()
            }
        }
    }

    private fun observeChatProperties() {
        // The same channel info feeds State, used for rewards tracking, and the message input
        // drawer.
        directSubscribe(chatPropertiesProvider.chatBroadcaster()) { chatBroadcaster ->
            stateMachine.pushEvent(UpdateEvent.ChannelInfoUpdated(chatBroadcaster.channelInfo))
            messageInputDrawerPresenter.setChannel(chatBroadcaster.channelInfo)
        }
    }

    private fun observeChatDrawerRequests() {
        directSubscribe(chatDrawerRequestProvider.dataObserver()) { request ->
            when (request) {
                is ChatDrawerRequest.ShowBitsPicker -> {
                    // Always shows the bits picker with location "card", even if it is already
                    // open, rather than toggling it.
                    stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Bits("card"), true))
                }
                is ChatDrawerRequest.ToggleCommunityPointsDrawer -> {
                    // Toggles, so this request closes the rewards drawer when it is already open.
                    stateMachine.pushEvent(UpdateEvent.ToggleChatDrawer(ChatWidget.CommunityPointsRewards, request.backStrategy))
                }
                is ChatDrawerRequest.HideChatDrawers -> {
                    stateMachine.pushEvent(UpdateEvent.CloseDrawersRequested)
                }
            }
        }
    }

    private fun observeMessageInputDrawerEvents() {
        // EmoteSelected and DeleteTextRequested are deliberately left empty here, because
        // eventObserverMapper already forwards them through eventObserver.
        directSubscribe(messageInputDrawerPresenter.eventObserver) { event ->
            when (event) {
                is MessageInputDrawerPresenter.PresenterEvent.OpenKeyboardAndFocus -> {
                    chatMessageInputRequestUpdater.pushUpdate(ChatMessageInputRequest.OpenKeyboardAndFocus())
                }
                MessageInputDrawerPresenter.PresenterEvent.HideEmotePickerWidgetRequested -> {
                    // Hides the emote drawer only if it is the open widget; otherwise the reducer
                    // leaves State unchanged.
                    stateMachine.pushEvent(UpdateEvent.UpdateOpenChatDrawer(ChatWidgetAction.Emotes, false))
                }
                is MessageInputDrawerPresenter.PresenterEvent.EmoteSelected -> {
                }
                MessageInputDrawerPresenter.PresenterEvent.DeleteTextRequested -> {
                }
            }
        }
    }

    private fun observeBitsPickerEvents() {
        // Attaches the latest chat mode metadata to each picker event. Under withLatestFrom,
        // picker events that arrive before the metadata provider has emitted are dropped.
        val observer = bitsPickerPresenter.eventObserver.withLatestFrom(
            chatModeMetadataProvider.dataObserver(),
            BiFunction { bitsPickerEvent: BitsPickerEvent, chatModeMetadata: ChatModeMetadata ->
                bitsPickerEvent to chatModeMetadata
            }
        )
        directSubscribe(observer) { (event, chatModeMetadata) ->
            when (event) {
                is BitsPickerEvent.OnBuyBitsButtonClicked -> {
                    chatCommerceRequestUpdater.pushUpdate(
                        ChatCommerceRequest.ShowBitsPurchaseListRequested(
                            buttonText = event.buttonText,
                            sourceScreen = BitsPurchaseScreen.BITS_PICKER,
                            chatModeMetadata = chatModeMetadata
                        )
                    )
                }
                is BitsPickerEvent.OnCheerSelected -> {
                    // The cheer text goes out through eventObserver rather than through the state
                    // machine.
                    presenterEventDispatcher.pushEvent(PresenterEvent.InsertTextRequested(event.cheerAsString))
                }
                is BitsPickerEvent.OnBackPressed -> {
                    // Closes whichever widget is open, not only the bits picker.
                    stateMachine.pushEvent(UpdateEvent.CloseDrawersRequested)
                }
            }
        }
    }

    private fun observeCommunityPointsEvents() {
        // Uses Rewards() with no back strategy. If a value that matches the current state comes
        // back after a show or hide, wasWidgetToggled is false and no further rewards action is
        // emitted.
        directSubscribe(communityPointsRewardsVisibilityDataProvider.dataObserver()) { visibilityState ->
            stateMachine.pushEvent(
                UpdateEvent.UpdateOpenChatDrawer(
                    widgetAction = ChatWidgetAction.Rewards(),
                    isVisible = visibilityState.isVisible
                )
            )
        }
    }

    /**
     * Runs the side effects produced by processStateUpdates; the state itself is never changed
     * here.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.TrackBitsPickerImpression -> {
                bitsPickerTracker.trackToggleBitsPicker(action.isVisible, action.location, action.chatModeMetadata)
            }
            is Action.DispatchCurrentlyVisibleChatWidget -> {
                // Publishes the open widget, or null, after every processed event.
                chatDrawerVisibilityObserver.pushChatDrawersVisibility(action.chatWidget)
            }
            is Action.SetBitsPickerVisibility -> {
                bitsPickerPresenter.onBitsPickerVisibilityChanged(action.isVisible)
            }
            is Action.TrackRewardsDrawerImpression -> {
                communityPointsTracker.viewChannelPointsRewards(action.channel, action.chatModeMetadata)
            }
            is Action.TrackChatDrawerShow -> {
                trackChatDrawerShow(action.chatroomType)
            }
            is Action.SetEmoteDrawerVisibility -> {
                messageInputDrawerPresenter.setEmotesPickerVisibility(action.isVisible)
            }
            is Action.SetRewardsDrawerVisibility -> {
                // The back strategy is used only for showing; hiding ignores it.
                setRewardsDrawerVisibility(action.isVisible, action.backStrategy)
            }
            is Action.SendChatMessageThroughSubscriberMode -> {
                // The send actions pass the chat mode metadata captured when the event was
                // reduced, not the value read now.
                communityPointsRewardsPresenter.sendChatMessageThroughSubscriberMode(
                    reward = action.reward,
                    optionalChannelInfo = action.info,
                    enteredText = action.enteredText,
                    chatModeMetadata = action.chatModeMetadata
                )
            }
            is Action.SendHighlightedChatMessage -> {
                communityPointsRewardsPresenter.sendHighlightedChatMessage(
                    reward = action.reward,
                    optionalChannelInfo = action.info,
                    enteredText = action.enteredText,
                    chatModeMetadata = action.chatModeMetadata
                )
            }
            is Action.SendCustomRewardWithText -> {
                communityPointsRewardsPresenter.sendCustomRewardWithText(
                    reward = action.reward,
                    optionalChannelInfo = action.info,
                    enteredText = action.enteredText,
                    chatModeMetadata = action.chatModeMetadata
                )
            }
        }
    }

    private fun setRewardsDrawerVisibility(isVisible: Boolean, backStrategy: CommunityPointsRewardsBackStrategy) {
        if (isVisible) {
            communityPointsRewardsPresenter.show(backStrategy)
        } else {
            communityPointsRewardsPresenter.hide()
        }
    }

    /**
     * Sends a "chat_keyboard_show" analytics event whose single chatroom_type property is the
     * trigger source or "null".
     */
    private fun trackChatDrawerShow(chatroomType: String) {
        analyticsTracker.trackEvent("chat_keyboard_show", mutableMapOf<String, String>().also {
            it["chatroom_type"] = chatroomType
        })
    }

    /**
     * Maps the rewards drawer to null so that show and close tracking treats it as no drawer.
     */
    private fun excludeRewardsForTracking(chatWidget: ChatWidget?): ChatWidget? {
        return if (chatWidget == ChatWidget.CommunityPointsRewards) null else chatWidget
    }
}
