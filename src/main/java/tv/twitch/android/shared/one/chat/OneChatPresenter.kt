/*
 * Drives the landscape overlay chat shown over the theatre player. Events from preferences, chat
 * data sources, theatre view state, child presenters and the view all go into one StateMachine.
 * processStateUpdates folds each event into a new State plus a list of Actions, and actionHandler
 * then carries those actions out against child presenters, theatrePrefs, trackers and request
 * updaters. The init block builds the starting state from the stored position and FTUE step,
 * registers the child presenters, renders a derived view state, and starts the long-lived
 * observers. attach adds the view-scoped subscriptions, and observeTheatreViewState decides when
 * the container is inflated or detached.
 */
package tv.twitch.android.shared.one.chat

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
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
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.chat.OneChatFtueStep
import tv.twitch.android.models.chat.OneChatFtueStep.ChatModeExplanation
import tv.twitch.android.models.chat.OneChatFtueStep.DragAndDropDuring
import tv.twitch.android.models.chat.OneChatFtueStep.DragAndDropPrompt
import tv.twitch.android.models.chat.OneChatFtueStep.FtueComplete
import tv.twitch.android.models.chat.OneChatFtueStep.NotStarted
import tv.twitch.android.models.chat.OneChatFtueStep.TapToCloseChat
import tv.twitch.android.models.chat.OneChatFtueStep.TapToExpandChat
import tv.twitch.android.models.chat.OneChatHorizontalPosition
import tv.twitch.android.models.chat.OneChatPosition
import tv.twitch.android.models.chat.OneChatTooltip
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.PointGain
import tv.twitch.android.models.communitypoints.PointGainReason
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.provider.experiments.helpers.OneChatExperiment
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.chat.chatrules.ChatRulesPresenter
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.messages.refactor.data.ModNoticesProvider
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.rules.ChatRulesEvent
import tv.twitch.android.shared.chat.pub.rules.ChatRulesRequest
import tv.twitch.android.shared.chat.pub.rules.ChatRulesState
import tv.twitch.android.shared.community.points.models.CommunityPointsButtonState
import tv.twitch.android.shared.community.points.presenters.CommunityPointsButtonStateProvider
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBannerPresenter
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsBottomSheetDialogCoordinatorPresenter
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsDataFetcher
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsState
import tv.twitch.android.shared.messageinput.impl.chatrestrictions.ChatRestrictionsUtil
import tv.twitch.android.shared.messageinput.pub.BitsSelectorVisibility
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidget
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.one.chat.ftue.OneChatCommerceTooltipPresenter
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueAction
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueAction.Dismissed
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueAction.Followed
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueCalloutType
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueCalloutType.DoubleTapChatTooltip
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueCalloutType.DragAndDropTooltip
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueCalloutType.ExpandChatTooltip
import tv.twitch.android.shared.one.chat.ftue.OneChatFtueTracker.OneChatFtueCalloutType.StartCallout
import tv.twitch.android.shared.one.chat.ftue.OneChatTooltipPresenter
import tv.twitch.android.shared.one.chat.highlights.OneChatHighlightPillPresenter
import tv.twitch.android.shared.one.chat.messages.OneChatExpandedChatPresenter
import tv.twitch.android.shared.one.chat.messages.OneChatMessagePresenter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.subscriptions.button.TheatreFollowSubscribeButtonPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.OneChatRequest
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.draggable.DragState
import tv.twitch.android.shared.ui.elements.draggable.ViewDragEvent
import tv.twitch.android.util.safeSubscribe

/**
 * Every collaborator arrives through injection and is held for the presenter's lifetime. The named
 * screenName is the first argument of every page-view interaction this class tracks. theatrePrefs
 * is both read and written here: the stored position and FTUE step seed the initial state, and
 * actions write them back later.
 */
