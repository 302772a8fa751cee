/*
 * Shows or removes a request-to-join banner among the community highlights, driven by the guest
 * queue of the current stream's channel. Queue responses flow from the stream model through a
 * drop-in eligibility check into a state machine. handleStateUpdate turns each event into a new
 * State plus an optional Action, and updateCommunityHighlights carries out that action by pushing
 * events to the shared highlight updater. Rendering combines the latest highlight state with the
 * presenter's view and state. Clicks, countdowns and dismissals from the attached view feed back
 * into the same state machine.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.ViewAndState
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightPillViewModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegateFactory
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger

class GuestStarBannerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val coreDateUtil: CoreDateUtil,
    private val guestStarRepository: GuestStarRequestToJoinRepository,
    viewDelegateFactory: DefaultCommunityHighlightViewDelegateFactory,
    private val oneChatEventProvider: DataProvider<OneChatEvent>,
    private val requestToJoinOverlayEventDispatcher: DataUpdater<Unit>,
    private val guestStarExperiment: GuestStarExperiment,
    private val dropInsRepository: DropInsRepository,
    private val streamModelProvider: DataProvider<StreamModel>
) : RxPresenter<GuestStarBannerPresenter.State, DefaultCommunityHighlightViewDelegate>() {

    /**
     * Built once for this presenter; the same provider is handed to every added highlight model as
     * its banner view delegate source.
     */
    private val communityHighlightProvider =
        CommunityHighlightViewProvider.createDefault(this, viewDelegateFactory)
    /**
     * Starts Hidden. handleStateUpdate decides each transition, and its resulting Action is passed
     * to updateCommunityHighlights, which performs the side effects.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.Hidden,
        actionHandler = ::updateCommunityHighlights,
        processor = ::handleStateUpdate
    )

    /**
     * These subscriptions start at construction, so queue and chat events are tracked before any
     * view attaches; only the view's own events wait for attach.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewDelegateState()
        observeRequestToJoinEvents()
        observeOneChatEvents()
    }

    override fun attach(viewDelegate: DefaultCommunityHighlightViewDelegate) {
        super.attach(viewDelegate)
        // Subscribed on each attach and disposed on VIEW_DETACHED, so a reattached view gets one
        // fresh subscription.
        observeCommunityHighlightEvents(viewDelegate)
    }

    private fun handleStateUpdate(
        state: State,
        updateEvent: UpdateEvent
    ): StateAndAction<State, Action> {
        // From Hidden, an OPEN or MAX_LIMIT_REACHED queue becomes Active with STANDARD unpin, and
        // PAUSED becomes Active with SHORT unpin; both also emit an add. CLOSED and
        // CLOSED_FOR_REQUESTS leave it Hidden with no action.
        return when (updateEvent) {
            is UpdateEvent.MaybeAddCommunityHighlight -> {
                when (state) {
                    is State.Hidden -> {
                        when (updateEvent.queue.queueStatus) {
                            QueueStatus.OPEN,
                            QueueStatus.MAX_LIMIT_REACHED -> State.Active(
                                updateEvent.queue,
                                coreDateUtil.currentTimeInMillis,
                                UnpinDuration.STANDARD
                            ) + Action.AddCommunityHighlight(updateEvent.queue.isSelfInQueue)
                            QueueStatus.PAUSED -> State.Active(
                                updateEvent.queue,
                                coreDateUtil.currentTimeInMillis,
                                UnpinDuration.SHORT
                            ) + Action.AddCommunityHighlight(updateEvent.queue.isSelfInQueue)
                            QueueStatus.CLOSED,
                            QueueStatus.CLOSED_FOR_REQUESTS -> State.Hidden.noAction()
                        }
                    }
                    is State.Active -> {
                        // While Active, an update whose new status is still OPEN,
                        // MAX_LIMIT_REACHED or PAUSED keeps the banner. It swaps in the new queue,
                        // resets the start time to now and sets SHORT unpin, with no action. For
                        // example, a PAUSED update during an OPEN queue moves to SHORT without
                        // re-adding. Any closed status hides the banner and removes it.
                        when (state.queue.queueStatus) {
                            QueueStatus.OPEN,
                            QueueStatus.MAX_LIMIT_REACHED,
                            QueueStatus.PAUSED -> {
                                if (updateEvent.queue.queueStatus == QueueStatus.OPEN || updateEvent.queue.queueStatus == QueueStatus.MAX_LIMIT_REACHED || updateEvent.queue.queueStatus == QueueStatus.PAUSED) {
                                    state.copy(
                                        updateEvent.queue,
                                        coreDateUtil.currentTimeInMillis,
                                        UnpinDuration.SHORT
                                    ).noAction()
                                } else {
                                    State.Hidden + Action.RemoveCommunityHighlight
                                }
                            }
                            QueueStatus.CLOSED,
                            QueueStatus.CLOSED_FOR_REQUESTS -> State.Hidden + Action.RemoveCommunityHighlight
                        }
                    }
                }
            }
            is UpdateEvent.HideCommunityHighlight -> {
                // Applies in every state, so a dismiss or finished countdown always sends a
                // removal, even when already Hidden.
                State.Hidden + Action.RemoveCommunityHighlight
            }
            is UpdateEvent.ToggleCommunityHighlight -> {
                // The state is kept as is; only the compact toggle is forwarded.
                state + Action.ToggleCommunityHighlight
            }
        }
    }

    private fun updateCommunityHighlights(action: Action) {
        when (action) {
            is Action.AddCommunityHighlight -> {
                // Don't add community highlights if user is in the queue
                if (!action.isSelfInQueue) {
                    // Uses the fixed highlight ID and RequestToJoin type, which the removal below
                    // must match to take this banner away.
                    communityHighlightUpdater.pushEvent(
                        CommunityHighlightUpdate.AddCommunityHighlight(
                            CommunityHighlightViewModel(
                                highlightId = REQUEST_TO_JOIN_HIGHLIGHT_ID,
                                eventType = CommunityHighlightType.RequestToJoin,
                                bannerViewDelegate = CommunityHighlightView.HighlightViewDelegateProvider(
                                    communityHighlightProvider
                                ),
                                pillViewModel = CommunityHighlightPillViewModel.Default
                            )
                        )
                    )
                }
            }
            is Action.RemoveCommunityHighlight -> {
                // Identified by the same type and ID used when adding.
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.RemoveCommunityHighlight(
                        eventType = CommunityHighlightType.RequestToJoin,
                        highlightId = REQUEST_TO_JOIN_HIGHLIGHT_ID
                    )
                )
            }
            is Action.ToggleCommunityHighlight -> {
                // ToggleCompact carries no highlight ID or type.
                communityHighlightUpdater.pushEvent(
                    CommunityHighlightUpdate.ToggleCompact
                )
            }
        }
    }

    /**
     * Going through the state machine rather than the updater also resets the state to Hidden, so
     * a later open queue can show the banner again.
     */
    private fun removeCommunityHighlight() {
        stateMachine.pushEvent(UpdateEvent.HideCommunityHighlight)
    }

    private fun toggleCommunityHighlight() {
        stateMachine.pushEvent(UpdateEvent.ToggleCommunityHighlight)
    }

    private fun renderViewDelegateState() {
        // combineLatest emits after both sources have emitted once, then again whenever either
        // changes. This re-renders on highlight state changes as well as presenter state changes.
        Flowable.combineLatest(
            communityHighlightUpdater.highlightStateObserver(),
            viewAndStateObserver()
        ) {
                highlightState: CommunityHighlightState,
                viewAndState: ViewAndState<DefaultCommunityHighlightViewDelegate, State> ->
            Triple(highlightState, viewAndState.component1(), viewAndState.component2())
        }.directSubscribe {
            val viewDelegate = it.component2()
            val viewState = when (val guestStarState = it.component3()) {
                is State.Hidden -> {
                    // Nothing is rendered while Hidden; the banner itself is taken away by the
                    // removal action, not here.
                    null
                }
                is State.Active -> {
                    GuestStarCommunityHighlightUtil.createCommunityHighlightViewDelegateState(
                        queueToggleOn = guestStarState.queue.isAudioOnlyMode,
                        queueUserMode = guestStarState.queue.queueUserMode,
                        communityHighlightStartTimeMillis = guestStarState.communityHighlightStartTimeMillis,
                        presenterStartTimeMillis = coreDateUtil.currentTimeInMillis,
                        currentHighlightState = it.component1(),
                        isGuestStarPaused = guestStarState.queue.queueStatus == QueueStatus.PAUSED,
                        unpinDuration = guestStarState.unpinDuration,
                        context = activity,
                        minSubLengthMonths = guestStarState.queue.minSubLengthMonths,
                        isRequestToJoinSubLengthRestrictionEnabled = guestStarExperiment.isRequestToJoinSubLengthRestrictionEnabled
                    )
                }
            }
            // Renders only for Active states, since Hidden maps to null.
            viewState?.let { viewDelegate.render(it) }
        }
    }

    private fun observeRequestToJoinEvents() {
        // distinctUntilChanged on channelId ignores updates to the same channel. Each switchMap
        // drops the previous inner stream, so a channel change or eligibility change cancels the
        // old eligibility or queue subscription. When the channel is eligible for drop-ins, an
        // empty stream is used, so no queue responses reach the state machine. The final
        // distinctUntilChanged skips a response equal to the one before it.
        streamModelProvider.dataObserver().distinctUntilChanged { streamModel: StreamModel ->
            streamModel.channelId
        }.switchMap { streamModel ->
            dropInsRepository.observeDropInEligibility(streamModel.channelId.toString())
        }.switchMap { isEligibleForDropIns ->
            if (!isEligibleForDropIns) {
                guestStarRepository.requestToJoinQueueObserver
            } else {
                Flowable.empty()
            }
        }.distinctUntilChanged().directSubscribe { response ->
            when (response) {
                is RequestToJoinQueueResponse.Success -> {
                    // Every success goes to the state machine, which decides whether it adds,
                    // updates or hides the banner.
                    stateMachine.pushEvent(UpdateEvent.MaybeAddCommunityHighlight(response.requestToJoinQueueInfo))
                }
                is RequestToJoinQueueResponse.Error -> {
                    // Errors are only logged; the state is left unchanged, so a shown banner
                    // stays.
                    Logger.e("Request to join queue response error")
                }
            }
        }
    }

    private fun observeOneChatEvents() {
        // Only an expanded pill of the RequestToJoin type opens the request-to-join overlay; other
        // pill types and chat events are ignored.
        oneChatEventProvider.dataObserver()
            .ofType(OneChatEvent.HighlightPillExpanded::class.java)
            .filter { it.type == CommunityHighlightType.RequestToJoin }
            .directSubscribe {
                requestToJoinOverlayEventDispatcher.pushUpdate(Unit)
            }
    }

    private fun observeCommunityHighlightEvents(viewDelegate: DefaultCommunityHighlightViewDelegate) {
        // Each view event is paired with the most recent highlight state. Events arriving before
        // the highlight state has emitted at all are dropped by withLatestFrom.
        viewDelegate.eventObserver()
            .withLatestFrom(
                communityHighlightUpdater.highlightStateObserver()
            ) { event, highlightState ->
                Pair(event, highlightState)
            }.directSubscribe(DisposeOn.VIEW_DETACHED)
            { it ->
                val event = it.component1()
                val highlightState = it.component2()
                when (event) {
                    is DefaultCommunityHighlightViewDelegate.Event.BannerClicked -> {
                        // A click on a banner in the Default highlight state also opens the
                        // request-to-join overlay. In any other highlight state it only toggles
                        // compact mode.
                        if (highlightState == CommunityHighlightState.Default) {
                            requestToJoinOverlayEventDispatcher.pushUpdate(Unit)
                            toggleCommunityHighlight()
                        } else {
                            toggleCommunityHighlight()
                        }
                    }
                    is DefaultCommunityHighlightViewDelegate.Event.CountdownComplete,
                    is DefaultCommunityHighlightViewDelegate.Event.DismissClicked -> {
                        // A finished countdown and a dismiss click both hide the banner via the
                        // state machine.
                        removeCommunityHighlight()
                    }
                    else -> Unit
                }
            }
    }

    sealed class State : PresenterState {
        /**
         * communityHighlightStartTimeMillis is taken when the banner is first shown and again on
         * each later queue update while Active. unpinDuration is STANDARD only when first shown
         * from an OPEN or MAX_LIMIT_REACHED queue.
         */
        data class Active(
            val queue: RequestToJoinQueueInfo,
            val communityHighlightStartTimeMillis: Long,
            val unpinDuration: UnpinDuration
        ) : State()

        object Hidden : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Named "Maybe" because a Hidden state with a closed queue ignores it.
         */
        data class MaybeAddCommunityHighlight(val queue: RequestToJoinQueueInfo) : UpdateEvent()
        object HideCommunityHighlight : UpdateEvent()
        object ToggleCommunityHighlight : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        /**
         * Carried so the handler can skip adding the banner for a user already in the queue, while
         * the state still becomes Active.
         */
        data class AddCommunityHighlight(val isSelfInQueue: Boolean) : Action()
        object RemoveCommunityHighlight : Action()
        object ToggleCommunityHighlight : Action()
    }

    companion object {
        /**
         * Shared by the add and remove events so a removal targets the banner this presenter
         * added.
         */
        private const val REQUEST_TO_JOIN_HIGHLIGHT_ID = "REQUEST_TO_JOIN"
    }
}
