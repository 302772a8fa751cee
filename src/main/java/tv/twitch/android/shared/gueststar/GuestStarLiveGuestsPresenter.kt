/*
 * Shows the guests of a live guest-star session in a grid and turns taps on those guests into
 * events that outside code can observe. Session responses from the request-to-join repository
 * enter a state machine as GuestsUpdated events. Each one replaces the state and yields a
 * RefreshGridView action, which the action handler passes to the adapter binder. Guest taps from
 * the binder become GuestClicked events, and they produce a GuestClickEvent only while the stored
 * response is an active session. show and hide inflate or detach the view through the factory and
 * ask for the chat overlay to be shown or hidden.
 */
package tv.twitch.android.shared.gueststar

import io.reactivex.Flowable
import javax.inject.Inject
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
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest

class GuestStarLiveGuestsPresenter @Inject constructor(
    private val guestStarLiveGuestsAdapterBinder: GuestStarLiveGuestsAdapterBinder,
    private val guestStarLiveGuestsViewDelegateFactory: GuestStarLiveGuestsViewDelegateFactory,
    private val guestStarChatOverlayVisibilityObserver: GuestStarChatOverlayVisibilityObserver,
    private val guestStarRequestButtonPresenter: GuestStarRequestButtonPresenter,
    private val theatreChatRequestUpdater: DataUpdater<TheatreChatRequest>,
    guestStarRequestToJoinRepository: GuestStarRequestToJoinRepository
) : RxPresenter<GuestStarLiveGuestsPresenter.State, GuestStarLiveGuestsViewDelegate>() {
    /**
     * Holds the attached view delegate so showChatOverlay can pass it along with the display
     * request; hide sets it to null before reporting visibility.
     */
    private var viewDelegate: GuestStarLiveGuestsViewDelegate? = null

    private val presenterEventDispatcher = EventDispatcher<PresenterEvent>()
    /**
     * Outside subscribers receive GuestClickEvent values here, pushed by the action handler.
     */
    val presenterEventObserver: Flowable<PresenterEvent> = presenterEventDispatcher.eventObserver()

    sealed class PresenterEvent {
        data class GuestClickEvent(
            val activeSession: GuestStarSessionForViewerResponse.ActiveSession,
            val guestClicked: GuestStarUserModel
        ) : PresenterEvent()
    }

    override fun attach(viewDelegate: GuestStarLiveGuestsViewDelegate) {
        super.attach(viewDelegate)
        // The request button sub-presenter is attached to the request button view held by this
        // view delegate.
        guestStarRequestButtonPresenter.attach(viewDelegate.requestButtonViewDelegate)
        this.viewDelegate = viewDelegate

        viewDelegate.setAdapter(guestStarLiveGuestsAdapterBinder.adapter)
        // This subscription is disposed when the view detaches. A dismiss from the view goes
        // through the same hide path as an outside call.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is GuestStarLiveGuestsViewDelegate.Event.DismissEvent -> {
                    hide()
                }
            }
        }
    }

    data class State(val response: GuestStarSessionForViewerResponse) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        data class GuestsUpdated(val response: GuestStarSessionForViewerResponse) : UpdateEvent()
        data class GuestClicked(val guest: GuestStarUserModel) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class RefreshGridView(val guests: List<GuestStarUserModel>) : Action()
        data class DispatchGuestClickedEvent(
            val activeSession: GuestStarSessionForViewerResponse.ActiveSession,
            val guestClicked: GuestStarUserModel
        ) : Action()
    }

    /**
     * The state machine starts with NoSession, so a guest tap that arrives before any response
     * leaves the state as it is and produces no action.
     */
    private val stateMachine = StateMachine(
        initialState = State(response = GuestStarSessionForViewerResponse.NoSession),
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    )

    init {
        registerWithContainer(guestStarLiveGuestsViewDelegateFactory)
        registerStateMachine(stateMachine)
        registerSubPresenterForLifecycleEvents(guestStarRequestButtonPresenter)

        // Session responses from the repository are routed through onActiveAndAttachedObservable,
        // and each emitted response reaches the state machine through onGuestsChanged.
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(guestStarRequestToJoinRepository.guestStarSessionForViewerObserver())
        ) { onGuestsChanged(it) }

        // A tap only records the guest model. Whether it is dispatched depends on the state at the
        // moment the event is processed.
        directSubscribe(guestStarLiveGuestsAdapterBinder.observeGuestClickEvents()) {
            stateMachine.pushEvent(UpdateEvent.GuestClicked(it.model))
        }
    }

    private fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> = when (event) {
        is UpdateEvent.GuestsUpdated -> {
            // An ActiveSession yields its session's guests. NoSession yields an empty list, so the
            // grid is cleared. Any other response type throws.
            val guests = if (event.response is GuestStarSessionForViewerResponse.ActiveSession) {
                (event.response).session.guests
            } else if (event.response is GuestStarSessionForViewerResponse.NoSession) {
                emptyList()
            } else {
                throw NoWhenBranchMatchedException()
            }
            // The whole state is replaced by the new response, so later taps are matched against
            // the latest session.
            State(event.response) + Action.RefreshGridView(guests = guests)
        }
        is UpdateEvent.GuestClicked -> {
            // For example, after an ActiveSession response a tap on guest G yields
            // DispatchGuestClickedEvent carrying that session and G. After a NoSession response
            // the same tap changes nothing.
            if (state.response is GuestStarSessionForViewerResponse.ActiveSession) {
                state + Action.DispatchGuestClickedEvent(
                    activeSession = state.response,
                    guestClicked = event.guest
                )
            } else if (state.response is GuestStarSessionForViewerResponse.NoSession) {
                noAction(state)
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Takes any PresenterAction. Actions other than these two fall through the when and do
     * nothing.
     */
    private fun actionHandler(action: PresenterAction) {
        when (action) {
            is Action.RefreshGridView -> {
                guestStarLiveGuestsAdapterBinder.setItems(action.guests)
            }
            is Action.DispatchGuestClickedEvent -> {
                presenterEventDispatcher.pushEvent(
                    PresenterEvent.GuestClickEvent(
                        activeSession = action.activeSession,
                        guestClicked = action.guestClicked
                    )
                )
            }
        }
    }

    fun show() {
        // The view is inflated before the overlay request. showChatOverlay pushes a request only
        // if viewDelegate is already non-null at that moment.
        guestStarLiveGuestsViewDelegateFactory.inflate()
        showChatOverlay()
        guestStarChatOverlayVisibilityObserver.updateVisibility(viewDelegate)
    }

    fun hide() {
        // Cleared first, so updateVisibility below receives null.
        viewDelegate = null
        guestStarLiveGuestsViewDelegateFactory.detach()
        hideChatOverlay()
        guestStarChatOverlayVisibilityObserver.updateVisibility(viewDelegate)
    }

    private fun showChatOverlay() {
        viewDelegate?.let {
            theatreChatRequestUpdater.pushUpdate(TheatreChatRequest.ChatOverlayDisplayRequested(it))
        }
    }

    private fun hideChatOverlay() {
        // Unlike the display request, the hide request is pushed whether or not a view delegate is
        // set.
        theatreChatRequestUpdater.pushUpdate(TheatreChatRequest.ChatOverlayHideRequested)
    }

    private fun onGuestsChanged(response: GuestStarSessionForViewerResponse) {
        stateMachine.pushEvent(UpdateEvent.GuestsUpdated(response = response))
    }
}
