/*
 * Drives a call guest's microphone, camera, swap-camera and end-call buttons by running every
 * input through one state machine. Public setters and view clicks push Events, and
 * processStateUpdates turns the current State plus an Event into a new State and zero or more
 * Actions. handleAction then carries those Actions out: it asks permissionsChecker for permission,
 * emits ControlEvents on controlEventObserver(), shows a toast or sends tracking. Each control is
 * a CallControlState that folds together permission status, whether the control is disabled and
 * whether it is on. Permission results reach the state machine only after attach subscribes to the
 * permissions checker's state stream.
 */
package tv.twitch.android.feature.gueststar.broadcast.controls

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsChecker
import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsState
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread

class GuestStarControlsPresenter @Inject constructor(
    private val permissionsChecker: GuestStarPermissionsChecker,
    private val toastUtil: ToastUtil,
    private val guestStarParticipationTracker: GuestStarParticipationTracker
) : RxPresenter<GuestStarControlsPresenter.State, GuestStarControlsViewDelegate>() {

    /**
     * Status of one control. Disabled keeps wasPermissionGranted so that re-enabling or a
     * permission change can restore the right status. Pending means permission is unknown or was
     * just requested, Granted carries the on/off switch, and Denied means permission was refused.
     */
    sealed class CallControlState {
        data class Disabled(val wasPermissionGranted: Boolean) : CallControlState()
        object Pending : CallControlState()
        data class Granted(val isOn: Boolean) : CallControlState()
        object Denied : CallControlState()

        /** The method is on, does not explicitly consider permissions */
        fun isControlOn(): Boolean = this is Granted && this.isOn

        /**
         * Permission status as remembered in the state. A Disabled control reports its stored
         * flag, so Disabled(true) counts as granted, while Pending and Denied never do.
         */
        fun isPermissionGranted(): Boolean =
            when (this) {
                is Pending, is Denied -> false
                is Disabled -> this.wasPermissionGranted
                is Granted -> true
            }

        /** The control is not disabled; permissions are not considered */
        fun isControlEnabled(): Boolean = this !is Disabled
    }

    /**
     * Full state rendered by the view. trackingProperties stays null until setTrackingProperties
     * is called, and while it is null no toggle or access-granted tracking is sent.
     */
    data class State(
        val microphoneState: CallControlState,
        val cameraState: CallControlState,
        val isEndCallVisible: Boolean,
        val trackingProperties: GuestStarParticipationTrackingProperties?
    ) : PresenterState, ViewDelegateState

    /**
     * Inputs to the state machine. The nested View events come from the view delegate; the others
     * come from the public setters and from the permission stream subscribed in attach.
     */
    sealed class Event : StateUpdateEvent {
        data class SetIsMicrophoneOn(val isOn: Boolean) : Event()
        data class SetIsCameraOn(val isOn: Boolean) : Event()
        data class ControlStatesUpdated(
            val micState: CallControlState,
            val cameraState: CallControlState
        ) : Event()

        data class ControlsEnabledUpdated(
            val isMicEnabled: Boolean,
            val isCameraEnabled: Boolean
        ) : Event()

        data class TrackingPropertiesReceived(
            val trackingProperties: GuestStarParticipationTrackingProperties
        ) : Event()

        data class PermissionsUpdated(val permissionsState: GuestStarPermissionsState) : Event()
        data class EndCallButtonVisibilityUpdated(val isVisible: Boolean) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object ToggleMicEnabledButtonClicked : View()
            object ToggleCameraEnabledButtonClicked : View()
            object DisabledToggleCameraEnabledButtonClicked : View()
            object SwapCameraButtonClicked : View()
            object EndCallButtonClicked : View()
        }
    }

    enum class ControlType {
        Microphone,
        Camera
    }

    /**
     * Side effects returned by processStateUpdates and run by handleAction.
     */
    sealed class Action : PresenterAction {
        object ConfirmEndCall : Action()
        object ShowAudioOnlyEnabledToast : Action()
        data class DispatchUpdateControlRequest(
            val controlType: ControlType,
            val state: CallControlState
        ) : Action()

        object DispatchSwapCameraRequest : Action()
        data class RequestPermissions(val controlType: ControlType) : Action()
        data class TrackControlsActions(
            val trackingProperties: GuestStarParticipationTrackingProperties,
            val action: GuestStarGuestAction
        ) : Action()
    }

    /**
     * Requests sent upward on controlEventObserver(). The update requests carry the whole new
     * CallControlState, so a receiver also sees Disabled, Pending or Denied, not just on/off.
     */
    sealed class ControlEvent {
        data class UpdateMicrophoneStateRequested(val state: CallControlState) : ControlEvent()
        data class UpdateCameraStateRequested(val state: CallControlState) : ControlEvent()
        object EndCallRequested : ControlEvent()
        object SwapCamerasRequested : ControlEvent()
    }

    /**
     * Both controls start Pending, so the first tap on either one requests permission instead of
     * switching it on.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            microphoneState = CallControlState.Pending,
            cameraState = CallControlState.Pending,
            isEndCallVisible = true,
            trackingProperties = null
        ),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )
    /**
     * Backs controlEventObserver(); only handleAction pushes into it.
     */
    private val controlEventDispatcher = EventDispatcher<ControlEvent>()

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // View clicks go into the same state machine as the setter and permission events, so all
        // updates are applied in one sequence against the latest State.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
    }

    fun controlEventObserver(): Flowable<ControlEvent> = controlEventDispatcher.eventObserver()

    /**
     * The public facing methods that manipulate the states and return events upstream
     */
    fun setIsMicrophoneOn(isOn: Boolean) {
        stateMachine.pushEvent(Event.SetIsMicrophoneOn(isOn))
    }

    fun setIsCameraOn(isOn: Boolean) {
        stateMachine.pushEvent(Event.SetIsCameraOn(isOn))
    }

    /**
     * Replaces both states outright. A DispatchUpdateControlRequest is sent back out only for a
     * control whose isControlOn() value flips, so pushing the current state back in emits nothing.
     */
    fun setControlStates(micState: CallControlState, cameraState: CallControlState) {
        stateMachine.pushEvent(Event.ControlStatesUpdated(micState, cameraState))
    }

    /**
     * Disabling a control remembers its permission status. Re-enabling brings it back switched
     * off, as Granted(false) or Pending.
     */
    fun setControlsEnabled(isMicEnabled: Boolean, isCameraEnabled: Boolean) {
        stateMachine.pushEvent(Event.ControlsEnabledUpdated(isMicEnabled, isCameraEnabled))
    }

    fun setTrackingProperties(trackingProperties: GuestStarParticipationTrackingProperties) {
        stateMachine.pushEvent(Event.TrackingPropertiesReceived(trackingProperties))
    }

    fun setEndCallVisible(isVisible: Boolean) {
        stateMachine.pushEvent(Event.EndCallButtonVisibilityUpdated(isVisible))
    }

    override fun attach(viewDelegate: GuestStarControlsViewDelegate) {
        super.attach(viewDelegate)
        // Permission updates are tied to DisposeOn.VIEW_DETACHED. While no view is attached, grant
        // changes do not reach the state, and controls keep their last status.
        directSubscribe(
            permissionsChecker.stateObserver().mainThread(),
            DisposeOn.VIEW_DETACHED
        ) { stateMachine.pushEvent(Event.PermissionsUpdated(it)) }
    }

    /**
     * Returns the next State together with its Actions. The one side effect performed directly
     * here is the access-granted tracking in the PermissionsUpdated branch, which is checked
     * against the old state before any update.
     */
    @VisibleForTesting
    internal fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.EndCallButtonVisibilityUpdated -> state.copy(isEndCallVisible = event.isVisible).noAction()
            is Event.ControlStatesUpdated -> {
                // Only a change in isControlOn() counts. For example, Granted(true) to
                // Disabled(true) flips true to false and dispatches, while Pending to Denied stays
                // false and sends nothing.
                val micStateChanged = state.microphoneState.isControlOn() != event.micState.isControlOn()
                val cameraStateChanged = state.cameraState.isControlOn() != event.cameraState.isControlOn()

                val requests = listOfNotNull(
                    if (micStateChanged) Action.DispatchUpdateControlRequest(
                        ControlType.Microphone,
                        event.micState
                    ) else null,
                    if (cameraStateChanged) Action.DispatchUpdateControlRequest(
                        ControlType.Camera,
                        event.cameraState
                    ) else null
                )
                state.copy(
                    microphoneState = event.micState,
                    cameraState = event.cameraState
                ) + requests
            }
            is Event.ControlsEnabledUpdated -> {
                // Example: disabling a mic that is Granted(true) gives Disabled(true). isControlOn
                // goes from true to false, so maybeGetDispatchAction emits a microphone update
                // request.
                val updatedMicState = state.microphoneState.getUpdatedCallControlStateWithControlEnabled(enabled = event.isMicEnabled)
                val updatedCameraState = state.cameraState.getUpdatedCallControlStateWithControlEnabled(enabled = event.isCameraEnabled)
                val actions = listOfNotNull(
                    maybeGetDispatchAction(ControlType.Microphone, state.microphoneState, updatedMicState),
                    maybeGetDispatchAction(ControlType.Camera, state.cameraState, updatedCameraState)
                )
                state.copy(
                    microphoneState = updatedMicState,
                    cameraState = updatedCameraState
                ) + actions
            }
            is Event.TrackingPropertiesReceived -> state.copy(trackingProperties = event.trackingProperties).noAction()
            is Event.PermissionsUpdated -> {
                // Tracking compares the pre-update control states with the new result, so it must
                // run before the states are replaced below; otherwise a Pending control would
                // already be Granted and no grant would be seen.
                if (state.trackingProperties != null) {
                    state.microphoneState.maybeTrackAccessGranted(
                        event.permissionsState.micPermissions,
                        state.trackingProperties,
                        ControlType.Microphone
                    )
                    state.cameraState.maybeTrackAccessGranted(
                        event.permissionsState.cameraPermissions,
                        state.trackingProperties,
                        ControlType.Camera
                    )
                }

                // Example: Pending plus a granted mic result becomes Granted(true). That flips
                // isControlOn, so a dispatch follows, and a newly granted permission turns the
                // control on right away.
                val updatedMicState =
                    state.microphoneState.getUpdatedCallControlStateAndActionWithPermissionResult(
                        event.permissionsState.micPermissions
                    )
                val updatedCameraState =
                    state.cameraState.getUpdatedCallControlStateAndActionWithPermissionResult(
                        event.permissionsState.cameraPermissions
                    )
                val actions = listOfNotNull(
                    maybeGetDispatchAction(ControlType.Microphone, state.microphoneState, updatedMicState),
                    maybeGetDispatchAction(ControlType.Camera, state.cameraState, updatedCameraState)
                )
                state.copy(
                    microphoneState = updatedMicState,
                    cameraState = updatedCameraState
                ) + actions
            }
            is Event.SetIsCameraOn -> {
                // Example: Denied with isOn=true becomes Pending, and the action requests camera
                // permission. Denied with isOn=false stays Denied and produces no action.
                val updatedCameraState = state.cameraState.getUpdatedCallControlStateWithUpdatedOnState(
                    on = event.isOn
                )
                val action = getUpdatedActionWithUpdatedOnState(
                    controlType = ControlType.Camera,
                    oldState = state.cameraState,
                    newState = updatedCameraState,
                    on = event.isOn
                )

                state.copy(cameraState = updatedCameraState) + action
            }
            is Event.SetIsMicrophoneOn -> {
                val updatedMicState = state.microphoneState.getUpdatedCallControlStateWithUpdatedOnState(
                    on = event.isOn
                )
                val action = getUpdatedActionWithUpdatedOnState(
                    controlType = ControlType.Microphone,
                    oldState = state.microphoneState,
                    newState = updatedMicState,
                    on = event.isOn
                )

                state.copy(microphoneState = updatedMicState) + action
            }
            is Event.View.ToggleMicEnabledButtonClicked ->
                when (state.microphoneState) {
                    is CallControlState.Disabled -> state.noAction()
                    is CallControlState.Pending, is CallControlState.Denied -> state.copy(microphoneState = CallControlState.Pending) + Action.RequestPermissions(ControlType.Microphone)
                    is CallControlState.Granted -> {
                        // Example: Granted(true) becomes Granted(false). A
                        // DispatchUpdateControlRequest is always sent, and MIC_OFF is tracked only
                        // when trackingProperties is set.
                        val newMicControlState = CallControlState.Granted(!state.microphoneState.isOn)
                        val newState = state.copy(microphoneState = newMicControlState)
                        newState + listOfNotNull(
                            Action.DispatchUpdateControlRequest(
                                ControlType.Microphone,
                                newMicControlState
                            ),
                            state.trackingProperties?.let {
                                Action.TrackControlsActions(
                                    trackingProperties = it,
                                    action = if (newMicControlState.isOn) GuestStarGuestAction.MIC_ON else GuestStarGuestAction.MIC_OFF
                                )
                            }
                        )
                    }
                }
            is Event.View.ToggleCameraEnabledButtonClicked ->
                when (state.cameraState) {
                    is CallControlState.Disabled -> state.noAction()
                    is CallControlState.Pending, is CallControlState.Denied -> state.copy(cameraState = CallControlState.Pending) + Action.RequestPermissions(ControlType.Camera)
                    is CallControlState.Granted -> {
                        // The camera toggle mirrors the microphone toggle: flip Granted, dispatch,
                        // and track CAMERA_ON or CAMERA_OFF when trackingProperties is present.
                        val newCameraControlState = CallControlState.Granted(!state.cameraState.isOn)
                        val newState = state.copy(cameraState = newCameraControlState)
                        newState + listOfNotNull(
                            Action.DispatchUpdateControlRequest(
                                ControlType.Camera,
                                newCameraControlState
                            ),
                            state.trackingProperties?.let {
                                Action.TrackControlsActions(
                                    trackingProperties = it,
                                    action = if (newCameraControlState.isOn) GuestStarGuestAction.CAMERA_ON else GuestStarGuestAction.CAMERA_OFF
                                )
                            }
                        )
                    }
                }
            is Event.View.DisabledToggleCameraEnabledButtonClicked -> state + Action.ShowAudioOnlyEnabledToast
            is Event.View.EndCallButtonClicked -> state + Action.ConfirmEndCall
            is Event.View.SwapCameraButtonClicked -> state + Action.DispatchSwapCameraRequest
        }
    }

    /**
     * Maps a permission result onto a control and leaves it untouched when its grant status
     * already matches, so Granted(false) stays off after a repeated grant.
     */
    private fun CallControlState.getUpdatedCallControlStateAndActionWithPermissionResult(
        result: PermissionEvent.PermissionResult
    ): CallControlState {
        return if (this.isPermissionGranted() != result.isPermissionGranted()) {
            // A Disabled control stays disabled and only updates its remembered flag. For example,
            // Disabled(false) with a grant becomes Disabled(true).
            if (this is CallControlState.Disabled) {
                CallControlState.Disabled(
                    wasPermissionGranted = result.isPermissionGranted()
                )
            } else {
                // For non-disabled controls, a new grant yields Granted(true) and a loss yields
                // Denied, so Granted(true) becomes Denied when access is revoked.
                result.isPermissionGranted().toControlsPermissionState()
            }
        } else {
            this
        }
    }

    /**
     * Tracks access granted only for a control that was Pending and whose permission now reports
     * granted. Denied to granted and Disabled controls are not tracked.
     */
    private fun CallControlState.maybeTrackAccessGranted(
        micPermissions: PermissionEvent.PermissionResult,
        properties: GuestStarParticipationTrackingProperties,
        controlType: ControlType
    ) {
        val permissionGranted = micPermissions.isPermissionGranted()
        if (this.isPermissionGranted() != permissionGranted) {
            if (this is CallControlState.Pending) {
                if (!this.isPermissionGranted() && permissionGranted) {
                    when (controlType) {
                        ControlType.Microphone -> trackGuestActions(properties, GuestStarGuestAction.MIC_ACCESS_GRANTED)
                        ControlType.Camera -> trackGuestActions(properties, GuestStarGuestAction.CAMERA_ACCESS_GRANTED)
                    }
                }
            }
        }
    }

    private fun Boolean.toControlsPermissionState(): CallControlState {
        return if (this) {
            CallControlState.Granted(true)
        } else {
            CallControlState.Denied
        }
    }

    private fun CallControlState.getUpdatedCallControlStateWithUpdatedOnState(
        on: Boolean
    ): CallControlState {
        // Example: Granted(false) with on=true becomes Granted(true). Disabled(true) with on=true
        // becomes Granted(true), which also leaves the disabled state. Disabled(false) with
        // on=true becomes Pending.
        return when (this) {
            is CallControlState.Denied, is CallControlState.Pending -> if (on) CallControlState.Pending else this
            is CallControlState.Granted -> CallControlState.Granted(on)
            is CallControlState.Disabled -> {
                if (this.isPermissionGranted()) {
                    CallControlState.Granted(on)
                } else if (on) {
                    CallControlState.Pending
                } else {
                    this
                }
            }
        }
    }

    /**
     * Chooses the action from the old state. A Granted or previously granted Disabled control
     * always dispatches, even when on matches the current value. Pending, Denied and ungranted
     * Disabled controls request permission only when on is true.
     */
    private fun getUpdatedActionWithUpdatedOnState(
        controlType: ControlType,
        oldState: CallControlState,
        newState: CallControlState,
        on: Boolean
    ): Action? {
        return when (oldState) {
            is CallControlState.Denied, is CallControlState.Pending ->
                if (on) Action.RequestPermissions(controlType) else null
            is CallControlState.Granted -> Action.DispatchUpdateControlRequest(
                controlType,
                newState
            )
            is CallControlState.Disabled -> if (oldState.isPermissionGranted()) {
                Action.DispatchUpdateControlRequest(controlType, newState)
            } else if (on) {
                Action.RequestPermissions(controlType)
            } else {
                null
            }
        }
    }

    private fun CallControlState.getUpdatedCallControlStateWithControlEnabled(
        enabled: Boolean
    ): CallControlState {
        return if (enabled) {
            return if (this is CallControlState.Disabled) {
                // Re-enabling a Disabled control brings it back switched off: Granted(false) when
                // permission was held, else Pending, so turning it on asks for permission first.
                // Controls that are not disabled are returned unchanged.
                if (this.wasPermissionGranted) CallControlState.Granted(false) else CallControlState.Pending
            } else {
                this
            }
        } else {
            // Disabling records the current grant status. For example, Pending becomes
            // Disabled(false) and Granted(true) becomes Disabled(true).
            CallControlState.Disabled(wasPermissionGranted = this.isPermissionGranted())
        }
    }

    /**
     * Returns a dispatch only when isControlOn() differs between the old and new states, so
     * permission-only changes such as Pending to Denied stay silent.
     */
    private fun maybeGetDispatchAction(
        controlType: ControlType,
        oldCallControlState: CallControlState,
        newCallControlState: CallControlState
    ): Action? {
        return if (oldCallControlState.isControlOn() != newCallControlState.isControlOn()) {
            Action.DispatchUpdateControlRequest(controlType, newCallControlState)
        } else {
            null
        }
    }

    @VisibleForTesting
    internal fun handleAction(action: Action) {
        // RequestPermissions leaves the control Pending. The outcome reaches this presenter only
        // through a later PermissionsUpdated event from attach or through one of the public
        // setters.
        when (action) {
            is Action.RequestPermissions -> when (action.controlType) {
                ControlType.Microphone -> permissionsChecker.maybeRequestMicPermissions()
                ControlType.Camera -> permissionsChecker.maybeRequestCameraPermissions()
            }
            is Action.DispatchUpdateControlRequest ->
                when (action.controlType) {
                    ControlType.Microphone -> controlEventDispatcher.pushEvent(
                        ControlEvent.UpdateMicrophoneStateRequested(
                            action.state
                        )
                    )
                    ControlType.Camera -> controlEventDispatcher.pushEvent(
                        ControlEvent.UpdateCameraStateRequested(
                            action.state
                        )
                    )
                }
            is Action.ConfirmEndCall -> controlEventDispatcher.pushEvent(ControlEvent.EndCallRequested)
            is Action.DispatchSwapCameraRequest -> controlEventDispatcher.pushEvent(ControlEvent.SwapCamerasRequested)
            is Action.ShowAudioOnlyEnabledToast -> toastUtil.showLongToast(R.string.guest_star_audio_only_camera_error)
            is Action.TrackControlsActions -> {
                // Toggle tracking runs here, after the state update, unlike the access-granted
                // tracking done inside processStateUpdates.
                trackGuestActions(action.trackingProperties, action.action)
            }
        }
    }

    private fun trackGuestActions(
        properties: GuestStarParticipationTrackingProperties,
        action: GuestStarGuestAction
    ) {
        // Every tracked action reuses the same channel, session, broadcast and screen values from
        // the stored properties.
        guestStarParticipationTracker.trackGuestAction(
            channelId = properties.channelId,
            sessionId = properties.sessionId,
            broadcastId = properties.broadcastId,
            screen = properties.screen,
            action = action
        )
    }
}
