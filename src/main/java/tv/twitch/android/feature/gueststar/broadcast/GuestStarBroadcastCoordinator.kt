/*
 * Runs a guest star broadcast screen that opens on a hair check and then moves into a live call.
 * When the hair check presenter asks to join, that request becomes an update event for the state
 * machine. The state machine's processor turns it into an action, and the action handler then
 * replaces the hair check with the call presenter. Call presenter events skip the state machine
 * and go straight to router screens: call ended, a new broadcast launch, an error dialog or the
 * removed-user screen. The only state kept is the host's user model, which the whisper action
 * uses.
 */
package tv.twitch.android.feature.gueststar.broadcast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason.UnexpectedError
import tv.twitch.android.feature.gueststar.broadcast.call.GuestStarCallPresenter
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.provider.social.WhisperRouter
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarBroadcastCoordinator @Inject constructor(
    private val activity: FragmentActivity,
    private val callPresenter: GuestStarCallPresenter,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarBroadcastModel: GuestStarBroadcastModel,
    private val hairCheckPresenter: GuestStarHairCheckPresenter,
    private val guestStarRouter: InternalGuestStarRouter,
    private val toolbarProvider: ToolbarProvider,
    private val whispersRouter: WhisperRouter,
) : RxPresenter<GuestStarBroadcastCoordinator.State, GuestStarBroadcastViewDelegate>() {

    /**
     * Side effects that the state machine passes to handleActions; each action carries only the
     * data its handler needs.
     */
    sealed class Action : PresenterAction {
        data class OpenWhisperThread(
            val userName: String
        ) : Action()

        data class JoinBackstage(
            val micState: GuestStarControlsPresenter.CallControlState,
            val cameraState: GuestStarControlsPresenter.CallControlState
        ) : Action()
    }

    /**
     * Holds only the host model read from guestStarBroadcastModel at construction. No branch of
     * processStateUpdates replaces it, so the host stays fixed while this presenter exists.
     */
    data class State(
        val hostChannelInfo: GuestStarUserModel
    ) : PresenterState, ViewDelegateState

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order. Moved below, registerStateMachine would receive a field that is not yet
     * initialized.
     */
    private val stateMachine =
        StateMachine<State, UpdateEvent, Action>(
            State(guestStarBroadcastModel.host),
            actionHandler = ::handleActions,
            processor = ::processStateUpdates
        )

    init {
        // Registering the sub-presenters here lets them follow this presenter's lifecycle events
        // without separate forwarding calls for each one.
        registerSubPresentersForLifecycleEvents(callPresenter, hairCheckPresenter)
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // Both observers are started once, at construction. Each gets its events through
        // onActiveAndAttachedObservable, so delivery depends on that presenter state.
        observeHairCheckEventUpdates()
        observeGuestStarCallEndRequests()
    }

    /**
     * Back handling is taken entirely from the call presenter; this coordinator adds no back logic
     * of its own.
     */
    internal val backPressedCallback: OnBackPressedCallback = callPresenter.backPressedCallback

    fun onWhisperActionClicked() {
        stateMachine.pushEvent(UpdateEvent.WhisperActionClicked)
    }

    override fun attach(viewDelegate: GuestStarBroadcastViewDelegate) {
        // Both presenters share the same broadcastContainer, so joinBackstage hides the hair check
        // before it shows the call.
        callPresenter.setViewDelegateContainer(viewDelegate.broadcastContainer)

        hairCheckPresenter.registerBottomSheet(viewDelegate.bottomSheetViewDelegate)
        hairCheckPresenter.setViewDelegateContainer(viewDelegate.broadcastContainer)

        // The hair check is shown before super.attach runs, so the screen opens on it rather than
        // on the call.
        hairCheckPresenter.show()
        super.attach(viewDelegate)
    }

    fun onStart() {
        callPresenter.onStart()
    }

    fun onStop() {
        callPresenter.onStop()
    }

    override fun onDestroy() {
        // guestStarBroadcasting is torn down before the base class runs its own cleanup.
        guestStarBroadcasting.onDestroy()
        super.onDestroy()
    }

    /**
     * Maps each event to exactly one action and returns the incoming state unchanged. For example,
     * WhisperActionClicked with host userName "abc" yields OpenWhisperThread("abc").
     */
    private fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.WhisperActionClicked -> {
                state + Action.OpenWhisperThread(state.hostChannelInfo.userName)
            }
            is UpdateEvent.JoinBackstageRequested -> {
                state + Action.JoinBackstage(event.micState, event.cameraState)
            }
        }
    }

    private fun handleActions(action: Action) {
        when (action) {
            is Action.OpenWhisperThread -> {
                openWhisperDialog(action.userName)
            }
            is Action.JoinBackstage -> {
                action.run { joinBackstage(micState, cameraState) }
            }
        }
    }

    private fun openWhisperDialog(userName: String) {
        whispersRouter.showPendingThread(activity, userName)
    }

    private fun joinBackstage(
        micState: GuestStarControlsPresenter.CallControlState,
        cameraState: GuestStarControlsPresenter.CallControlState
    ) {
        // The host preview fragment and the hair check are hidden and the toolbar removed first.
        // Only then are the hair check's mic and camera states applied and the call shown.
        guestStarRouter.hideHostPreviewFragment(activity)
        hairCheckPresenter.hide()
        toolbarProvider.setToolbarVisibility(false)
        callPresenter.setControlStates(micState, cameraState)
        callPresenter.show()
    }

    private fun observeHairCheckEventUpdates() {
        // Hair check events are not acted on here; they pass through the state machine, so joining
        // backstage runs in handleActions like the other actions.
        onActiveAndAttachedObservable().switchMapFlowable(hairCheckPresenter.hairCheckEventObserver()).directSubscribe { event ->
            when (event) {
                is GuestStarHairCheckPresenter.HairCheckEvent.JoinBackStageRequested -> {
                    stateMachine.pushEvent(
                        UpdateEvent.JoinBackstageRequested(
                            event.micState,
                            event.cameraState
                        )
                    )
                }
            }
        }
    }

    private fun observeGuestStarCallEndRequests() {
        // Unlike hair check events, call events skip the state machine and are handled directly
        // with router calls.
        onActiveAndAttachedObservable().switchMapFlowable(callPresenter.callEventObserver()).directSubscribe { event ->
            when (event) {
                is GuestStarCallPresenter.CallEvent.CallEndRequested -> {
                    // Always passes the host from the stored model; the event itself carries
                    // nothing that is used here.
                    guestStarRouter.showCallEnded(activity, guestStarBroadcastModel.host)
                }

                is GuestStarCallPresenter.CallEvent.HairCheckRequested -> {
                    // Opens the broadcast screen again with a copy of the model whose
                    // showReconnectionToastOnLaunch comes from the event's wasBackgrounded. The host and other fields are kept.
                    guestStarRouter.showGuestStarBroadcast(
                        activity, guestStarBroadcastModel.copy(
                            showReconnectionToastOnLaunch = event.wasBackgrounded
                        )
                    )
                }

                is GuestStarCallPresenter.CallEvent.ShowConnectionErrorDialog -> {
                    // The dialog text depends on the build type. The trailing block runs only when
                    // the dialog invokes it: it leaves the session with the same reason and then
                    // exits guest star.
                    guestStarRouter.showErrorDialog(
                        activity,
                        getDebugErrorMessage(event.reason)
                    ) {
                        guestStarBroadcasting.leave(event.reason)
                        guestStarRouter.exitGuestStar(activity)
                    }
                }

                is GuestStarCallPresenter.CallEvent.ShowUserRemoved -> {
                    guestStarRouter.showUserRemovedScreen(activity, event.userRemovedModel)
                }
            }
        }
    }

    private fun getDebugErrorMessage(e: UnexpectedError): StringResource {
        // Debug builds show a message specific to the error type. Every other build shows one
        // generic failed-to-connect message, whatever the reason.
        return if (BuildConfigUtil.isDebugConfigEnabled()) {
            when (e) {
                UnexpectedError.FatalJoinError -> {
                    StringResource.fromStringId(R.string.guest_star_join_error_occurred)
                }

                is UnexpectedError.GuestStarSessionError -> {
                    StringResource.fromStringId(R.string.guest_star_session_error_occurred)
                }

                is UnexpectedError.OtherFatalError -> {
                    // Only OtherFatalError adds details, passing the error's uid, code and message
                    // as format arguments in that order.
                    StringResource.fromStringId(
                        R.string.guest_star_broadcast_error_occurred,
                        e.error.uid.toString(),
                        e.error.code.toString(),
                        e.error.message
                    )
                }

            }
        } else {
            StringResource.fromStringId(
                tv.twitch.android.core.strings.R.string.guest_star_failed_to_connect_dialog_message
            )
        }
    }

    /**
     * Inputs to the state machine: WhisperActionClicked comes from onWhisperActionClicked, and
     * JoinBackstageRequested comes from the hair check observer.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object WhisperActionClicked : UpdateEvent()

        data class JoinBackstageRequested(
            val micState: GuestStarControlsPresenter.CallControlState,
            val cameraState: GuestStarControlsPresenter.CallControlState
        ) : UpdateEvent()
    }
}
