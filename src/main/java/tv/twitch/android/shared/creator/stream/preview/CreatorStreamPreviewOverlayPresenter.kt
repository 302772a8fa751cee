/*
 * Keeps the stream preview overlay's state, which is one of four overlay modes plus a mute flag,
 * and renders it through the overlay view delegate. Callers pick a mode with the four show
 * methods, and taps on the mute icon arrive as view events. Both become update events pushed into
 * one state machine. The machine runs processStateUpdates on the current state and each event, and
 * state changes are rendered to the attached view. The reducer emits no actions, only new states.
 */
package tv.twitch.android.shared.creator.stream.preview

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class CreatorStreamPreviewOverlayPresenter @Inject constructor() :
    RxPresenter<CreatorStreamPreviewOverlayPresenter.State, CreatorStreamPreviewOverlayViewDelegate>() {

    override fun attach(viewDelegate: CreatorStreamPreviewOverlayViewDelegate) {
        super.attach(viewDelegate)
        // Disposed on view detach, so each attach subscribes only to the delegate it was given.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CreatorStreamPreviewOverlayViewDelegate.Event.MuteButtonTapped -> {
                    stateMachine.pushEvent(UpdateEvent.MuteButtonToggled)
                }
            }
        }
    }

    fun showOfflineOverlay() {
        stateMachine.pushEvent(UpdateEvent.LiveStatusUpdated(false))
    }

    fun showHostingOverlay() {
        stateMachine.pushEvent(UpdateEvent.HostModeRequested)
    }

    fun showLoadingOverlay() {
        stateMachine.pushEvent(UpdateEvent.LoadingStateRequested)
    }

    fun showLiveOverlay() {
        stateMachine.pushEvent(UpdateEvent.LiveStatusUpdated(true))
    }

    /**
     * Must stay above the init block because Kotlin runs property initializers and init blocks in
     * source order, so the machine exists by the time it is registered. It starts muted and
     * Offline.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, PresenterAction>(
        initialState = State(
            isMuted = true,
            overlayState = StreamPreviewOverlayState.Offline
        ),
        processor = ::processStateUpdates
    )

    data class State(
        val isMuted: Boolean,

        // One of the available overlay state being displayed.
        val overlayState: StreamPreviewOverlayState,
    ) : PresenterState, ViewDelegateState

    enum class StreamPreviewOverlayState {
        // Stream status is offline
        Offline,

        // Stream is in hosting mode
        Hosting,

        // Loading the stream preview player
        Loading,

        // Stream is live
        Live
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class LiveStatusUpdated(val isLive: Boolean) : UpdateEvent()
        object MuteButtonToggled : UpdateEvent()
        object HostModeRequested : UpdateEvent()
        object LoadingStateRequested : UpdateEvent()
    }

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    /**
     * Each event yields a copied state and no action. Mode events replace only overlayState, so
     * the mute flag carries across modes: muting in Live, then calling showLoadingOverlay and then
     * showLiveOverlay, shows Live still unmuted-off, that is, still muted.
     */
    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, PresenterAction> = when (event) {
        is UpdateEvent.MuteButtonToggled -> {
            // Mute taps count only in Live or Hosting, the two modes whose view shows the mute
            // icon. In Offline or Loading the state comes back unchanged, so starting muted and
            // Offline, a tap leaves isMuted true.
            when (state.overlayState) {
                StreamPreviewOverlayState.Live, StreamPreviewOverlayState.Hosting -> {
                    state.copy(isMuted = !state.isMuted).noAction()
                }
                else -> state.noAction()
            }
        }
        is UpdateEvent.LoadingStateRequested -> {
            state.copy(overlayState = StreamPreviewOverlayState.Loading).noAction()
        }
        is UpdateEvent.HostModeRequested -> {
            state.copy(overlayState = StreamPreviewOverlayState.Hosting).noAction()
        }
        is UpdateEvent.LiveStatusUpdated -> {
            if (event.isLive) {
                state.copy(overlayState = StreamPreviewOverlayState.Live).noAction()
            } else {
                state.copy(overlayState = StreamPreviewOverlayState.Offline).noAction()
            }
        }
    }
}