class OneChatPresenter @Inject constructor(
    private val bitsSelectorVisibility: DataProvider<BitsSelectorVisibility>,
    private val chatPropertiesProvider: IChatPropertiesProvider,
    private val chatRestrictionsBottomSheetPresenter: ChatRestrictionsBottomSheetDialogCoordinatorPresenter,
    private val chatRestrictionsDataFetcher: ChatRestrictionsDataFetcher,
    private val chatRestrictionsUtil: ChatRestrictionsUtil,
    private val chatRulesDataProvider: DataProvider<ChatRulesState>,
    private val chatRulesPresenter: ChatRulesPresenter,
    private val chatRulesEventDataProvider: DataProvider<ChatRulesEvent>,
    private val chatRulesRequestDataProvider: DataProvider<ChatRulesRequest>,
    private val communityPointsButtonStateProvider: CommunityPointsButtonStateProvider,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val modNoticesProvider: ModNoticesProvider,
    private val oneChatCommerceTooltipPresenter: OneChatCommerceTooltipPresenter,
    private val oneChatExperiment: OneChatExperiment,
    private val oneChatExpandedChatPresenter: OneChatExpandedChatPresenter,
    private val oneChatFtueTracker: OneChatFtueTracker,
    private val oneChatHighlightPillPresenter: OneChatHighlightPillPresenter,
    private val oneChatMessagePresenter: OneChatMessagePresenter,
    private val oneChatMessageRequest: DataUpdater<Any>,
    private val chatModeMetadataUpdater: DataUpdater<ChatModeMetadata>,
    private val oneChatRequestProvider: DataProvider<OneChatRequest>,
    private val oneChatRequestUpdater: DataUpdater<OneChatRequest>,
    private val oneChatEventProvider: DataProvider<OneChatEvent>,
    private val oneChatTooltipPresenter: OneChatTooltipPresenter,
    private val pageViewTracker: PageViewTracker,
    private val playerModeProvider: PlayerModeProvider,
    @param:Named("screenName") private val screenName: String,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val theatreFollowSubscribeButtonPresenter: TheatreFollowSubscribeButtonPresenter,
    private val theatrePrefs: TheatreLayoutPreferences,
    private val theatreViewStateProvider: DataProvider<TheatreViewState>,
    private val viewFactory: OneChatViewDelegateFactory,
    private val overlayEventUpdater: DataUpdater<RxPlayerOverlayEvent>,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val experience: Experience.Helper
) : RxPresenter<OneChatPresenter.State, OneChatViewDelegate>() {

    // Held so actionHandler can reach the view for the points animation. It stays null until the
    // first attach, and the safe call in HandlePointsChange skips the animation before then.
    private var viewDelegate: OneChatViewDelegate? = null
    // Declared without an initializer, so the init block must assign it. That assignment comes
    // before the observe calls that push events into it.
    private val stateMachine: StateMachine<State, Event, Action>

    // Holds the listener that waits for chat rules to be accepted. It is auto-disposed when the
    // view detaches. showChatRules sets it to null before subscribing again, so the property only
    // refers to the latest listener.
    private var chatRulesEventDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)

    // isChatExpandedPreference is the user's explicit expand choice. The rendered expansion in
    // createViewState also depends on the chat drawer and the bits overlay. updateOneChatPosition
    // tells the view whether to re-apply the position, and processStateUpdates recomputes it for
    // every event.
    data class State(
        val isChatDrawerVisible: Boolean,
        val isChannelMetadataVisible: Boolean,
        val isBitsOverlayVisible: Boolean,
        val isBanned: Boolean,
        val isChatExpandedPreference: Boolean,
        val chatRestrictionsState: ChatRestrictionsState,
        val chatRulesState: ChatRulesState,
        val channelPointsButtonState: CommunityPointsButtonState,
        val isBitsButtonVisible: Boolean,
        val position: OneChatPosition,
        val isDraggingOneChatMessage: Boolean,
        val updateOneChatPosition: Boolean,
        val isOneChatMessageVisible: Boolean,
        val calloutState: CalloutState,
        val currentFtueStep: OneChatFtueStep,
        val currentTooltip: OneChatTooltip?,
        val isSubsOrGiftSubsTooltipVisible: Boolean
    ) : PresenterState

    // These are the inputs to the state machine. Non-view events come from the observers in this
    // class, and each one maps to exactly one branch of processStateUpdates.
    sealed class Event : StateUpdateEvent {
        data class BannedStateChanged(val isUserBanned: Boolean) : Event()
        data class BitsOverlayVisibilityUpdated(val isVisible: Boolean) : Event()
        data class BitsVisibilityChanged(val isVisible: Boolean) : Event()
        data class ChannelMetadataVisibilityUpdated(val isVisible: Boolean) : Event()
        data class ChannelPointsButtonStateChanged(val state: CommunityPointsButtonState) : Event()
        data class ChatDrawerVisibilityUpdated(val isVisible: Boolean) : Event()
        data class ChatRestrictionsStateUpdated(val state: ChatRestrictionsState) : Event()
        data class ChatRulesRequestObserved(val request: ChatRulesRequest) : Event()
        data class ChatRulesStateUpdated(val state: ChatRulesState) : Event()
        data class FtueStepUpdated(val ftueStep: OneChatFtueStep) : Event()
        data class OneChatMessageVisibilityUpdated(val isVisible: Boolean) : Event()
        data class OneChatPositionUpdated(val position: OneChatPosition) : Event()
        object ResetPresenterState : Event()
        /**
         * The chat mode that was active before the callout is kept so that CalloutNotNowClicked
         * can switch back to it.
         */
        data class ShowOneChatCallout(val previousChatMode: LandscapeChatMode) : Event()
        object SubOrGiftSubHighlightPillClicked : Event()
        data class SubsOrGiftSubsTooltipVisibilityChanged(val isVisible: Boolean) : Event()
        object VideoDoubleTapped : Event()

        /**
         * These also implement ViewDelegateEvent, so attach pushes whatever the view's
         * eventObserver emits straight into the state machine without any mapping.
         */
        sealed class ViewEvent : Event(), ViewDelegateEvent {
            object BitsClicked : ViewEvent()
            object CalloutDismissClicked : ViewEvent()
            object CalloutNotNowClicked : ViewEvent()
            object CalloutShowFtueClicked : ViewEvent()
            object ChannelPointsClicked : ViewEvent()
            data class DragEventReceived(val dragEvent: ViewDragEvent) : ViewEvent()
            object EmotesClicked : ViewEvent()
            object ExpandedChatClicked : ViewEvent()
            object MessageInputClicked : ViewEvent()
            /**
             * The id comes from the compact message presenter's click event and is passed on to
             * ShowExpandedChat. It may be null.
             */
            data class OneChatClicked(val messageId: String?) : ViewEvent()
            object PointsGainAnimationEnded : ViewEvent()
            object ToggleChatClicked : ViewEvent()
            object TooltipCtaClicked : ViewEvent()
            object TooltipDismissed : ViewEvent()
        }
    }

    // Side effects that are returned alongside each new state and then run by actionHandler. Each
    // subtype has exactly one branch there.
    sealed class Action : PresenterAction {
        data class ClaimChannelPoints(val model: ActiveClaimModel?) : Action()
        data class HandlePointsChange(val gain: PointGain) : Action()
        object HandlePointsGainAnimationEnded : Action()
        object HideExpandedChat : Action()
        data class SaveOneChatPosition(val position: OneChatPosition) : Action()
        object ShowBannedChatOverlay : Action()
        data class ShowChatRestrictions(val displayType: ChatRestrictionsDisplayType) : Action()
        data class ShowChatRules(val widget: ChatWidget?) : Action()
        /**
         * With the default null, the expanded chat opens without a target message. Only
         * OneChatClicked supplies an id.
         */
        data class ShowExpandedChat(val messageId: String? = null) : Action()
        data class ShowMessageInput(val widget: ChatWidget) : Action()
        data class ShowTryLaterTooltip(val previousChatMode: LandscapeChatMode) : Action()
        object StartUpdateLoop : Action()
        object StopUpdateLoop : Action()
        /**
         * The previous position is the one last saved in theatrePrefs, so tracking compares
         * against the stored value rather than the positions seen during the drag.
         */
        data class TrackDragPositionChanged(
            val previousPosition: OneChatPosition,
            val currentPosition: OneChatPosition
        ) : Action()

        data class TrackFtueAction(
            val calloutType: OneChatFtueCalloutType,
            val action: OneChatFtueAction
        ) : Action()

        data class TrackToggleChatButton(
            val toggleChatCellName: String, val isChatExpanded: Boolean
        ) : Action()

        data class UpdateFtueCalloutPreference(val hasSeenCallout: Boolean) : Action()
        data class UpdateFtueStepPreference(val step: OneChatFtueStep) : Action()
        object UpdateTapToCloseChatTooltipPreference : Action()
        /**
         * Pairs an FTUE step with a screen side so that the tooltip presenter can rebind the
         * tooltip whenever either one changes.
         */
        data class UpdateTooltipView(
            val step: OneChatFtueStep,
            val horizontalPosition: OneChatHorizontalPosition,
        ) : Action()
    }

    // isVisible lives in the base class so createViewState can read it without matching on the
    // subtype. Visible keeps the prior landscape mode for ShowTryLaterTooltip.
    sealed class CalloutState(val isVisible: Boolean) {
        object Hidden : CalloutState(false)
        data class Visible(val previousChatMode: LandscapeChatMode) : CalloutState(true)
    }

    init {
        // The position and FTUE step are read from theatrePrefs once, here. Later changes arrive
        // as events through observeOneChatPosition and observeFtueSteps. Every other flag starts
        // false or hidden until its source stream emits.
        val initialState = State(
            isChatDrawerVisible = false,
            isChannelMetadataVisible = false,
            isBitsOverlayVisible = false,
            isBanned = false,
            isChatExpandedPreference = false,
            chatRestrictionsState = ChatRestrictionsState(),
            chatRulesState = ChatRulesState.Uninitialized,
            channelPointsButtonState = CommunityPointsButtonState.Hidden,
            isBitsButtonVisible = false,
            position = theatrePrefs.oneChatPosition,
            isDraggingOneChatMessage = false,
            // property is only for tracking the most recent update to OneChatPosition
            // we always want this OneChatPosition property to be updated when this class is
            // initialized
            updateOneChatPosition = true,
            isOneChatMessageVisible = false,
            calloutState = CalloutState.Hidden,
            currentFtueStep = theatrePrefs.oneChatCurrentFtueStep,
            currentTooltip = null,
            isSubsOrGiftSubsTooltipVisible = false
        )
        // Function references are used so the state machine calls back into this instance for both
        // state folding and side effects.
        val stateUpdater = ::processStateUpdates
        val actionHandler = ::actionHandler
        stateMachine = StateMachine(
            initialState,
            processor = stateUpdater,
            actionHandler = actionHandler
        )
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        // These child presenters receive this presenter's lifecycle events. attach gives them
        // their view delegates or containers afterwards.
        registerInternalObjectForLifecycleEvents(
            chatRestrictionsBottomSheetPresenter,
            chatRulesPresenter,
            oneChatExpandedChatPresenter,
            oneChatHighlightPillPresenter,
            oneChatMessagePresenter,
            oneChatTooltipPresenter,
            oneChatCommerceTooltipPresenter
        )

        // Each state is mapped to a view state paired with the view. distinctUntilChanged on the
        // pair skips rendering when neither changed. For example, a ChatRestrictionsStateUpdated
        // that arrives right after another non-drag event changes no view-state field, so it
        // causes no render.
        viewAndStateObserver().map { (view, state: State) ->
            view to createViewState(state)
        }.distinctUntilChanged()
            .directSubscribe { (view, viewState) -> view.render(viewState) }

        // Only the user's expand choice feeds the chat-mode metadata. The drawer-driven expansion
        // used in createViewState is not part of it.
        val isOneChatExpandedObservable: Flowable<Boolean> =
            stateObserver().map { it.isChatExpandedPreference }

        val isOneChatCompactDataProvider: Flowable<TheatreViewState> =
            theatreViewStateProvider.dataObserver()

        // Emits when either input changes. distinctUntilChanged keeps repeated modes out of
        // chatModeMetadataUpdater. For example, in landscape with the OneChat preference, a
        // message tap flips expanded from false to true, and the output moves from OneChatCompact
        // to OneChatExpanded.
        val chatModeProvider: Flowable<ChatModeMetadata> = Flowable.combineLatest(
            isOneChatExpandedObservable, isOneChatCompactDataProvider
        ) { isChatExpanded, theatreViewState ->
            getChatMode(theatreViewState.chatViewModel.landscapeChatModePreference, isChatExpanded)
        }.distinctUntilChanged()

        chatModeProvider.directSubscribe(onNext = chatModeMetadataUpdater::pushUpdate)

        // These subscriptions are set up once, at construction. The ones made in attach instead
        // pass DisposeOn.VIEW_DETACHED and are rebuilt on every attach.
        observeOneChatMessageClicks()
        observeOneChatPosition()
        observeTheatreViewState()
        observeBitsSelectorVisibility()
        observeChannelPointsButtonVisibility()
        observeFtueSteps()
        observeOneChatMessageVisibility()
        observeOneChatRequests()
        observeUserBannedStatus()
        observeChatRestrictionsState()
        observeChatRulesRequests()
        observeGiftSubsTooltipVisibility()
    }

    // The gift-sub event stream is subscribed only under the MeowSubs experiment. It is disposed
    // on INACTIVE, so each activation makes a fresh subscription and does not stack a second one.
    override fun onActive() {
        super.onActive()
        if (meowSubsExperiment.meowSubsOrGiftSubsEnabled()) {
            observeOneChatEventRequests()
        }
    }

    // When the experiment is off, neither callouts nor double-tap events ever reach the state
    // machine.
    private fun observeOneChatRequests() {
        if (!oneChatExperiment.isEnabled()) {
            return
        }

        // The ofType filter means the MaybeTrackOnVideoDoubleTap branch only sees requests that
        // are also Overlay instances. Any other Overlay request falls through to the empty else
        // branch.
        oneChatRequestProvider
            .dataObserver()
            .ofType(OneChatRequest.Overlay::class.java)
            .directSubscribe { oneChatRequest ->
                when (oneChatRequest) {
                    is OneChatRequest.Overlay.ShowOneChatCallout -> {
                        // The impression is tracked before the event is pushed, so it is recorded
                        // even though the callout only appears once the state update is rendered.
                        oneChatFtueTracker.trackFtueImpression(StartCallout)
                        stateMachine.pushEvent(Event.ShowOneChatCallout(oneChatRequest.previousChatMode))
                    }

                    is OneChatRequest.MaybeTrackOnVideoDoubleTap -> {
                        // Double taps count only while the requested mode is OneChat.
                        // VideoDoubleTapped may then mark the ChatModeExplanation tooltip as
                        // followed.
                        if (oneChatRequest.chatMode == LandscapeChatMode.OneChat) {
                            stateMachine.pushEvent(Event.VideoDoubleTapped)
                        }
                    }
                    else -> {
                        // ignore
                    }
                }
            }
    }

    // OneChatPresenterOneChatEventRequest decides which events pass. Each event that passes is
    // handled the same way as a highlight pill click, which expands the chat.
    private fun observeOneChatEventRequests() {
        oneChatEventProvider
            .dataObserver()
            .filter { OneChatPresenterOneChatEventRequest(it) }
            .directSubscribe(DisposeOn.INACTIVE) {
                stateMachine.pushEvent(Event.SubOrGiftSubHighlightPillClicked)
            }
    }

    // super.attach runs first, then the view is stored for actionHandler, then child presenters
    // get their containers, and the view-scoped streams are subscribed last.
    override fun attach(viewDelegate: OneChatViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        oneChatExpandedChatPresenter.setViewDelegateContainer(viewDelegate.oneChatExpandedContainer)
        oneChatHighlightPillPresenter.setViewDelegateContainer(
            viewDelegate.oneChatHighlightPillContainer)
        // The container is set on the previous line, so the inflation requested here has a target.
        oneChatHighlightPillPresenter.inflateViewDelegateFactoryIfNeeded()
        oneChatMessagePresenter.attach(viewDelegate.oneChatMessage)
        oneChatTooltipPresenter.attach(viewDelegate.tooltipViewDelegate)
        if (meowSubsExperiment.meowSubsOrGiftSubsEnabled()) {
            // The commerce tooltip shares the same tooltip view delegate as the FTUE tooltip
            // presenter. It is attached only under the MeowSubs experiment.
            oneChatCommerceTooltipPresenter.attach(viewDelegate.tooltipViewDelegate)
        }
        theatreFollowSubscribeButtonPresenter.attachOneChatContainer(viewDelegate.oneChatFollowSubButtonContainer)
        viewDelegate.eventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(it)
        }
        // Only ChatClicked matters here. It becomes ExpandedChatClicked, which collapses the chat.
        // Scroll events and all other events are ignored.
        oneChatExpandedChatPresenter.expandedChatEvents.directSubscribe(DisposeOn.VIEW_DETACHED) {
            when (it) {
                is ChatMessagesViewDelegate.Event.ChatClicked -> stateMachine.pushEvent(
                    Event.ViewEvent.ExpandedChatClicked
                )

                is ChatMessagesViewDelegate.Event.OnScrolled -> {
                    // do nothing
                }
                else -> {}
            }
        }
        // Everything started from here to the end of attach is scoped to this view and disposed on
        // detach.
        observeChatRulesChanges()
        observeModNotices(viewDelegate)
        observeUserModNotifications(viewDelegate)
        trackFtueImpressions()
        observeChannelMetadataVisibility()
        observeChatDrawerVisibility()
        observeBitsOverlayVisibility()
    }

    // The bottom sheet goes to the chat rules presenter, which opens the rules prompt in it.
    fun registerBottomSheet(bottomSheet: BottomSheetBehaviorViewDelegate) {
        chatRulesPresenter.registerBottomSheet(bottomSheet)
    }

    // Called by observeTheatreViewState when every condition for showing the overlay chat holds.
    fun show() {
        viewFactory.inflate()
    }

    // Called by observeTheatreViewState whenever any condition for showing fails.
    fun hide() {
        viewFactory.detach()
    }

    // Every branch starts from updatedState, where updateOneChatPosition is true unless the event
    // is a drag event. So only drag events can leave the view's position un-reapplied. Each branch
    // returns the new state joined with actions through the plus operator, and passes null where
    // it has no action for that case.
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        // OnPositionChanged recomputes the flag from whether the side flipped. OnChildViewReleased
        // sets it back to true.
        val isDraggingUpdate = event is Event.ViewEvent.DragEventReceived
        val updatedState = state.copy(
            updateOneChatPosition = !isDraggingUpdate
        )

        return when (event) {
            is Event.BitsOverlayVisibilityUpdated -> {
                // When the drawer is closed, only the flag changes and no action is produced.
                val updateBitsOverlayVisibility = updatedState.copy(
                    isBitsOverlayVisible = event.isVisible
                )
                // if chat is already showing and we show bits,
                // we close the expanded chat
                // if chat is already showing and we hide bits
                // we show the expanded chat
                val expandedChatAction = if (updatedState.isChatDrawerVisible) {
                    if (event.isVisible) {
                        Action.HideExpandedChat
                    } else {
                        Action.ShowExpandedChat()
                    }
                } else {
                    null
                }
                updateBitsOverlayVisibility + expandedChatAction
            }
            is Event.ChannelMetadataVisibilityUpdated -> updatedState.copy(
                isChannelMetadataVisible = event.isVisible
            ).noAction()
            is Event.ChatDrawerVisibilityUpdated -> {
                val update = updatedState.copy(
                    isChatDrawerVisible = event.isVisible
                )
                // This reads the old state's preference. If the user already expanded chat by
                // hand, drawer changes leave the expanded chat alone. Otherwise, opening the
                // drawer shows it and closing the drawer hides it.
                val action = if (state.isChatExpandedPreference) {
                    // do nothing
                    null
                } else {
                    if (event.isVisible) {
                        Action.ShowExpandedChat()
                    } else {
                        Action.HideExpandedChat
                    }
                }

                update + action
            }
            is Event.ChannelPointsButtonStateChanged -> {
                // Only Enabled states carry a pointsChangedContainer. The animation plays only for
                // gains whose reason is CLAIM, so a gain with any other reason just updates the
                // button state.
                val claim = (event.state as? CommunityPointsButtonState.Enabled)
                    ?.pointsChangedContainer
                val update = updatedState.copy(
                    channelPointsButtonState = event.state
                )
                val pointGain = claim?.pointGain
                val action = if (pointGain != null && pointGain.reasonCode == PointGainReason.CLAIM) {
                    Action.HandlePointsChange(pointGain)
                } else {
                    null
                }
                update + action
            }
            is Event.OneChatMessageVisibilityUpdated -> {
                updatedState.copy(
                    isOneChatMessageVisible = event.isVisible
                ).noAction()
            }
            is Event.OneChatPositionUpdated -> {
                val update = updatedState.copy(
                    position = event.position
                )
                // Rebinding with the current step and the new side makes the tooltip follow the
                // message when it moves between Left and Right.
                val action = Action.UpdateTooltipView(
                    state.currentFtueStep,
                    event.position.horizontalPosition
                )
                update + action
            }
            is Event.BannedStateChanged -> updatedState.copy(
                isBanned = event.isUserBanned
            ).noAction()
            is Event.BitsVisibilityChanged -> updatedState.copy(
                isBitsButtonVisible = event.isVisible
            ).noAction()
            is Event.ChatRestrictionsStateUpdated -> updatedState.copy(
                chatRestrictionsState = event.state
            ).noAction()
            is Event.ChatRulesStateUpdated -> updatedState.copy(
                chatRulesState = event.state
            ).noAction()
            is Event.FtueStepUpdated -> {
                val update = updatedState.copy(
                    currentFtueStep = event.ftueStep
                )
                // The mirror of OneChatPositionUpdated: the new step is bound together with the
                // current side.
                val action = Action.UpdateTooltipView(
                    event.ftueStep,
                    state.position.horizontalPosition
                )
                update + action
            }
            is Event.SubsOrGiftSubsTooltipVisibilityChanged -> {
                updatedState.copy(
                    isSubsOrGiftSubsTooltipVisible = event.isVisible
                ).noAction()
            }
            is Event.ResetPresenterState -> {
                // Pushed from observeTheatreViewState when the user leaves landscape OneChat or
                // when channel metadata appears. It clears the manual expansion and hides the
                // expanded chat.
                val update = updatedState.copy(
                    isChatExpandedPreference = false
                )
                val action = Action.HideExpandedChat
                update + action
            }
            is Event.ShowOneChatCallout -> updatedState.copy(
                calloutState = CalloutState.Visible(event.previousChatMode)
            ).noAction()
            is Event.ViewEvent.ExpandedChatClicked -> {
                // Tapping the expanded transcript collapses it. The hide is tracked under the
                // "overlay" cell name.
                val update = updatedState.copy(
                    isChatExpandedPreference = false
                )
                val action = Action.HideExpandedChat
                val trackToggle = Action.TrackToggleChatButton("overlay", false)
                update + action + trackToggle
            }
            is Event.VideoDoubleTapped -> {
                // Outside ChatModeExplanation the double tap produces no action. Even inside it,
                // the step is not advanced here; it is only tracked as followed.
                val dismissDoubleTapCallout = if (state.currentFtueStep == ChatModeExplanation) {
                    Action.TrackFtueAction(DoubleTapChatTooltip, Followed)
                } else {
                    null
                }

                updatedState + dismissDoubleTapCallout
            }
            is Event.ViewEvent.PointsGainAnimationEnded -> {
                updatedState + Action.HandlePointsGainAnimationEnded
            }
            is Event.ViewEvent.OneChatClicked -> {
                // Optional effects are gathered in these locals and combined at the end. Any that
                // stay null are dropped by filterNotNull.
                var updatedFtueStep: OneChatFtueStep? = null
                var updatedFtueStepEffect: Action.UpdateFtueStepPreference? = null
                var trackFtueAction: Action.TrackFtueAction? = null
                var otherFtueEffects = emptyList<Action>()
                var updatedTooltip: OneChatTooltip? = null
                var updateTooltipEffect: Action.UpdateTooltipView? = null

                // Example: at TapToExpandChat, the step becomes TapToCloseChat, is saved, is
                // tracked as Followed, and the tap-to-close flag is set. At FtueComplete with that
                // flag still false, only a one-off TapToCloseChat tooltip is set and bound, and
                // the step stays FtueComplete. At any other step the tap just expands chat.
                if (state.currentFtueStep == TapToExpandChat) {
                    // if you tap the message while on TapToExpandChat state
                    updatedFtueStep = TapToCloseChat
                    updatedFtueStepEffect = Action.UpdateFtueStepPreference(TapToCloseChat)
                    trackFtueAction = Action.TrackFtueAction(
                        ExpandChatTooltip, Followed
                    )
                    otherFtueEffects = listOf(
                        updatedFtueStepEffect,
                        Action.UpdateTapToCloseChatTooltipPreference
                    )
                } else if (
                    state.currentFtueStep == FtueComplete
                    && !theatrePrefs.oneChatTapToCloseChatTooltipShown
                ) {
                    // also allow anyone who has completed the FTUE to see this tapping for the first time
                    updatedTooltip = OneChatTooltip.TapToCloseChat
                    updateTooltipEffect = Action.UpdateTooltipView(
                        step = TapToCloseChat,
                        horizontalPosition = state.position.horizontalPosition
                    )
                    otherFtueEffects = listOf(Action.UpdateTapToCloseChatTooltipPreference)
                }

                // Any message tap sets the expand preference to true, whatever the FTUE outcome.
                // The step and tooltip keep their old values when the branches above left them
                // null.
                val update = updatedState.copy(
                    isChatExpandedPreference = true,
                    currentFtueStep = updatedFtueStep ?: state.currentFtueStep,
                    currentTooltip = updatedTooltip ?: state.currentTooltip
                )
                val action = Action.ShowExpandedChat(event.messageId)
                val trackToggle = Action.TrackToggleChatButton("overlay", true)

                // The actions run in this order: show the expanded chat, track the toggle, rebind
                // the tooltip, track the FTUE action, then the preference writes.
                update + mutableListOf(
                    action,
                    trackToggle,
                    updateTooltipEffect,
                    trackFtueAction
                ).also { it.addAll(otherFtueEffects) }.filterNotNull()
            }
            is Event.ViewEvent.EmotesClicked -> {
                // Emotes, bits and keyboard taps differ only in the widget. All three pass through
                // the same banned, rules and restrictions checks in getMessageInputAction.
                val widget = ChatWidget.Emotes
                val action = getMessageInputAction(state, widget)
                updatedState + action
            }
            is Event.ViewEvent.BitsClicked -> {
                val widget = ChatWidget.Bits
                val action = getMessageInputAction(state, widget)
                updatedState + action
            }
            is Event.ViewEvent.MessageInputClicked -> {
                val widget = ChatWidget.Keyboard
                val action = getMessageInputAction(state, widget)
                updatedState + action
            }
            is Event.ViewEvent.ToggleChatClicked -> {
                // if the user was tapping to close chat when this button was clicked,
                // dismiss that ftue tooltip and begin dragging ftue
                val nextFtueStep = if (updatedState.isChatExpandedPreference
                    && state.currentFtueStep == TapToCloseChat) {
                    // updatedState only changed updateOneChatPosition, so the condition reads
                    // "chat was expanded and the step was TapToCloseChat".
                    // UpdateFtueStepPreference is emitted on every toggle, even when the step is
                    // unchanged.
                    DragAndDropPrompt
                } else {
                    updatedState.currentFtueStep
                }
                val updateFtueStepEffect = Action.UpdateFtueStepPreference(
                    nextFtueStep
                )
                // A banned user's toggle does not change expansion. Only the FTUE step moves, and
                // ShowBannedChatOverlay forces the column layout.
                val updatedDrawerState = if (state.isBanned) {
                    updatedState.copy(currentFtueStep = nextFtueStep) +
                        Action.ShowBannedChatOverlay
                } else {
                    // Example: with the preference false, the toggle emits ShowExpandedChat,
                    // tracks a show under "toggleButton", and sets the preference to true. A
                    // second toggle reverses all three.
                    val action = if (state.isChatExpandedPreference) {
                        Action.HideExpandedChat
                    } else {
                        Action.ShowExpandedChat()
                    }
                    val trackToggle =
                        Action.TrackToggleChatButton("toggleButton", !state.isChatExpandedPreference)

                    updatedState.copy(
                        isChatExpandedPreference = !state.isChatExpandedPreference,
                        currentFtueStep = nextFtueStep,
                        currentTooltip = if (state.currentTooltip == OneChatTooltip.TapToCloseChat) {
                            // we don't want the tooltip to get stuck after toggling chat
                            null
                        } else {
                            state.currentTooltip
                        }
                    ) + action + trackToggle
                }

                updatedDrawerState + updateFtueStepEffect
            }
            is Event.ViewEvent.ChannelPointsClicked -> {
                // Enabled with a claim collects it. Enabled without a claim opens the rewards
                // widget through the same gating as message input. Hidden and Disabled do nothing.
                val action = when (val buttonState = state.channelPointsButtonState) {
                    is CommunityPointsButtonState.Enabled -> {
                        if (buttonState.claim != null) {
                            // copy() with no arguments gives a state equal to updatedState. The
                            // claim action carries the effect.
                            val updatePoints = updatedState.copy()
                            val openClaim = Action.ClaimChannelPoints(buttonState.claim)
                            updatePoints + openClaim
                        } else {
                            val updatePoints = updatedState.copy()
                            val widget = ChatWidget.CommunityPointsRewards
                            val openRewardsDrawer = getMessageInputAction(state, widget)
                            updatePoints + openRewardsDrawer
                        }

                    }
                    is CommunityPointsButtonState.Hidden,
                    is CommunityPointsButtonState.Disabled -> {
                        // do nothing
                        updatedState.noAction()
                    }
                }
                action
            }
            is Event.ViewEvent.DragEventReceived -> when (val dragEvent = event.dragEvent) {
                is ViewDragEvent.OnDragStateChanged -> {
                    // Starting a drag stops the message update loop, and any other drag state
                    // restarts it. The first drag made during DragAndDropPrompt advances to
                    // DragAndDropDuring and is tracked as followed.
                    val isDragging = dragEvent.newDragState == DragState.DRAGGING
                    val pointerStateUpdater = if (isDragging) {
                        Action.StopUpdateLoop
                    } else {
                        Action.StartUpdateLoop
                    }
                    val nextFtueStep = if (isDragging &&
                        state.currentFtueStep == DragAndDropPrompt) {
                        DragAndDropDuring
                    } else {
                        null
                    }
                    val dragFtueEffect = if (nextFtueStep != null) {
                        Action.UpdateFtueStepPreference(nextFtueStep)
                    } else {
                        null
                    }
                    val trackDragAndDrop = if (nextFtueStep != null) {
                        Action.TrackFtueAction(DragAndDropTooltip, Followed)
                    } else {
                        null
                    }
                    val dragUpdate = updatedState.copy(
                        isDraggingOneChatMessage = isDragging,
                        currentFtueStep = nextFtueStep ?: updatedState.currentFtueStep
                    )

                    dragUpdate + pointerStateUpdater + dragFtueEffect + trackDragAndDrop
                }
                is ViewDragEvent.OnPositionChanged -> {
                    // The view position is re-applied during a drag only when the side flips.
                    // Example: left moving from 30 to 60 switches Left to Right, so the flag is
                    // true. A purely vertical move leaves it false.
                    val updatedPosition = getUpdatedOneChatPosition(
                        dragEvent.topPositionPercent, dragEvent.leftPositionPercent
                    )

                    updatedState.copy(
                        position = updatedPosition,
                        updateOneChatPosition = state.position.horizontalPosition !=
                            updatedPosition.horizontalPosition
                    ).noAction()
                }
                is ViewDragEvent.OnChildViewReleased -> {
                    // The final position is computed the same way as during the drag. Releasing
                    // also ends dragging and re-enables view positioning.
                    val updatedPosition = getUpdatedOneChatPosition(
                        dragEvent.topPositionPercent, dragEvent.leftPositionPercent
                    )
                    // Releasing during DragAndDropDuring finishes the FTUE. Any other step is
                    // kept.
                    val nextFtueStep = if (state.currentFtueStep == DragAndDropDuring) {
                        FtueComplete
                    } else {
                        null
                    }
                    // previousPosition is read from theatrePrefs now, before SaveOneChatPosition
                    // runs, so it holds the position saved before this drag. state.position has
                    // already tracked the drag.
                    val saveUpdatedPositionTracking = Action.TrackDragPositionChanged(
                        previousPosition = theatrePrefs.oneChatPosition,
                        currentPosition = updatedPosition
                    )
                    val updateDragStateFtueEffect = if (nextFtueStep != null) {
                        Action.UpdateFtueStepPreference(nextFtueStep)
                    } else {
                        null
                    }
                    val releaseUpdate = updatedState.copy(
                        position = updatedPosition,
                        isDraggingOneChatMessage = false,
                        updateOneChatPosition = true,
                        currentFtueStep = nextFtueStep ?: state.currentFtueStep
                    )
                    val saveUpdatedPosition = Action.SaveOneChatPosition(updatedPosition)
                    val triggerUpdate = Action.StartUpdateLoop

                    // The save runs before tracking, but tracking's previous value was captured
                    // above, so the comparison still sees the old stored position.
                    releaseUpdate + saveUpdatedPosition + triggerUpdate +
                        updateDragStateFtueEffect + saveUpdatedPositionTracking
                }
            }
            is Event.ViewEvent.CalloutShowFtueClicked -> {
                // mark callout state dismissed
                val updatedCalloutState = CalloutState.Hidden
                // Choosing to see the FTUE starts it at ChatModeExplanation. That both hides the
                // callout and enables the TopOfOneChat tooltip.
                val updatedFtueStep = ChatModeExplanation
                val updateCalloutFtueStepEffect = Action.UpdateFtueStepPreference(updatedFtueStep)
                val trackShowFtueOnBoarding = Action.TrackFtueAction(
                    calloutType = StartCallout,
                    action = Followed
                )
                val markCalloutDismissedEffect = Action.UpdateFtueCalloutPreference(true)

                updatedState.copy(
                    calloutState = updatedCalloutState,
                    currentFtueStep = updatedFtueStep
                ) + markCalloutDismissedEffect + updateCalloutFtueStepEffect + trackShowFtueOnBoarding
            }
            is Event.ViewEvent.CalloutDismissClicked -> {
                // mark callout state dismissed
                val updatedCalloutState = CalloutState.Hidden
                // Dismissing the callout skips the whole FTUE by jumping straight to FtueComplete.
                // The callout-seen flag is still written.
                val updatedFtueStep = FtueComplete
                val updateFtueStepEffect = Action.UpdateFtueStepPreference(updatedFtueStep)
                val trackFtueDismissed = Action.TrackFtueAction(
                    calloutType = StartCallout,
                    action = Dismissed
                )
                val markCalloutDismissedEffect = Action.UpdateFtueCalloutPreference(true)

                updatedState.copy(
                    calloutState = updatedCalloutState,
                    currentFtueStep = updatedFtueStep
                ) + updateFtueStepEffect + markCalloutDismissedEffect + trackFtueDismissed
            }
            is Event.ViewEvent.CalloutNotNowClicked -> {
                // mark callout state dismissed
                val tryLaterTooltip = when (state.calloutState) {
                    is CalloutState.Hidden -> null
                    is CalloutState.Visible -> {
                        // The try-later tooltip needs the mode saved when the callout opened. If
                        // the callout was already hidden, no tooltip action is added.
                        Action.ShowTryLaterTooltip(state.calloutState.previousChatMode)
                    }
                }
                // Apart from the try-later tooltip, "not now" has the same effects as
                // CalloutDismissClicked.
                val updatedCalloutState = CalloutState.Hidden
                val updatedFtueStep = FtueComplete
                val updateFtueStepEffect = Action.UpdateFtueStepPreference(updatedFtueStep)
                val trackFtueDismissed = Action.TrackFtueAction(
                    calloutType = StartCallout,
                    action = Dismissed
                )
                val markCalloutDismissedEffect = Action.UpdateFtueCalloutPreference(true)

                updatedState.copy(
                    calloutState = updatedCalloutState,
                    currentFtueStep = updatedFtueStep
                ) + updateFtueStepEffect + markCalloutDismissedEffect + trackFtueDismissed + tryLaterTooltip
            }
            is Event.ViewEvent.TooltipCtaClicked -> {
                // Only ChatModeExplanation has a call to action, which opens stream settings. That
                // update is pushed directly from the processor rather than through an Action.
                // Because the when is exhaustive, adding a new step requires choosing a branch
                // here.
                when (state.currentFtueStep) {
                    ChatModeExplanation -> {
                        overlayEventUpdater.pushUpdate(
                            RxPlayerOverlayEvent.StreamSettingsClicked
                        )
                    }
                    NotStarted,
                    TapToExpandChat,
                    TapToCloseChat,
                    DragAndDropPrompt,
                    DragAndDropDuring,
                    FtueComplete -> {
                        // no call to action
                    }
                }
                updatedState.noAction()
            }
            is Event.ViewEvent.TooltipDismissed -> {
                // moves to the "next step" in the ftue
                val trackFtueDismissed = getCalloutType(state.currentFtueStep)?.let {
                    Action.TrackFtueAction(it, Dismissed)
                }
                // The one-off TapToCloseChat tooltip set for users who finished the FTUE is
                // cleared here without changing the step.
                if (state.currentTooltip != null) {
                    // we don't trigger any other ftue events when tooltips are dismissed
                    updatedState.copy(
                        currentTooltip = null
                    ).noAction()
                } else {
                    // Example: dismissing at TapToExpandChat jumps to DragAndDropPrompt and skips
                    // TapToCloseChat. Dismissing at DragAndDropPrompt ends at FtueComplete.
                    val updatedFtueStep = when (state.currentFtueStep) {
                        // if the double tap tooltip was dismissed, set the new ftue step
                        // to "tap to expand"
                        ChatModeExplanation -> TapToExpandChat
                        // no more FTUE steps
                        FtueComplete -> FtueComplete
                        // NotStarted --> a quirk; we should not be seeing a dismiss callback
                        // when in NotStarted
                        NotStarted -> NotStarted
                        // this event marks the move away from "TapToExpandChat"
                        // to the drag and drop FTUE step
                        TapToExpandChat,
                        TapToCloseChat -> DragAndDropPrompt
                        // the drag and drop steps complete the ftue
                        DragAndDropDuring,
                        DragAndDropPrompt -> FtueComplete
                    }
                    val updateFtueStepEffect = Action.UpdateFtueStepPreference(updatedFtueStep)

                    // Any dismissal that reaches this point also hides the subs or gift-subs
                    // tooltip, because getTooltipPosition checks that flag before the FTUE steps.
                    updatedState.copy(
                        currentFtueStep = updatedFtueStep,
                        isSubsOrGiftSubsTooltipVisible = false
                    ) + updateFtueStepEffect + trackFtueDismissed
                }
            }
            is Event.SubOrGiftSubHighlightPillClicked -> {
                // Pill clicks behave like a message tap without a target message or FTUE effects:
                // the preference becomes true and the expanded chat is shown.
                val update = updatedState.copy(
                    isChatExpandedPreference = true
                )
                val action = Action.ShowExpandedChat()
                update + action
            }
            is Event.ChatRulesRequestObserved -> {
                // No widget is passed, so showChatRules does not set up the follow-up that opens
                // the keyboard after the rules are accepted.
                updatedState + Action.ShowChatRules(null)
            }
        }
    }

    // Checks run in priority order: banned, then pending rules, then a restriction action sheet,
    // then the widget itself. Example: a banned user who also has pending rules gets only the
    // banned overlay. displayType is computed even when an earlier check wins.
    private fun getMessageInputAction(state: State, widget: ChatWidget): Action {
        val displayType = chatRestrictionsUtil.getNextDisplayType(
            state.chatRestrictionsState, true
        )
        val action = when {
            // user is banned
            (state.isBanned) -> {
                Action.ShowBannedChatOverlay
            }
            // rules
            (state.chatRulesState.willShowRules) -> {
                Action.ShowChatRules(widget)
            }
            // restrictions
            (chatRestrictionsUtil.shouldShowActionSheet(displayType)) -> {
                Action.ShowChatRestrictions(displayType)
            }
            // normal view
            else -> {
                Action.ShowMessageInput(widget)
            }
        }

        return action
    }

    // Runs after each state update. Showing and hiding the expanded chat also flips the compact
    // message presenter, so only one of the two is shown at a time.
    private fun actionHandler(action: Action) {
        when (action) {
            is Action.ShowExpandedChat -> {
                oneChatMessagePresenter.setHidden(true)
                oneChatExpandedChatPresenter.show(action.messageId)
            }
            is Action.HideExpandedChat -> {
                oneChatMessagePresenter.setHidden(false)
                oneChatExpandedChatPresenter.hide()
            }
            is Action.ClaimChannelPoints -> {
                // A null claim model produces no call.
                action.model?.let {
                    communityPointsButtonStateProvider.handleClaim(it)
                }
            }
            is Action.HandlePointsChange -> {
                viewDelegate?.playPointsGainAnimation(action.gain)
            }
            is Action.HandlePointsGainAnimationEnded -> communityPointsButtonStateProvider.onPointGainAnimationEnd()
            is Action.UpdateFtueStepPreference -> {
                // observeFtueSteps subscribes to the observer of this same preference.
                theatrePrefs.oneChatCurrentFtueStep = action.step
            }
            is Action.SaveOneChatPosition -> {
                // observeOneChatPosition subscribes to the observer of this same preference.
                theatrePrefs.oneChatPosition = action.position
            }
            is Action.StartUpdateLoop -> {
                oneChatMessagePresenter.startUpdateLoop()
            }
            is Action.StopUpdateLoop -> {
                oneChatMessagePresenter.stopUpdateLoop()
            }
            // Banned users cannot use the overlay input, so the layout is switched to Column.
            Action.ShowBannedChatOverlay -> {
                // force the player back into the stacked layout
                theatreCoordinatorRequestUpdater.pushUpdate(
                    TheatreCoordinatorRequest.ForceLandscapeModeChanged(LandscapeChatMode.Column)
                )
            }
            is Action.ShowChatRestrictions -> {
                showChatRestrictions(action.displayType)
            }
            is Action.ShowChatRules -> {
                showChatRules(action.widget)
            }
            is Action.ShowMessageInput -> {
                // The layout is forced to column chat before the widget request is pushed, so the
                // input opens in the column layout.
                theatreCoordinatorRequestUpdater.pushUpdate(
                    TheatreCoordinatorRequest.ForceColumnChatForOneChatMessageInput
                )
                // open the widget
                val request = ChatMessageInputRequest.OpenChatWidget(action.widget)
                chatMessageInputRequestUpdater.pushUpdate(request)
            }
            is Action.UpdateTooltipView -> {
                // Every position or step change rebinds the tooltip through this call.
                oneChatTooltipPresenter.bindTooltip(
                    step = action.step,
                    horizontalPosition = action.horizontalPosition
                )
            }
            is Action.UpdateTapToCloseChatTooltipPreference -> {
                // Once set, OneChatClicked no longer shows the one-off tap-to-close tooltip to
                // users who finished the FTUE.
                theatrePrefs.oneChatTapToCloseChatTooltipShown = true
            }
            is Action.TrackDragPositionChanged -> {
                trackDragPositions(action.previousPosition, action.currentPosition)
            }
            is Action.TrackFtueAction -> {
                oneChatFtueTracker.trackFtueAction(action.calloutType, action.action)
            }
            is Action.UpdateFtueCalloutPreference -> {
                // Written as true by all three callout buttons.
                theatrePrefs.oneChatEducationDialogShown = action.hasSeenCallout
            }
            is Action.TrackToggleChatButton -> {
                trackToggleChatButton(action.toggleChatCellName, action.isChatExpanded)
            }
            is Action.ShowTryLaterTooltip -> showTryLaterTooltip(action.previousChatMode)
        }
    }

    // Only the dimensions that changed are reported. Example: moving vertically from 40 to 30
    // while staying on the Left sends one event with the value "70", because the reported offset
    // is 100 minus verticalPosition. Changing both dimensions sends two events, and changing
    // neither sends none.
    private fun trackDragPositions(
        previousPosition: OneChatPosition,
        currentPosition: OneChatPosition
    ) {
        // only the dimensions that changed are tracked
        if (previousPosition.verticalPosition != currentPosition.verticalPosition) {
            trackDragPosition(
                target = "one_chat_drag_vertical_offset",
                value = (100 - currentPosition.verticalPosition).toString()
            )
        }
        if (previousPosition.horizontalPosition != currentPosition.horizontalPosition) {
            trackDragPosition(
                target = "one_chat_drag_horizontal",
                value = currentPosition.horizontalPosition.trackingString
            )
        }
    }

    private fun trackToggleChatButton(cellName: String, isExpanded: Boolean) {
        val target = if (isExpanded) {
            "one_chat_transcript_show"
        } else {
            "one_chat_transcript_hide"
        }
        // Recorded as a "tap" in "player_settings". The cell name tells apart the overlay tap from
        // the toggle button.
        pageViewTracker.uiInteraction(screenName, "tap", "player_settings", target, cellName)
    }

    private fun trackDragPosition(target: String, value: String) {
        // Drag tracking puts the position value where the toggle tracking puts the cell name.
        pageViewTracker.uiInteraction(screenName, "drag", "player_settings", target, value)
    }

    // The chat is hidden while channel metadata is shown. Expansion is the user's preference OR'd
    // with "drawer open and bits overlay closed". Example: preference false, drawer open, bits
    // shown gives false; a preference of true always gives true. isMessageInputVisible follows the
    // drawer.
    private fun createViewState(state: State): OneChatViewDelegate.State {
        return OneChatViewDelegate.State(
            isVisible = !state.isChannelMetadataVisible,
            isMessageInputVisible = state.isChatDrawerVisible,
            isChatExpanded = (state.isChatExpandedPreference) ||
                ((state.isChatDrawerVisible) && (!state.isBitsOverlayVisible)),
            channelPointsButtonState = state.channelPointsButtonState,
            isBitsButtonVisible = state.isBitsButtonVisible,
            oneChatPosition = state.position,
            isDraggableAreasVisible = state.isDraggingOneChatMessage,
            updateOneChatViewPosition = state.updateOneChatPosition,
            isCalloutVisible = state.calloutState.isVisible,
            oneChatTooltipPosition = state.getTooltipPosition()
        )
    }

    private fun observeUserBannedStatus() {
        // Each ban status emission updates isBanned, which then gates message input and the toggle
        // button.
        chatPropertiesProvider.chatBannedStatus().directSubscribe { isUserBanned ->
            stateMachine.pushEvent(Event.BannedStateChanged(isUserBanned))
        }
    }

    private fun observeOneChatMessageClicks() {
        // Compact message taps become OneChatClicked, which expands chat and may advance the FTUE.
        oneChatMessagePresenter.eventObserver
            .directSubscribe { messageEvent ->
                stateMachine.pushEvent(
                    Event.ViewEvent.OneChatClicked(messageEvent.messageId)
                )
            }
    }

    private fun observeOneChatMessageVisibility() {
        // This visibility decides whether the TapToExpandChat and DragAndDropPrompt tooltips can
        // be anchored beside or above the message.
        oneChatMessagePresenter.oneChatMessageVisibilityObserver()
            .directSubscribe { isVisible ->
                stateMachine.pushEvent(Event.OneChatMessageVisibilityUpdated(isVisible))
            }
    }

    private fun observeBitsSelectorVisibility() {
        // distinctUntilChanged drops consecutive equal visibility values before they become
        // events.
        bitsSelectorVisibility
            .dataObserver()
            .distinctUntilChanged()
            .directSubscribe { event ->
                stateMachine.pushEvent(Event.BitsVisibilityChanged(event.isVisible))
            }
    }

    private fun observeChannelPointsButtonVisibility() {
        // Every button state change is forwarded. The state machine decides whether a claim
        // animation is needed.
        communityPointsButtonStateProvider.observeButtonState()
            .directSubscribe { communityPointsButtonState ->
                stateMachine.pushEvent(
                    Event.ChannelPointsButtonStateChanged(communityPointsButtonState)
                )
            }
    }

    // Impressions are tracked when the step or the showing flag changes and a tooltip is showing.
    // Example: the same step's tooltip hiding while dragging and then reappearing is tracked
    // twice. Each attach starts a new distinct sequence, so the first visible tooltip after an
    // attach is tracked again.
    private fun trackFtueImpressions() {
        viewAndStateObserver().map { (_: OneChatViewDelegate?, state: State) ->
            state.currentFtueStep to (state.getTooltipPosition() != null)
        }
            .distinctUntilChanged()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (currentFtueStep, isShowing) ->
                if (isShowing) {
                    getCalloutType(currentFtueStep)?.let {
                        oneChatFtueTracker.trackFtueImpression(it)
                    }
                }
            }
    }

    // null if there is no tracking for the tooltip at this ftue step
    private fun getCalloutType(currentFtueStep: OneChatFtueStep): OneChatFtueCalloutType? {
        return when (currentFtueStep) {
            NotStarted -> null
            TapToCloseChat -> {
                null
            }
            ChatModeExplanation -> {
                DoubleTapChatTooltip
            }
            TapToExpandChat -> ExpandChatTooltip
            DragAndDropPrompt -> {
                DragAndDropTooltip
            }
            DragAndDropDuring,
            FtueComplete -> null
        }
    }

    private fun observeChatRulesChanges() {
        // Rules state feeds willShowRules, which getMessageInputAction checks before it opens any
        // widget.
        chatRulesDataProvider
            .dataObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(Event.ChatRulesStateUpdated(it))
            }
    }

    private fun observeModNotices(viewDelegate: OneChatViewDelegate) {
        // Only automod notices are forwarded, and the handler is built with the current view for
        // this attach.
        modNoticesProvider.modNoticeObserver()
            .ofType(ChatMessage.ModNotice.AutomodNotice::class.java)
            .directSubscribe(
                DisposeOn.VIEW_DETACHED,
                OneChatPresenterModNoticeSnackbar(viewDelegate)
            )
    }

    private fun observeUserModNotifications(viewDelegate: OneChatViewDelegate) {
        // Filtered to automod notices and scoped to this attach, the same way as
        // observeModNotices.
        modNoticesProvider.userModerationNotificationsObserver()
            .ofType(ChatMessage.ModNotice.AutomodNotice::class.java)
            .directSubscribe(
                DisposeOn.VIEW_DETACHED,
                OneChatPresenterUserModNoticeSnackbar(viewDelegate)
            )
    }

    private fun showChatRestrictions(type: ChatRestrictionsDisplayType) {
        // Display types in the banner presenter's no-action-sheet set never open the bottom sheet.
        if (ChatRestrictionsBannerPresenter.noActionSheetRestrictions.contains(type)) {
            return
        }
        chatRestrictionsBottomSheetPresenter.show(type)
    }

    // The rules presenter is notified first, and any earlier acceptance listener is dropped. When
    // a widget was requested, accepting the rules forces column chat and opens the keyboard,
    // whatever widget had been requested.
    private fun showChatRules(widget: ChatWidget?) {
        chatRulesPresenter.onChatClicked()
        chatRulesEventDisposable = null
        if (widget != null) {
            chatRulesEventDisposable = chatRulesEventDataProvider
                .dataObserver()
                .ofType(ChatRulesEvent.ChatRulesAccepted::class.java)
                .safeSubscribe {
                    theatreCoordinatorRequestUpdater.pushUpdate(
                        TheatreCoordinatorRequest.ForceColumnChatForOneChatMessageInput
                    )
                    chatMessageInputRequestUpdater.pushUpdate(
                        ChatMessageInputRequest.OpenKeyboardAndFocus()
                    )
                }
        }
    }

    private fun observeTheatreViewState() {
        // All three streams must emit before anything happens. After that, any change re-evaluates
        // visibility.
        Flowable.combineLatest(
            theatreAdsStateProvider.isVideoAdActive(),
            theatreViewStateProvider.dataObserver(),
            playerModeProvider.playerModeObserver()
        ) { isVideoAdActive: Boolean, theatreViewState: TheatreViewState, playerMode: PlayerMode ->
            Triple(isVideoAdActive, theatreViewState, playerMode)
        }.apply {
            directSubscribe {
                val isVideoAdPlaying = it.first
                val theatreViewState = it.second
                val playerMode = it.third

                // Showing requires landscape, a full-size player, no video ad, OneChat mode and
                // hidden channel metadata.
                val shouldShow = (!theatreViewState.isPortrait) &&
                    (!playerMode.isMiniOrPipPlayerMode()) &&
                    (!isVideoAdPlaying) &&
                    (theatreViewState.chatViewModel.isOneChatMode) &&
                    (!theatreViewState.isChannelMetadataVisible)

                if (shouldShow) {
                    show()
                } else {
                    // reset only when leaving landscape OneChat or when channel metadata shows
                    if (theatreViewState.isPortrait ||
                        (theatreViewState.chatViewModel.landscapeChatModePreference !=
                            LandscapeChatMode.OneChat) ||
                        theatreViewState.isChannelMetadataVisible
                    ) {
                        // The reset is pushed before the container is detached.
                        stateMachine.pushEvent(Event.ResetPresenterState)
                    }
                    hide()
                }
            }
        }
    }

    private fun observeChannelMetadataVisibility() {
        // These theatre streams are view-scoped and de-duplicated, so each distinct value becomes
        // one event.
        theatreViewStateProvider.dataObserver().map { it.isChannelMetadataVisible }
            .distinctUntilChanged().directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(Event.ChannelMetadataVisibilityUpdated(it))
            }
    }

    private fun observeChatDrawerVisibility() {
        // The drawer flag is derived by OneChatPresenterChatDrawerVisible. Repeated values are
        // dropped before they become events.
        theatreViewStateProvider.dataObserver().map { OneChatPresenterChatDrawerVisible(it) }
            .distinctUntilChanged().directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(Event.ChatDrawerVisibilityUpdated(it))
            }
    }

    private fun observeBitsOverlayVisibility() {
        // Bits overlay changes can show or hide the expanded chat when the drawer is open.
        theatreViewStateProvider.dataObserver().map { it.isBitsOverlayVisible }
            .distinctUntilChanged().directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(Event.BitsOverlayVisibilityUpdated(it))
            }
    }

    private fun observeOneChatPosition() {
        // Preference changes to the position come back as OneChatPositionUpdated, which also
        // rebinds the tooltip to the new side.
        theatrePrefs
            .oneChatPositionObserver()
            .directSubscribe { oneChatPosition ->
                stateMachine.pushEvent(Event.OneChatPositionUpdated(oneChatPosition))
            }
    }

    private fun observeFtueSteps() {
        // Step changes from preferences come back as FtueStepUpdated, which rebinds the tooltip.
        theatrePrefs
            .oneChatFtueStepObserver()
            .directSubscribe { step ->
                stateMachine.pushEvent(Event.FtueStepUpdated(step))
            }
    }

    private fun observeChatRestrictionsState() {
        // The bottom sheet presenter gets each restrictions state before the state machine does,
        // so a sheet opened by the resulting action reads current data.
        chatRestrictionsDataFetcher.observeChatInputModelChanges()
            .directSubscribe { state ->
                // pass updates to the chat restrictions dialog presenter for display
                chatRestrictionsBottomSheetPresenter.updateChatRestrictionsState(state)
                stateMachine.pushEvent(Event.ChatRestrictionsStateUpdated(state))
            }
    }

    private fun observeGiftSubsTooltipVisibility() {
        // observe changes to the visibility of the sub & gift sub tooltip
        oneChatCommerceTooltipPresenter.shouldShowCommerceTooltip().directSubscribe { shouldShow ->
            stateMachine.pushEvent(Event.SubsOrGiftSubsTooltipVisibilityChanged(shouldShow))
        }
    }

    // The previous landscape mode is restored first, then the popup request is pushed.
    private fun showTryLaterTooltip(previousChatMode: LandscapeChatMode) {
        theatreCoordinatorRequestUpdater.pushUpdate(
            TheatreCoordinatorRequest.ForceLandscapeModeChanged(previousChatMode)
        )
        oneChatRequestUpdater.pushUpdate(OneChatRequest.Popup.ShowTryLaterTooltip)
    }

    // Rules are checked in order, and the first match wins. A visible callout hides every tooltip,
    // then the commerce tooltip, then the expanded-chat rule, then the drag rule, then the
    // per-step rules. Example: with chat expanded at TapToExpandChat, the result is null, because
    // the expanded rule wins.
    private fun State.getTooltipPosition(): OneChatViewDelegate.OneChatTooltipPosition? {
        return when {
            // no tooltip while the callout is visible
            calloutState is CalloutState.Visible -> null
            isSubsOrGiftSubsTooltipVisible -> OneChatViewDelegate.OneChatTooltipPosition.BesideSubOrGiftButton
            isChatExpandedPreference -> {
                // This covers both the FTUE step and the one-off tooltip for users who already
                // finished the FTUE.
                val isCloseChatFtue = currentFtueStep == TapToCloseChat ||
                    currentTooltip == OneChatTooltip.TapToCloseChat
                if (isCloseChatFtue) {
                    OneChatViewDelegate.OneChatTooltipPosition.AboveToggleButton
                } else {
                    null
                }
            }
            isDraggingOneChatMessage -> {
                // While dragging, only the DragAndDropDuring step shows a tooltip.
                val isDragAndDropDuringFtue = currentFtueStep == DragAndDropDuring
                if (isDragAndDropDuringFtue) {
                    OneChatViewDelegate.OneChatTooltipPosition.TopOfOneChat
                } else {
                    null
                }
            }
            // current step tooltip rules
            else -> when (currentFtueStep) {
                NotStarted -> null

                TapToCloseChat -> null // handled above

                ChatModeExplanation,
                DragAndDropDuring -> OneChatViewDelegate.OneChatTooltipPosition.TopOfOneChat

                TapToExpandChat -> {
                    // The anchor needs the compact message to be on screen.
                    if (isOneChatMessageVisible) {
                        OneChatViewDelegate.OneChatTooltipPosition.BesideOneChatMessage
                    } else {
                        null
                    }
                }

                DragAndDropPrompt -> {
                    if (isOneChatMessageVisible) {
                        OneChatViewDelegate.OneChatTooltipPosition.AboveOneChatMessage
                    } else {
                        null
                    }
                }

                FtueComplete -> null // do not display tooltip FtueComplete
            }
        }
    }

    // The screen is split at 50. Example: 49 gives Left, while 50 or 72 gives Right. The top value
    // is passed through as the vertical position.
    private fun getUpdatedOneChatPosition(topPosition: Int, leftPosition: Int): OneChatPosition {
        val horizontalPosition =
            if (leftPosition < 50) OneChatHorizontalPosition.Left else OneChatHorizontalPosition.Right
        return OneChatPosition(topPosition, horizontalPosition)
    }

    private fun observeChatRulesRequests() {
        // Requests are observed only while the presenter is active and attached. Only ShowPrompt
        // becomes an event.
        onActiveAndAttachedObservable()
            .switchMapFlowable(chatRulesRequestDataProvider.dataObserver())
            .directSubscribe { request ->
                // we only care about showing chat rules if requested; ignore other events
                if (request == ChatRulesRequest.ShowPrompt) {
                    stateMachine.pushEvent(Event.ChatRulesRequestObserved(request))
                }
            }
    }

    // In portrait the result is always ColumnChat, whatever the landscape preference is. In
    // landscape, OneChat splits into expanded and compact based on the user's expand choice.
    private fun getChatMode(
        chatMode: LandscapeChatMode,
        isExpanded: Boolean
    ): ChatModeMetadata {
        return if (experience.isLandscape) {
            when (chatMode) {
                LandscapeChatMode.Hidden -> ChatModeMetadata.NoChat
                LandscapeChatMode.OneChat -> {
                    if (isExpanded) {
                        ChatModeMetadata.OneChatExpanded
                    } else {
                        ChatModeMetadata.OneChatCompact
                    }
                }
                LandscapeChatMode.Column -> ChatModeMetadata.ColumnChat
            }
        } else {
            ChatModeMetadata.ColumnChat
        }
    }
}
