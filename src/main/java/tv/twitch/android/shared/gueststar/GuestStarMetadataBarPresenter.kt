/*
 * Drives the Guest Star metadata bar shown with a stream by reducing several event sources into
 * one State through a StateMachine. Repository streams (viewer session, request-to-join queue,
 * drop-in eligibility), the request button presenter's button state, user-removed and
 * queue-cleared events, view clicks and a banner timer all become UpdateEvents.
 * processStateUpdates turns each event into a new State plus an optional Action, and actionHandler
 * carries out the side effects: the guests overlay, hiding or showing the request button, a 5
 * second banner timer and snackbars. Each State is mapped by createViewState to a view state and
 * rendered. The state machine must exist before any subscription in init, since every subscription
 * pushes into it.
 */
package tv.twitch.android.shared.gueststar

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarUtil
import tv.twitch.android.util.safeSubscribe

class GuestStarMetadataBarPresenter @Inject constructor(
    private val guestStarRepository: GuestStarRequestToJoinRepository,
    private val guestStarMetadataBarViewDelegateFactory: GuestStarMetadataBarViewDelegateFactory,
    private val guestStarLiveGuestsPresenter: GuestStarLiveGuestsPresenter,
    private val guestStarRequestButtonPresenter: GuestStarRequestButtonPresenter,
    guestStarDebugPresenter: GuestStarDebugPresenter,
    private val snackBarUtil: DefaultSnackBarUtil,
    private val guestStarExperiment: GuestStarExperiment,
    private val dropInsRepository: DropInsRepository,
    private val streamModelProvider: DataProvider<StreamModel>
) : RxPresenter<GuestStarMetadataBarPresenter.State, GuestStarMetadataBarViewDelegate>() {

    companion object {
        /**
         * Five seconds converted to milliseconds (5000) and narrowed to Int for the snackbar call
         * in showSnackBar.
         */
        val SNACKBAR_DURATION_MS = TimeUnit.SECONDS.toMillis(5).toInt()
    }

    /**
     * Inputs to the reducer, pushed from repository streams, the request button presenter, view
     * clicks and the banner timer.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class DataUpdated(
            val sessionResponse: GuestStarSessionForViewerResponse,
            val queue: RequestToJoinQueueInfo?,
            val shouldShowDropperUi: Boolean
        ) : UpdateEvent()

        data class QueueCleared(
            val isUserInQueue: Boolean
        ) : UpdateEvent()

        data class UserRemoved(val userRemovedModel: UserRemovedModel) : UpdateEvent()
        object BannerTimerEnded : UpdateEvent()
        data class ButtonUpdated(val state: GuestStarRequestButtonViewDelegate.RequestButtonState) :
            UpdateEvent()

        object GuestsPillClicked : UpdateEvent()

        data class StreamModelChanged(val streamModel: StreamModel) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        object ShowGuestsChatOverlay : Action()
        object ShowRequestButton : Action()
        object ShowTempBanner : Action()
        data class ShowToast(val string: StringResource) : Action()
    }

    /**
     * sessionId is kept only to detect a newly started session; isTempBannerVisible is set on such
     * a session and cleared by BannerTimerEnded or by the next DataUpdated that brings no new
     * session.
     */
    data class State(
        val guests: List<GuestStarUserModel> = emptyList(),
        val queue: RequestToJoinQueueInfo? = null,
        val sessionId: String?,
        val isEligibleDropper: Boolean,
        val isTempBannerVisible: Boolean,
        val requestButtonState: GuestStarRequestButtonViewDelegate.RequestButtonState,
        val streamModel: StreamModel?
    ) : PresenterState

    private val stateMachine: StateMachine<State, UpdateEvent, Action>

    /**
     * Holds the subscription of the pending snackbar, delegated to AutoDisposeProperty with
     * DisposeOn.VIEW_DETACHED; showSnackBar disposes the previous one before replacing it.
     */
    private var disposable by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)

    init {
        // Starts with no session and a HIDDEN button, so getBannerState yields None and the bar
        // shows nothing until data arrives.
        val initialState = State(
            sessionId = null,
            isEligibleDropper = false,
            isTempBannerVisible = false,
            requestButtonState = GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN,
            streamModel = null
        )
        // Assigned first because every subscription set up below calls stateMachine.pushEvent.
        stateMachine = StateMachine(initialState, actionHandler = ::actionHandler, processor = ::processStateUpdates)
        registerStateMachine(stateMachine)

        registerWithContainer(guestStarMetadataBarViewDelegateFactory)

        // The debug view factory is attached only when the debug presenter asks for it.
        registerSubPresentersForLifecycleEvents(guestStarDebugPresenter, guestStarRequestButtonPresenter)
        if (guestStarDebugPresenter.shouldShowDebug()) {
            guestStarDebugPresenter.attachViewFactory()
        }

        // Pairs each view delegate with its computed view state; distinctUntilChanged skips a
        // render when the pair equals the previous one.
        val viewAndStateObservable = viewAndStateObserver()
            .map { (viewDelegate, state) ->
                viewDelegate to createViewState(state)
            }
            .distinctUntilChanged()

        directSubscribe(viewAndStateObservable) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }

        observeRepositoryUpdates()

        observeUserRemovedEvents()

        // The flag is read once here, at construction; processStateUpdates checks it again before
        // showing the cleared toast.
        if (guestStarExperiment.isRequestToJoinClearingEnabled()) {
            observeQueueClearedEvents()
        }

        // Mirrors the request button's state into State so getBannerState and
        // observeGuestStarBarVisibility can branch on it.
        directSubscribe(guestStarRequestButtonPresenter.buttonStateObserver()) { state ->
            stateMachine.pushEvent(UpdateEvent.ButtonUpdated(state))
        }
    }

    private fun observeRepositoryUpdates() {
        val sessionForViewer = guestStarRepository.guestStarSessionForViewerObserver()
        val queueObservable = guestStarRepository.requestToJoinQueueObserver
        val dropInsEligibilityObserver = dropInEligibilityFlowable()

        // combineLatest emits only after all three sources have emitted once, then on every
        // change, pairing the new value with the latest of the other two.
        val dataObservable = Flowable.combineLatest(
            sessionForViewer,
            queueObservable,
            dropInsEligibilityObserver
        ) { session, queue, shouldShowDropperUi -> Triple(session, queue, shouldShowDropperUi) }

        // Any queue response other than Success becomes a null queue, which isQueueClosed counts
        // as closed when the previous queue was OPEN.
        directSubscribe(dataObservable) { (session, queue, shouldShowDropperUi) ->
            stateMachine.pushEvent(
                UpdateEvent.DataUpdated(
                    session,
                    ((queue as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo),
                    shouldShowDropperUi
                )
            )
        }
    }

    /**
     * Reacts only when channelId changes. StreamModelChanged is pushed before switching, so State
     * holds the new stream model when eligibility arrives, and switchMap drops the previous
     * channel's eligibility stream.
     */
    private fun dropInEligibilityFlowable(): Flowable<Boolean> {
        return streamModelProvider.dataObserver()
            .distinctUntilChanged { streamModel -> streamModel.channelId }
            .doOnNext { streamModel -> stateMachine.pushEvent(UpdateEvent.StreamModelChanged(streamModel)) }
            .switchMap { streamModel ->
                dropInsRepository.observeDropInEligibility(streamModel.channelId.toString())
            }
    }

    /**
     * The queue-cleared stream is reached through onActiveAndAttachedObservable via
     * switchMapFlowable, and each Boolean it delivers is pushed as QueueCleared.
     */
    private fun observeQueueClearedEvents() {
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(guestStarRepository.queueClearedEvents())
        ) { isUserInQueue ->
            stateMachine.pushEvent(UpdateEvent.QueueCleared(isUserInQueue))
        }
    }

    /**
     * Same pattern as observeQueueClearedEvents, pushing each removal model as UserRemoved.
     */
    private fun observeUserRemovedEvents() {
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(guestStarRepository.userRemovedEvents())
        ) { userRemovedModel ->
            stateMachine.pushEvent(UpdateEvent.UserRemoved(userRemovedModel))
        }
    }

    override fun attach(viewDelegate: GuestStarMetadataBarViewDelegate) {
        super.attach(viewDelegate)
        // The request button presenter renders into the bar's nested delegate, so it is attached
        // together with this one.
        guestStarRequestButtonPresenter.attach(viewDelegate.requestButtonViewDelegate)
        // The click subscription is tied to VIEW_DETACHED, so each attach creates a fresh one
        // without stacking.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is GuestStarMetadataBarViewDelegate.Event.GuestsPillClicked -> {
                    stateMachine.pushEvent(UpdateEvent.GuestsPillClicked)
                }
            }
        }
    }

    override fun onViewDetached() {
        // Detaches the factory's view before the base class handles the detach.
        guestStarMetadataBarViewDelegateFactory.detach()
        super.onViewDetached()
    }

    /**
     * Reducer for the state machine. For DataUpdated: with state.sessionId "a" and an active
     * session "b" holding two guests, hasNewSession is true, the banner flag is set and
     * ShowTempBanner is emitted; a later update for "b" gives false and clears the flag even if
     * the timer is still running. An active session with no guests still records its sessionId but
     * shows no banner.
     */
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.GuestsPillClicked -> {
                return state + Action.ShowGuestsChatOverlay
            }
            is UpdateEvent.BannerTimerEnded -> {
                // Ends the temporary banner and asks for the request button again, undoing the
                // hideForLayout(true) from ShowTempBanner.
                state.copy(isTempBannerVisible = false) + Action.ShowRequestButton
            }
            is UpdateEvent.ButtonUpdated -> {
                noAction(state.copy(requestButtonState = event.state))
            }
            is UpdateEvent.StreamModelChanged -> {
                noAction(state.copy(streamModel = event.streamModel))
            }
            is UpdateEvent.DataUpdated -> {
                // No session means no guests, which lets createViewState fall through to the
                // button-based banner.
                val guests = when (event.sessionResponse) {
                    is GuestStarSessionForViewerResponse.NoSession -> emptyList()
                    is GuestStarSessionForViewerResponse.ActiveSession -> event.sessionResponse.session.guests
                }
                val activeSession = (event.sessionResponse as? GuestStarSessionForViewerResponse.ActiveSession)?.session
                val hasNewSession = activeSession?.guests?.isNotEmpty() == true && activeSession.sessionId != state.sessionId

                val newState = state.copy(
                    guests = guests,
                    queue = event.queue,
                    sessionId = activeSession?.sessionId,
                    isEligibleDropper = event.shouldShowDropperUi,
                    isTempBannerVisible = hasNewSession
                )
                // The removed-request check compares the old state's queue with the event's queue,
                // so it must use state rather than newState; null stands in where no banner action
                // applies.
                newState + (if (hasNewSession) Action.ShowTempBanner else null) + maybeShowRequestRemovedToast(state, event)
            }
            is UpdateEvent.UserRemoved -> {
                // HOST removals toast only when wasPromoted is false; MODERATOR removals always
                // toast; any other remover gives no toast.
                val toast = when (event.userRemovedModel.requestRemover) {
                    QueueRequestRemover.HOST -> {
                        if (!event.userRemovedModel.wasPromoted) {
                            Action.ShowToast(StringResource.fromStringId(R.string.guest_star_removed_by_host_request_snackbar))
                        } else {
                            null
                        }
                    }
                    QueueRequestRemover.MODERATOR -> Action.ShowToast(StringResource.fromStringId(R.string.guest_star_removed_by_mod_request_snackbar))
                    else -> null
                }
                state + toast
            }
            is UpdateEvent.QueueCleared -> {
                // A toast needs all three: the user was in the queue, the experiment flag is on
                // and the stream model has a channel name; a missing stream model or name yields
                // no toast.
                state + if (event.isUserInQueue && guestStarExperiment.isRequestToJoinClearingEnabled()) {
                    state.streamModel?.channelName?.let { channelName ->
                        Action.ShowToast(
                            StringResource.fromStringId(
                                R.string.guest_star_requests_cleared_snackbar,
                                channelName
                            )
                        )
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Runs the side effects for actions returned by processStateUpdates.
     */
    internal fun actionHandler(action: Action) {
        when (action) {
            is Action.ShowGuestsChatOverlay -> {
                guestStarLiveGuestsPresenter.show()
            }
            is Action.ShowRequestButton -> {
                guestStarRequestButtonPresenter.hideForLayout(false)
            }
            is Action.ShowTempBanner -> {
                // Hides the request button while the temporary banner occupies the bar.
                guestStarRequestButtonPresenter.hideForLayout(true)
                // Local timer, separate from the snackbar field; after 5 seconds on the main
                // thread it pushes BannerTimerEnded, and each new session starts its own timer.
                val disposable = Completable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                directSubscribe(disposable) { stateMachine.pushEvent(UpdateEvent.BannerTimerEnded) }
            }
            is Action.ShowToast -> {
                showSnackBar(action.string)
            }
        }
    }

    private fun isQueueClosed(oldState: RequestToJoinQueueInfo?, newState: RequestToJoinQueueInfo?): Boolean {
        // True only for an OPEN to null or OPEN to CLOSED change: OPEN then null is true, null
        // then CLOSED is false, OPEN then OPEN is false.
        return oldState?.queueStatus == QueueStatus.OPEN && (newState == null || newState.queueStatus == QueueStatus.CLOSED)
    }

    private fun maybeShowRequestRemovedToast(state: State, updated: UpdateEvent.DataUpdated): Action? {
        return if (isQueueClosed(state.queue, updated.queue)) {
            // Only users who were in the queue before it closed get the requests-ended toast.
            if (state.queue?.isSelfInQueue == true) {
                Action.ShowToast(StringResource.fromStringId(R.string.guest_star_requests_ended_snackbar))
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun createViewState(state: State): GuestStarMetadataBarViewDelegate.State {
        val guests = state.guests
        // Precedence: the temporary banner wins, then the guests pill when any guest exists, then
        // the banner derived from the request button state.
        return GuestStarMetadataBarViewDelegate.State(
            when {
                state.isTempBannerVisible -> {
                    GuestStarMetadataBarViewDelegate.StateType.Banner(
                        StringResource.fromStringId(R.string.guest_star_guests_stream_started_banner),
                        state.streamModel?.channelName?.let {
                            StringResource.fromStringId(
                                R.string.guest_star_guests_stream_started_banner_subtext,
                                it
                            )
                        }
                    )
                }
                guests.isNotEmpty() -> {
                    GuestStarMetadataBarViewDelegate.StateType.GuestsPill(guests)
                }
                else -> {
                    getBannerState(state)
                }
            }
        )
    }

    private fun getBannerState(state: State): GuestStarMetadataBarViewDelegate.StateType {
        // Picks the bar content from the request button state; HIDDEN shows nothing.
        return when (state.requestButtonState) {
            GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN -> GuestStarMetadataBarViewDelegate.StateType.None
            GuestStarRequestButtonViewDelegate.RequestButtonState.ACCEPT -> {
                GuestStarMetadataBarViewDelegate.StateType.Banner(
                    bannerTitle = StringResource.fromStringId(R.string.guest_star_metadata_bar_invited_title),
                    bannerSubTitle = state.streamModel?.channelName?.let {
                        StringResource.fromStringId(
                            R.string.guest_star_metadata_bar_invited_subtitle,
                            it
                        )
                    }
                )
            }
            GuestStarRequestButtonViewDelegate.RequestButtonState.REQUESTED -> {
                GuestStarMetadataBarViewDelegate.StateType.Banner(
                    bannerTitle = StringResource.fromStringId(R.string.guest_star_metadata_bar_requested_title),
                    bannerSubTitle = StringResource.fromStringId(R.string.guest_star_metadata_bar_requested_subtitle)
                )
            }
            GuestStarRequestButtonViewDelegate.RequestButtonState.REQUEST -> {
                // Drop-in eligibility takes precedence over the queue banner; without a channel
                // name the fallback title is used.
                if (state.isEligibleDropper) {
                    val resource = state.streamModel?.channelName?.let {
                        StringResource.fromStringId(R.string.metadata_bar_drop_ins_title, it)
                    } ?: StringResource.fromStringId(R.string.metadata_bar_drop_ins_title_fallback)
                    GuestStarMetadataBarViewDelegate.StateType.Banner(
                        resource
                    )
                } else {
                    // With no queue info the bar shows None; otherwise the title text comes from
                    // the queue's user mode and audio-only flag.
                    state.queue?.let {
                        GuestStarMetadataBarViewDelegate.StateType.Banner(
                            bannerTitle = StringResource.fromStringId(
                                GuestStarCommunityHighlightUtil.getBannerTextForQueueUserMode(
                                    it.queueUserMode, it.isAudioOnlyMode, false
                                )
                            )
                        )
                    } ?: GuestStarMetadataBarViewDelegate.StateType.None
                }
            }
        }
    }

    /**
     * The bar counts as visible when guests exist or the button is not HIDDEN;
     * distinctUntilChanged emits only on flips.
     */
    fun observeGuestStarBarVisibility(): Flowable<Boolean> {
        return stateObserver()
            .map { !it.guests.isEmpty() || it.requestButtonState != GuestStarRequestButtonViewDelegate.RequestButtonState.HIDDEN }
            .distinctUntilChanged()
    }

    fun show() {
        // Inflates the bar's view through the factory, which leads to attach and rendering of the
        // current state.
        guestStarMetadataBarViewDelegateFactory.inflate()
    }

    fun hide() {
        guestStarMetadataBarViewDelegateFactory.detach()
    }

    /**
     * A guest star overlay shown over chat takes the bar's place while it is up; once it is gone the
     * bar comes back and renders its state (hidden when that is None).
     */
    fun attachChatOverlay(overlay: BaseViewDelegate) {
        // The overlay argument is not used; hiding detaches the bar's view.
        hide()
    }

    fun detachChatOverlay() {
        // Re-inflating brings the bar back; the latest state is rendered through
        // viewAndStateObserver.
        show()
    }

    private fun showSnackBar(snackBarStringRes: StringResource) {
        // Only the most recent snackbar request waits for a view; an earlier pending one is
        // dropped.
        disposable?.dispose()
        // Use first element to auto-dispose of viewObserver.
        disposable = viewObserver().firstElement().safeSubscribe { view ->
            view.ifPresent {
                // Shows only when a view is present; with no view attached the message is skipped.
                snackBarUtil.showDefaultSnackBar(it.contentView, snackBarStringRes, durationMs = SNACKBAR_DURATION_MS)
            }
        }
    }
}
