/*
 * Drives the Guest Star request button shown beside a stream: it merges the request-to-join queue,
 * the viewer's own participation status, the current stream and drop-in eligibility into one State
 * through a StateMachine. Repository and provider streams subscribed in init and
 * observeDropInChanges feed UpdateEvents into processStateUpdates, which copies fields into State
 * or, on a click, emits an Action. The actionHandler then performs the side effects: tracking plus
 * either the chat overlay signal or the participation flow. Each emitted State is mapped by
 * getRequestButtonState to a RequestButtonState for rendering, for impression tracking and for
 * outside observers.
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
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.ParticipationStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequest
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse

class GuestStarRequestButtonPresenter @Inject constructor(
    private val activity: FragmentActivity,
    guestStarRepository: GuestStarRequestToJoinRepository,
    private val requestToJoinOverlayEventDispatcher: DataUpdater<Unit>,
    private val guestStarTracker: GuestStarRequestToJoinTracker,
    private val guestStarRouter: GuestStarRouter,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val dropInsRepository: DropInsRepository
) : RxPresenter<GuestStarRequestButtonPresenter.State, GuestStarRequestButtonViewDelegate>() {

    /**
     * Every field starts empty or negative in the initial state, so the button stays hidden until
     * the observers fill in real data.
     */
    data class State(
        val queue: RequestToJoinQueueResponse,
        val hideForLayout: Boolean,
        val sessionId: String?,
        val streamModel: StreamModel?,
        val participationStatus: ParticipationStatus,
        val isEligibleDropper: Boolean,
        val dropInRequest: DropInRequest?
    ) : PresenterState

    /**
     * All events except RequestClicked only copy their payload into State; RequestClicked is the
     * only event that can produce an Action.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class QueueUpdated(
            val queue: RequestToJoinQueueResponse,
            val sessionId: String?
        ) : UpdateEvent()

        data class SessionIdChanged private constructor(
            val sessionId: String?
        ) : UpdateEvent()

        data class StreamModelChanged(val streamModel: StreamModel?) : UpdateEvent()
        data class HideForLayoutChanged(val hidden: Boolean) : UpdateEvent()

        object RequestClicked : UpdateEvent()

        data class ParticipationStatusChanged(val participationStatus: ParticipationStatus) :
            UpdateEvent()

        data class DropInDataUpdated(
            val isEligible: Boolean,
            val dropInRequest: DropInRequest?
        ) : UpdateEvent()
    }

    /**
     * Both actions carry a snapshot of the State values at click time, so the handler does not
     * read State again.
     */
    sealed class Action : PresenterAction {
        data class ShowRequestsChatOverlay(
            val isEligibleDropper: Boolean,
            val sessionId: String?,
            val streamModel: StreamModel?
        ) : Action()

        data class LaunchGuestStarParticipationFlow(
            val isEligibleDropper: Boolean,
            val sessionId: String?,
            val streamModel: StreamModel?
        ) : Action()
    }

    /**
     * Starting with queue Error and status Viewer makes getRequestButtonState fall through to
     * HIDDEN: Error maps to CLOSED, which none of the visible branches accept.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            queue = RequestToJoinQueueResponse.Error,
            hideForLayout = false,
            sessionId = null,
            streamModel = null,
            participationStatus = ParticipationStatus.Viewer,
            isEligibleDropper = false,
            dropInRequest = null
        ),
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )

    init {
        registerStateMachine(stateMachine)

        // withLatestFrom emits only when the queue emits, and only after the session observer has
        // produced at least one value. A session change on its own therefore does not update
        // sessionId until the next queue emission.
        val queueObserver = guestStarRepository.requestToJoinQueueObserver

        // sessionId is null unless the latest session response is an ActiveSession.
        queueObserver.withLatestFrom(guestStarRepository.guestStarSessionForViewerObserver()) { queue, session ->
            queue to (session as? GuestStarSessionForViewerResponse.ActiveSession)?.session?.sessionId
        }.directSubscribe {
            stateMachine.pushEvent(UpdateEvent.QueueUpdated(queue = it.first, sessionId = it.second))
        }

        guestStarRepository.selfParticipationStatusObserver.directSubscribe {
            stateMachine.pushEvent(UpdateEvent.ParticipationStatusChanged(it))
        }

        // Stream model and drop-in data come from a separate chain because they depend on the
        // current channel id.
        observeDropInChanges()

        // Renders on every view or state change; the view gets both the derived button state and
        // the raw eligibility flag.
        viewAndStateObserver()
            .directSubscribe { (viewDelegate, state) ->
                viewDelegate.render(
                    GuestStarRequestButtonViewDelegate.State(
                        requestButtonState = getRequestButtonState(state),
                        isEligibleDropper = state.isEligibleDropper
                    )
                )
            }

        // Only changes in hidden-versus-shown visibility pass, so an impression is tracked when
        // the button appears, not on every state change. The first emission always passes, but a
        // hidden emission tracks nothing.
        viewAndStateObserver()
            .distinctUntilChanged { (_, state) ->
                getRequestButtonState(state) == GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN
            }
            .directSubscribe { (_, newState) ->
                if (getRequestButtonState(newState) != GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN) {
                    trackRequestButtonImpression(newState)
                }
            }
    }

    /**
     * The click subscription is disposed on VIEW_DETACHED, so repeated attach calls do not stack
     * click handlers.
     */
    override fun attach(viewDelegate: GuestStarRequestButtonViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    GuestStarRequestButtonViewDelegate.ViewEvent.Click ->
                        stateMachine.pushEvent(UpdateEvent.RequestClicked)
                }
            }
    }

    /**
     * Events are handled as a pure reducer: each branch returns a new State, plus an Action only
     * for clicks, and leaves the side effects to actionHandler.
     */
    private fun processStateUpdates(
        state: State,
        update: UpdateEvent
    ): StateAndAction<State, Action> = when (update) {
        is UpdateEvent.QueueUpdated -> state.copy(
            queue = update.queue,
            sessionId = update.sessionId
        ).noAction()

        is UpdateEvent.SessionIdChanged -> state.copy(
            sessionId = update.sessionId
        ).noAction()

        is UpdateEvent.StreamModelChanged -> state.copy(
            streamModel = update.streamModel
        ).noAction()

        is UpdateEvent.HideForLayoutChanged -> state.copy(
            hideForLayout = update.hidden
        ).noAction()

        is UpdateEvent.RequestClicked -> when {
            // Invited or Participant status takes precedence over every queue and drop-in check,
            // so the flow launches even when the queue is Error.
            state.participationStatus == ParticipationStatus.Invited || state.participationStatus == ParticipationStatus.Participant -> state + Action.LaunchGuestStarParticipationFlow(
                isEligibleDropper = state.isEligibleDropper,
                sessionId = state.sessionId,
                streamModel = state.streamModel
            )

            // Example: a viewer who is not an eligible dropper and whose last queue result was
            // Error clicks, and nothing happens. An eligible dropper still gets the overlay
            // whatever the queue state.
            !state.isEligibleDropper && state.queue !is RequestToJoinQueueResponse.Success -> state.noAction()

            else -> state + Action.ShowRequestsChatOverlay(
                isEligibleDropper = state.isEligibleDropper,
                sessionId = state.sessionId,
                streamModel = state.streamModel
            )
        }

        is UpdateEvent.ParticipationStatusChanged -> state.copy(
            participationStatus = update.participationStatus
        ).noAction()

        is UpdateEvent.DropInDataUpdated -> state.copy(
            isEligibleDropper = update.isEligible,
            dropInRequest = update.dropInRequest
        ).noAction()
    }

    /**
     * Runs each Action emitted by processStateUpdates and returns Unit for both branches.
     */
    private fun actionHandler(action: Action): Unit = when (action) {
        is Action.ShowRequestsChatOverlay -> {
            // The overlay itself is opened by whoever observes this dispatcher; the Unit push is
            // only a signal.
            requestToJoinOverlayEventDispatcher.pushUpdate(Unit)
            guestStarTracker.trackRequestAction(
                channelId = action.streamModel?.channelId,
                sessionId = action.sessionId,
                broadcastId = action.streamModel?.id,
                requestAction = RequestAction.RequestClick,
                isDropInRequest = action.isEligibleDropper,
                requestLocation = RequestActionLocation.MetadataBar
            )
        }

        is Action.LaunchGuestStarParticipationFlow -> {
            // The acceptance is tracked before the flow launches, using the click-time snapshot.
            guestStarTracker.trackRequestAction(
                channelId = action.streamModel?.channelId,
                sessionId = action.sessionId,
                broadcastId = action.streamModel?.id,
                requestAction = RequestAction.AcceptRequestInvite,
                isDropInRequest = action.isEligibleDropper,
                requestLocation = RequestActionLocation.MetadataBar
            )
            guestStarRouter.launchGuestStarParticipationFlow(
                activity,
                GuestStarRouter.LaunchOption.ChannelId(action.streamModel?.channelId.toString()),
                GuestStarGuestEntryPoint.REQUEST_BUTTON
            )
        }
    }

    /**
     * Lets the hosting layout force the button hidden; hideForLayout overrides every other input
     * in getRequestButtonState.
     */
    fun hideForLayout(hidden: Boolean) {
        stateMachine.pushEvent(UpdateEvent.HideForLayoutChanged(hidden))
    }

    /**
     * Emits the derived button state for every State emission, so identical consecutive values can
     * repeat.
     */
    fun buttonStateObserver(): Flowable<GuestStarRequestButtonViewDelegate.RequestButtonState> =
        stateObserver().map { getRequestButtonState(it) }

    /**
     * Builds the impression payload from the current State; only visible button states reach this
     * method.
     */
    private fun trackRequestButtonImpression(state: State) {
        val actionDateChannelId = state.streamModel?.channelId
        // A session id is reported only while the queue is Success; after an Error it is null even
        // if the State still holds an earlier id.
        val guestStarSessionId = when (state.queue) {
            is RequestToJoinQueueResponse.Error -> null
            is RequestToJoinQueueResponse.Success -> state.sessionId
        }
        val guestStarChannelId = state.streamModel?.id
        guestStarTracker.trackRequestImpression(
            channelId = actionDateChannelId,
            sessionId = guestStarSessionId,
            broadcastId = guestStarChannelId,
            requestImpression = RequestImpression.RequestsImpressionMobile,
            isDropInRequest = state.isEligibleDropper
        )
    }

    /**
     * Branches are checked in order: layout hiding, then Invited or Participant (ACCEPT), then
     * drop-in eligibility, then the queue status. Example: not hidden, status Viewer, not
     * eligible, queue Success with PAUSED and isSelfInQueue true gives REQUESTED.
     */
    private fun getRequestButtonState(state: State): GuestStarRequestButtonViewDelegate.RequestButtonState {
        if (state.hideForLayout) return GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN

        // An Error response counts as a CLOSED queue with the viewer not in it.
        val queueStatus = when (val queue = state.queue) {
            is RequestToJoinQueueResponse.Error -> QueueStatus.CLOSED to false
            is RequestToJoinQueueResponse.Success ->
                queue.requestToJoinQueueInfo.queueStatus to
                    queue.requestToJoinQueueInfo.isSelfInQueue
        }
        val (status, selfInQueue) = queueStatus

        return when {
            state.participationStatus == ParticipationStatus.Participant || state.participationStatus == ParticipationStatus.Invited ->
                GuestStarRequestButtonViewDelegate.RequestButtonState.ACCEPT

            // Eligible droppers skip the queue status check entirely. Their REQUESTED state comes
            // only from a drop-in request pending for this channel, and it is treated as not
            // pending when no request is known.
            state.isEligibleDropper -> mapToButtonState(
                participationStatus = state.participationStatus,
                selfInQueue = false,
                pendingInvite = state.dropInRequest?.isPendingForChannel(state.streamModel?.channelId.toString())
                    ?: false
            )

            // Any status other than these three, including CLOSED from an Error, hides the button.
            status == QueueStatus.OPEN || status == QueueStatus.PAUSED || status == QueueStatus.MAX_LIMIT_REACHED -> {
                mapToButtonState(
                    participationStatus = state.participationStatus,
                    selfInQueue = selfInQueue,
                    pendingInvite = false
                )
            }

            else -> GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN
        }
    }

    /**
     * Picks ACCEPT, REQUESTED or REQUEST from participation and pending flags. ACCEPT wins over
     * REQUESTED, and REQUEST is the fallback.
     */
    private fun mapToButtonState(
        participationStatus: ParticipationStatus,
        selfInQueue: Boolean,
        pendingInvite: Boolean
    ): GuestStarRequestButtonViewDelegate.RequestButtonState {
        return when {
            participationStatus == ParticipationStatus.Participant || participationStatus == ParticipationStatus.Invited -> GuestStarRequestButtonViewDelegate.RequestButtonState.ACCEPT

            selfInQueue || pendingInvite -> GuestStarRequestButtonViewDelegate.RequestButtonState.REQUESTED

            else -> GuestStarRequestButtonViewDelegate.RequestButtonState.REQUEST
        }
    }

    /**
     * Stream models that repeat the same channel id are dropped, so State keeps the first
     * StreamModel seen for a channel. The stream model is pushed in doOnNext before the switch, so
     * State holds the new channel before its drop-in data arrives.
     */
    private fun observeDropInChanges() {
        streamModelProvider.dataObserver()
            .distinctUntilChanged { it.channelId }
            .doOnNext {
                stateMachine.pushEvent(UpdateEvent.StreamModelChanged(it))
            }
            .switchMap { streamModel ->
                Flowable.combineLatest(
                    dropInsRepository.observeDropInEligibility(streamModel.channelId.toString()),
                    dropInsRepository.observeDropInRequest(streamModel.channelId.toString())
                ) { isEligibleDropper, dropInRequest -> isEligibleDropper to dropInRequest }
            }
            .directSubscribe { (isEligibleDropper, dropInRequestResponse) ->
                val dropInRequest = (dropInRequestResponse as? DropInRequestResponse.Success)?.request

                // Any response other than Success clears the stored drop-in request, which turns
                // off the pending state for eligible droppers.
                stateMachine.pushEvent(
                    UpdateEvent.DropInDataUpdated(
                        isEligible = isEligibleDropper,
                        dropInRequest = dropInRequest
                    )
                )
            }
    }
}
