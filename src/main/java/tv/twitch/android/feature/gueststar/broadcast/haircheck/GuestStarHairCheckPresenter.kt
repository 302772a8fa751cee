/*
 * Runs the pre-join "hair check" screen, where a guest sets up microphone and camera before
 * joining a host's session. Session updates, stage events, preview status, control toggles, view
 * clicks and recording-notice acknowledgements are each turned into an UpdateEvent and pushed into
 * one StateMachine. processStateUpdates turns each event into a new State plus Actions.
 * handleAction carries out the side effects, and Action.View actions go to handleViewAction only
 * while a view is attached. Joining takes several steps: the click shows the recording notice;
 * acknowledging it sets WaitingToJoin; then either stored connection info is used to join the
 * stage or the invite is marked ready. When the stage reports Connected, JoinBackStageRequested is
 * emitted on hairCheckEventObserver. Media-setting changes reach the server through a
 * deduplicated, debounced pipeline.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.crashreporter.CrashReporter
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
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.call.GuestStarSnackbarUtil
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter.CallControlState
import tv.twitch.android.feature.gueststar.broadcast.permissions.GuestStarPermissionsChecker
import tv.twitch.android.feature.gueststar.broadcast.preview.GuestStarPreviewPresenter
import tv.twitch.android.feature.gueststar.broadcast.preview.GuestStarPreviewPresenter.PreviewState
import tv.twitch.android.feature.gueststar.callout.GuestStarCalloutPresenter
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionInfoResponse
import tv.twitch.android.shared.gueststar.pub.models.GuestStarCallConnectionModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarInviteReadyState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsErrorCode
import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateErrorCode
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

/**
 * Holds no mutable fields of its own besides two dispatchers; all screen data lives in the
 * StateMachine's State, and every change goes through processStateUpdates.
 */
class GuestStarHairCheckPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val calloutPresenter: GuestStarCalloutPresenter,
    private val crashReporter: CrashReporter,
    private val experience: Experience,
    private val guestStarApi: IGuestStarApi,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarBroadcastModel: GuestStarBroadcastModel,
    private val guestStarRouter: InternalGuestStarRouter,
    private val guestStarSessionStateRepository: GuestStarSessionStateRepository,
    private val guestStarSnackbarUtil: GuestStarSnackbarUtil,
    private val guestStarTokenUtil: GuestStarTokenUtil,
    private val previewCreationStatusProvider: DataProvider<PreviewCreationStatus>,
    private val controlsPresenter: GuestStarControlsPresenter,
    private val permissionChecker: GuestStarPermissionsChecker,
    private val previewPresenter: GuestStarPreviewPresenter,
    private val recordingNoticePresenter: GuestStarRecordingNoticePresenter,
    @Named("ComputationScheduler") private val computationScheduler: Scheduler,
    private val viewDelegateFactory: GuestStarHairCheckViewDelegateFactory,
    private val guestStarParticipationTracker: GuestStarParticipationTracker,
    private val guestStarGuestEntryPoint: GuestStarGuestEntryPoint,
) : RxPresenter<GuestStarHairCheckPresenter.State, GuestStarHairCheckViewDelegate>() {

    /**
     * Fed only by the DispatchUpdateSlotMediaSettings action; observeSlotSettingsUpdateRequests
     * drops repeats, debounces, and then sends the settings to the server.
     */
    private val slotSettingsUpdateEventDispatcher = EventDispatcher<UpdateSlotSettingsParameters>()
    /**
     * The outward channel read through hairCheckEventObserver; the only event pushed here is
     * JoinBackStageRequested, emitted when the NavigateToCallScreen action runs.
     */
    private val hairCheckEventDispatcher = EventDispatcher<HairCheckEvent>()

    /**
     * Mic and camera both start as Denied and the join button as Disabled, so joining stays
     * blocked until a MicStateUpdated reports a granted mic permission. audioLevelRms holds -100
     * until the first MicrophoneLevelsUpdated arrives. The title host is copied from the broadcast
     * model with no creator colour; the first usable session update replaces it.
     * hasTrackedFirstImpression starts false so that first session update also emits the
     * impression.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            sessionId = guestStarBroadcastModel.sessionId,
            sessionState = null,
            stageConnectionState = StageConnectionState.Disconnected,
            hasRequestedMicPermissions = false,
            micState = CallControlState.Denied,
            cameraState = CallControlState.Denied,
            audioLevelRms = -100,
            callConnectionInfo = null,
            titleState = TitleState(
                host = GuestStarUserModel(
                    userId = guestStarBroadcastModel.host.userId,
                    userName = guestStarBroadcastModel.host.userName,
                    displayName = guestStarBroadcastModel.host.displayName,
                    profileImageUrl = guestStarBroadcastModel.host.profileImageUrl,
                    creatorColour = null
                ),
                streamTitle = null
            ),
            joinButtonState = JoinButtonState.Disabled,
            joinButtonText = null,
            isPortraitMode = experience.isPortraitMode(activity),
            hasTrackedFirstImpression = false
        ),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    /**
     * The four child presenters are registered here so they follow this presenter's lifecycle;
     * each is handed a view container later in attach.
     */
    init {
        registerSubPresentersForLifecycleEvents(
            calloutPresenter,
            controlsPresenter,
            previewPresenter,
            recordingNoticePresenter
        )
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // Raw view events go straight into the state machine; JoinBackstageButtonClicked is the
        // one view-delegate click handled by the reducer.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        // Ending the call is not offered on this screen, and observeControlEvents ignores
        // EndCallRequested to match.
        controlsPresenter.setEndCallVisible(false)
        observeGuestStarSessionUpdates()
        observePreviewCreationStatusUpdates()
        observeSlotSettingsUpdateRequests()
        observeRecordingNoticeAcknowledgedUpdates()
        observeStageUpdates()
        observeViewActions()
        // Seeds the control toggles from the launch model before any session data arrives, so the
        // first MicStateUpdated or CameraStateUpdated from the controls reflects these settings.
        setControlsEnabled(guestStarBroadcastModel)

        // Only starts the preview; the texture view arrives later through
        // previewCreationStatusProvider and is handed on in observePreviewCreationStatusUpdates.
        guestStarBroadcasting.initializePreview()
    }

    /**
     * Subscribers receive JoinBackStageRequested with the mic and camera states current at the
     * moment the stage reported Connected.
     */
    fun hairCheckEventObserver(): Flowable<HairCheckEvent> {
        return hairCheckEventDispatcher.eventObserver()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * The recording notice presenter needs this sheet to show the notice that
     * ShowRecordingAcknowledgement opens.
     */
    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        recordingNoticePresenter.registerBottomSheet(bottomSheetViewDelegate)
    }

    /**
     * Child presenters are wired to their sub-containers before super.attach, so they are ready
     * when rendering starts. The preview is told Connected whatever the real stage state is. The
     * reconnection callout is requested on each attach while the model flag is set.
     * observeControlEvents subscribes with DisposeOn.VIEW_DETACHED, so each attach makes a fresh
     * subscription and a detach drops it, which keeps repeated attaches from stacking handlers.
     */
    override fun attach(viewDelegate: GuestStarHairCheckViewDelegate) {
        controlsPresenter.attach(viewDelegate.controlsViewDelegate)
        previewPresenter.setViewDelegateContainer(viewDelegate.previewContainer)
        previewPresenter.updateConnectionState(state = StageConnectionState.Connected)
        previewPresenter.show()
        calloutPresenter.setViewDelegateContainer(viewDelegate.calloutContainer)
        if (guestStarBroadcastModel.showReconnectionToastOnLaunch) {
            stateMachine.pushEvent(UpdateEvent.ReconnectionCalloutRequested)
        }
        observeControlEvents()
        super.attach(viewDelegate)
    }

    /**
     * Pushed on every activation, but the reducer emits RequestMicPermissions only the first time,
     * through hasRequestedMicPermissions.
     */
    override fun onActive() {
        stateMachine.pushEvent(UpdateEvent.MicPermissionsRequested)
        super.onActive()
    }

    /**
     * The state is updated after super handles the change; the reducer asks the experience for
     * orientation again rather than trusting the old value.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        stateMachine.pushEvent(UpdateEvent.ConfigChanged)
    }

    /**
     * Listens to the broadcasting event stream through onActiveAndAttachedObservable and delivers
     * on the main thread. Only connection-state changes and microphone levels change the
     * hair-check state; every other stage event is matched and ignored, so the when stays
     * exhaustive.
     */
    private fun observeStageUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(guestStarBroadcasting.eventObserver())
            .mainThread()
            .directSubscribe { event ->
                when (event) {
                    is StageEvent.ConnectionStateChanged -> {
                        stateMachine.pushEvent(UpdateEvent.GuestStarConnectionStateUpdated(event.state))
                    }
                    is StageEvent.MicrophoneLevelsUpdated -> {
                        // toInt drops any fractional part of the level, for example -42.7 becomes
                        // -42.
                        stateMachine.pushEvent(UpdateEvent.AudioLevelsUpdated(event.audioLevelRms.toInt()))
                    }
                    is StageEvent.RemoteParticipantPublishStateChanged -> {}
                    is StageEvent.BroadcastErrorOccured,
                    is StageEvent.AudioStatsUpdated,
                    is StageEvent.ParticipantJoined,
                    is StageEvent.ParticipantUpdated,
                    is StageEvent.ParticipantLeft,
                    is StageEvent.ParticipantPreviewCreated -> {}
                }
            }
    }

    /**
     * Every repository emission, including NoSession and InvalidSession, is forwarded; the reducer
     * decides between ending the call, removing the user, or refreshing the screen.
     */
    private fun observeGuestStarSessionUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(guestStarSessionStateRepository.stateObserver)
            .directSubscribe { event ->
                stateMachine.pushEvent(UpdateEvent.GuestStarSessionUpdated(session = event))
            }
    }

    /**
     * Only a Created status that carries a non-null texture view updates the preview; every other
     * status, and a Created status with no view, is ignored.
     */
    private fun observePreviewCreationStatusUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(previewCreationStatusProvider.dataObserver())
            .directSubscribe { status ->
                (status as? PreviewCreationStatus.Created)?.let { created ->
                    created.preview?.let { textureView ->
                        previewPresenter.updatePreviewView(textureView)
                    }
                }
            }
    }

    /**
     * distinctUntilChanged uses data-class equality, so pushing identical parameters twice in a
     * row sends nothing new. The 500 ms debounce on the computation scheduler collapses rapid
     * toggles: if the mic goes off and then on within 300 ms, only the second set of parameters is
     * sent, once 500 ms pass with no change. switchMapSingle drops the result of an in-flight call
     * when newer parameters arrive. Both branches map to Unit so they share one type.
     */
    private fun observeSlotSettingsUpdateRequests() {
        slotSettingsUpdateEventDispatcher
            .eventObserver()
            .distinctUntilChanged()
            .debounce(500L, TimeUnit.MILLISECONDS, computationScheduler)
            .switchMapSingle { parameters ->
                // A participant with a slot updates the slot; an invited user updates the invite instead
                val apiCall = parameters.slotId?.let { slotId ->
                    guestStarApi
                        .setGuestStarSlotSettings(
                            sessionId = parameters.sessionId,
                            slotId = slotId,
                            settings = parameters.settings
                        )
                        .doOnSuccess { response ->
                            if (response is SetGuestStarSlotSettingsResponse.Error) {
                                // An Error response still counts as success for the Single; it is
                                // only logged, and no state change or retry follows.
                                Logger.w(LogTag.GUEST_STAR, "Failed to set slot settings: $response")
                            }
                        }
                        .onErrorReturn { error ->
                            Logger.w(LogTag.GUEST_STAR, "Failed to set slot settings: $error")
                            // Turning a thrown error into a value keeps the outer stream alive. If
                            // the error reached switchMapSingle it would end the chain, and every
                            // later settings change would be lost.
                            SetGuestStarSlotSettingsResponse.Error(SetGuestStarSlotSettingsErrorCode.UnknownError)
                        }
                        .map { }
                } ?: guestStarApi
                    .updateGuestStarInviteStatus(
                        sessionId = parameters.sessionId,
                        inviteId = accountManager.userId.toString(),
                        input = parameters.settings
                    )
                    .doOnSuccess { response ->
                        if (response is UpdateGuestStarInviteStateResponse.Error) {
                            // As with the slot branch, an error response is only logged here.
                            Logger.w(LogTag.GUEST_STAR, "Failed to update invite status: $response")
                        }
                    }
                    .onErrorReturn { error ->
                        Logger.w(LogTag.GUEST_STAR, "Failed to update invite status: $error")
                        UpdateGuestStarInviteStateResponse.Error(UpdateGuestStarInviteStateErrorCode.UnknownError)
                    }
                    .map { }

                apiCall.async()
            }.directSubscribe { }
    }

    /**
     * Turns control-bar requests into reducer events; the subscription lives only until the view
     * detaches and is made again on the next attach.
     */
    private fun observeControlEvents() {
        controlsPresenter.controlEventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is GuestStarControlsPresenter.ControlEvent.EndCallRequested -> {
                    // for now, this will not be triggered from within hair check
                }
                is GuestStarControlsPresenter.ControlEvent.SwapCamerasRequested -> {
                    stateMachine.pushEvent(UpdateEvent.SwapCamerasRequested)
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateMicrophoneStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.MicStateUpdated(event.state))
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateCameraStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.CameraStateUpdated(event.state))
                }
            }
        }
    }

    /**
     * An acknowledgement moves the join button to WaitingToJoin and starts either the backstage
     * join or the invite-ready update.
     */
    private fun observeRecordingNoticeAcknowledgedUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(recordingNoticePresenter.recordingNoticeAcknowledgedObserver())
            .directSubscribe {
                stateMachine.pushEvent(UpdateEvent.RecordingNoticeAcknowledged)
            }
    }

    /**
     * The reducer does no I/O; it returns the new State plus zero or more Actions, and
     * handleAction or handleViewAction carries them out afterwards. Where a case needs no action,
     * null or listOfNotNull entries are used in place of an Action.
     */
    private fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            UpdateEvent.ConfigChanged -> {
                state.copy(isPortraitMode = experience.isPortraitMode(activity)).noAction()
            }
            // The flag is set on every push, so only the first push, where the old value is false,
            // adds RequestMicPermissions; later pushes add nothing.
            UpdateEvent.MicPermissionsRequested -> {
                state.copy(hasRequestedMicPermissions = true) +
                    if (!state.hasRequestedMicPermissions) Action.RequestMicPermissions else null
            }

            // State stays the same; only the side effect is requested.
            UpdateEvent.SwapCamerasRequested -> {
                state + Action.SwapCameras
            }
            is UpdateEvent.MicStateUpdated -> {
                // Once the button is WaitingToJoin it stays there. Otherwise the mic permission
                // alone decides it, and the camera plays no part. For example, a Disabled button
                // with a mic that is granted and on becomes Enabled, and SetMicIsMuted(false) is
                // sent. The preview state combines the new mic with the current camera.
                val newMicState = event.micState

                (state.copy(
                    micState = newMicState,
                    joinButtonState =
                        if (state.joinButtonState == JoinButtonState.WaitingToJoin) JoinButtonState.WaitingToJoin else {
                            // A granted but muted mic still enables joining, because this checks
                            // permission, not whether the control is on.
                            if (event.micState.isPermissionGranted()) JoinButtonState.Enabled else JoinButtonState.Disabled
                        }
                ) + Action.UpdatePreviewState(getUpdatedPreviewState(newMicState, state.cameraState))) +
                    Action.SetMicIsMuted(!event.micState.isControlOn()) +
                    if (state.joinButtonState == JoinButtonState.WaitingToJoin) {
                        // Media changes are sent to the server only while waiting to join, using
                        // the slot path if the user has a slot and the invite path if not.
                        Action.DispatchUpdateSlotMediaSettings(
                            parameters = UpdateSlotSettingsParameters(
                                sessionId = state.sessionId,
                                slotId = getLoggedInUserSlotId(state.sessionState),
                                settings = getSlotMediaSettingsInput(newMicState, state.cameraState)
                            )
                        )
                    } else {
                        // Before the user asks to join, toggles change only the local preview and
                        // media, not the server.
                        null
                    }
            }
            is UpdateEvent.CameraStateUpdated -> {
                // The camera never changes the join button; it only updates the preview, the
                // camera enable flag, and, while waiting, the server settings.
                val newCameraState = event.cameraState

                (state.copy(cameraState = newCameraState) + Action.UpdatePreviewState(
                    getUpdatedPreviewState(
                        state.micState,
                        newCameraState
                    )
                )) +
                    Action.SetCameraIsEnabled(isEnabled = event.cameraState.isControlOn()) +
                    if (state.joinButtonState == JoinButtonState.WaitingToJoin) {
                        Action.DispatchUpdateSlotMediaSettings(
                            parameters = UpdateSlotSettingsParameters(
                                sessionId = state.sessionId,
                                slotId = getLoggedInUserSlotId(state.sessionState),
                                settings = getSlotMediaSettingsInput(state.micState, event.cameraState)
                            )
                        )
                    } else {
                        null
                    }
            }
            is UpdateEvent.GuestStarConnectionStateUpdated -> {

                // Disconnected and Connecting are only recorded. Connected asks the host screen to
                // move on and sends the current media settings to the server. Error opens a dialog
                // whose dismissal leaves guest star.
                when (event.connectionState) {
                    StageConnectionState.Disconnected,
                    StageConnectionState.Connecting -> state.copy(stageConnectionState = event.connectionState).noAction()
                    StageConnectionState.Connected -> {
                        // The slot id is read from the last known session; if it is null, the
                        // settings go through the invite path.
                        state.copy(stageConnectionState = event.connectionState) +
                            Action.NavigateToCallScreen(
                                micState = state.micState,
                                cameraState = state.cameraState
                            ) +
                            Action.DispatchUpdateSlotMediaSettings(
                                parameters = UpdateSlotSettingsParameters(
                                    sessionId = state.sessionId,
                                    slotId = getLoggedInUserSlotId(state.sessionState),
                                    settings = getSlotMediaSettingsInput(state.micState, state.cameraState)
                                )
                            )
                    }
                    is StageConnectionState.Error -> {
                        // Nothing else is retried here; the dialog callback in handleAction exits
                        // the feature.
                        state.copy(stageConnectionState = event.connectionState) +
                            Action.ShowJoinErrorDialog
                    }
                }
            }
            is UpdateEvent.AudioLevelsUpdated -> {
                // Stored only for rendering; no action follows.
                state.copy(audioLevelRms = event.audioLevelRms).noAction()
            }
            is UpdateEvent.GuestStarSessionUpdated -> {
                // The smart casts on state.sessionState below work because State is an immutable
                // data class.
                when (val session = event.session) {
                    is GuestStarSessionState.InvalidSession,
                    is GuestStarSessionState.NoSession -> {
                        // Losing a session that was active means the user was taken off the call,
                        // so the removed screen is built from the previous session's host and
                        // participants. If there was no earlier session, or it had already ended,
                        // the call-ended screen is shown instead.
                        state.copy(sessionState = session) +
                            when (state.sessionState) {
                                is GuestStarSessionState.ActiveSession -> Action.ShowUserRemoved(
                                    userRemovedModel = GuestStarUserRemovedModel(
                                        sessionId = state.sessionState.sessionId,
                                        hostChannel = state.sessionState.streamState.host.userModel,
                                        guestUserIds = state.sessionState.participants.map { it.userModel.userId },
                                        showReconnectionCalloutOnLaunch = false
                                    ),
                                    trackingProperties = getTrackingProperties(
                                        state.sessionState,
                                        GuestStarScreen.GUEST_REMOVED
                                    )
                                )
                                is GuestStarSessionState.InvalidSession,
                                is GuestStarSessionState.NoSession,
                                null -> Action.ShowCallEnded
                            }
                    }
                    is GuestStarSessionState.ActiveSession -> {
                        // An active session in which the user is only a Viewer is handled the same
                        // way as being removed.
                        val participationState = session.loggedInUser.participationState
                        when (participationState) {
                            // Unlike the lost-session case, the removal data comes from the new
                            // session.
                            ParticipationState.Viewer -> {
                                state.copy(sessionState = session) +
                                    Action.ShowUserRemoved(
                                        userRemovedModel = GuestStarUserRemovedModel(
                                            sessionId = session.sessionId,
                                            hostChannel = session.streamState.host.userModel,
                                            guestUserIds = session.participants.map { it.userModel.userId },
                                            showReconnectionCalloutOnLaunch = false
                                        ),
                                        trackingProperties = getTrackingProperties(
                                            session,
                                            screen = GuestStarScreen.GUEST_REMOVED
                                        )
                                    )
                            }
                            is ParticipationState.Participant,
                            is ParticipationState.Invited -> {
                                // The user's own participant entry decides the button text: a live
                                // slot reads as going to the live stage, and anything else,
                                // including having no entry, reads as going backstage.
                                val host = session.streamState.host
                                val loggedInUser = session.loggedInUser
                                val loggedInUserParticipant =
                                    session.participants.firstOrNull { it.userModel.userId == loggedInUser.userModel.userId }
                                val liveStatus = loggedInUserParticipant?.isSlotLive == true

                                // callConnectionInfo is taken from a Participant state and becomes
                                // null for Invited. hasTrackedFirstImpression is set on every such
                                // update, so the impression action below is added only once.
                                state.copy(
                                    sessionId = session.sessionId,
                                    sessionState = session,
                                    callConnectionInfo = (participationState as? ParticipationState.Participant)?.callConnectionModel,
                                    titleState = TitleState(
                                        host = host.userModel,
                                        streamTitle = session.streamState.streamTitle
                                    ),
                                    joinButtonText = if (liveStatus) StringResource.fromStringId(R.string.navigate_to_live_stage_button) else StringResource.fromStringId(
                                        R.string.navigate_to_backstage_button
                                    ),
                                    hasTrackedFirstImpression = true
                                ) +
                                    listOfNotNull(
                                        Action.SetTrackingProperties(
                                            trackingProperties = getTrackingProperties(
                                                session,
                                                if (state.joinButtonState == JoinButtonState.WaitingToJoin) GuestStarScreen.WAITING else GuestStarScreen.MEDIA_ACCESS
                                            )
                                        ),
                                        Action.UpdateUserMetadata(user = loggedInUser.userModel),
                                        if (session.participants.any { it.userModel.userId == loggedInUser.userModel.userId } && loggedInUser.participationState !is ParticipationState.Participant) {
                                            // Asked for when the user already appears among the
                                            // participants while their state still says Invited.
                                            // The result arrives as CallConnectionInfoFetched or
                                            // FetchCallConnectionInfoFailed.
                                            Action.FetchCallConnectionInfo(channelId = host.userModel.userId)
                                        } else {
                                            null
                                        },
                                        if (!state.hasTrackedFirstImpression) {
                                            // Emitted only on the first Participant or Invited
                                            // update, using the MEDIA_ACCESS screen.
                                            Action.TrackHairCheckImpressions(
                                                getTrackingProperties(session, GuestStarScreen.MEDIA_ACCESS)
                                            )
                                        } else {
                                            null
                                        },
                                    )
                            }
                        }
                    }
                }
            }
            is UpdateEvent.UpdateGuestInviteStatusFailed -> {
                // Resetting to Enabled from WaitingToJoin lets the user tap join again after the
                // snackbar.
                state.copy(joinButtonState = JoinButtonState.Enabled) +
                    Action.View.ShowUpdateInviteStatusError
            }
            is UpdateEvent.CallConnectionInfoFetched -> {
                // If the user is already waiting, the info is used at once to join. Otherwise it
                // is kept, and RecordingNoticeAcknowledged uses it later.
                state.copy(callConnectionInfo = event.callConnectionInfo) +
                    if (state.joinButtonState == JoinButtonState.WaitingToJoin) {
                        Action.JoinBackstage(callConnectionInfo = event.callConnectionInfo)
                    } else {
                        null
                    }
            }
            is UpdateEvent.FetchCallConnectionInfoFailed -> {
                // As with the invite failure, the button returns to Enabled so joining can be
                // tried again.
                state.copy(joinButtonState = JoinButtonState.Enabled) +
                    Action.View.ShowFetchCallConnectionInfoError
            }
            is UpdateEvent.RecordingNoticeAcknowledged -> {
                // If connection info is already held, the join starts now. Otherwise the invite is
                // marked ready, and the join waits for a later CallConnectionInfoFetched that
                // arrives while the button is WaitingToJoin.
                state.copy(joinButtonState = JoinButtonState.WaitingToJoin) +
                    listOfNotNull(
                        if (state.callConnectionInfo != null) {
                            // already fetched, we can join backstage immediately
                            Action.JoinBackstage(callConnectionInfo = state.callConnectionInfo)
                        } else {
                            // Sent with the current mic and camera state as the slot media
                            // settings.
                            Action.UpdateInviteReadyStatus(
                                sessionId = state.sessionId,
                                micState = state.micState,
                                cameraState = state.cameraState
                            )
                        },
                        (state.sessionState as? GuestStarSessionState.ActiveSession)?.let { activeState ->
                            Action.SetTrackingProperties(getTrackingProperties(activeState, GuestStarScreen.WAITING))
                        }
                    )
            }
            is UpdateEvent.ReconnectionCalloutRequested -> {
                // State stays the same; the callout text is chosen in handleAction.
                state + Action.ShowReconnectionCallout
            }
            // The click itself changes no state; it only opens the recording notice, and the
            // button changes when that notice is acknowledged. Both tracking actions need an
            // active session and are skipped without one.
            UpdateEvent.View.JoinBackstageButtonClicked -> {
                val activeState = state.sessionState as? GuestStarSessionState.ActiveSession
                state +
                    listOfNotNull(
                        Action.ShowRecordingAcknowledgement,
                        if (activeState != null) {
                            Action.TrackHairCheckActions(
                                getTrackingProperties(
                                    activeState,
                                    GuestStarScreen.MEDIA_ACCESS
                                ), GuestStarGuestAction.JOIN_BACKSTAGE
                            )
                        } else {
                            null
                        },
                        if (activeState != null) {
                            Action.TrackHairCheckImpressions(
                                getTrackingProperties(
                                    activeState,
                                    GuestStarScreen.WAITING
                                )
                            )
                        } else {
                            null
                        },
                    )
            }
        }
    }

    /**
     * userId is a String; toInt throws NumberFormatException if the host id is not numeric or does
     * not fit in an Int.
     */
    private fun getTrackingProperties(session: GuestStarSessionState.ActiveSession, screen: GuestStarScreen) =
        GuestStarParticipationTrackingProperties(
            sessionId = session.sessionId,
            channelId = session.streamState.host.userModel.userId.toInt(),
            broadcastId = session.streamState.broadcastId,
            screen = screen
        )

    /**
     * Returns null when the session is not active, when the user is not among the participants, or
     * when their entry has no slot. A null result sends slot-settings updates down the invite
     * path.
     */
    private fun getLoggedInUserSlotId(state: GuestStarSessionState?): String? {
        val activeState = state as? GuestStarSessionState.ActiveSession
        return activeState?.let { sesh ->
            val loggedInUser = sesh.loggedInUser
            sesh.participants
                .firstOrNull { it.userModel.userId == loggedInUser.userModel.userId }
                ?.slotId
        }
    }

    /**
     * Runs each non-view action the reducer produced. View actions fall through to the empty
     * branch at the end and are handled by observeViewActions.
     */
    private fun handleAction(action: Action) {
        when (action) {
            Action.ShowCallEnded -> {
                // Uses the host from the launch model, not from the session state.
                guestStarRouter.showCallEnded(activity, guestStarBroadcastModel.host)
            }
            is Action.ShowUserRemoved -> {
                guestStarRouter.showUserRemovedScreen(activity, action.userRemovedModel)
                trackGuestImpressions(action.trackingProperties)
            }
            // Dismissing the dialog leaves guest star completely; there is no retry path from
            // here.
            Action.ShowJoinErrorDialog -> {
                guestStarRouter.showErrorDialog(
                    activity,
                    StringResource.fromStringId(R.string.guest_star_failed_to_join_dialog_message)
                ) {
                    guestStarRouter.exitGuestStar(activity)
                }
            }
            // Reached at most once per presenter, because of hasRequestedMicPermissions in the
            // reducer.
            Action.RequestMicPermissions -> permissionChecker.maybeRequestMicPermissions()
            is Action.UpdatePreviewState -> previewPresenter.updatePreviewState(action.previewState)
            is Action.UpdateUserMetadata -> previewPresenter.updateParticipant(
                showInBlackAndWhite = false,
                creatorColor = action.user.creatorColour,
                profilePictureUrl = action.user.profileImageUrl
            )
            // The broadcasting layer carries out swap, mute and camera changes; the reducer has
            // already updated the local state and preview.
            Action.SwapCameras -> guestStarBroadcasting.swapCameras()
            is Action.SetMicIsMuted -> guestStarBroadcasting.setIsMicMuted(action.isMuted)
            is Action.SetCameraIsEnabled -> guestStarBroadcasting.setIsCameraEnabled(action.isEnabled)
            is Action.DispatchUpdateSlotMediaSettings -> {
                // Goes through distinctUntilChanged and a 500 ms debounce before any network call.
                slotSettingsUpdateEventDispatcher.pushEvent(action.parameters)
            }
            is Action.FetchCallConnectionInfo -> {
                fetchCallConnectionInfo(action.channelId)
            }
            // The user's acknowledgement comes back through recordingNoticeAcknowledgedObserver as
            // RecordingNoticeAcknowledged.
            Action.ShowRecordingAcknowledgement -> {
                recordingNoticePresenter.show()
            }
            Action.ShowReconnectionCallout -> {
                calloutPresenter.show(
                    title = StringResource.fromStringId(R.string.guest_star_backgrounding_title),
                    description = StringResource.fromStringId(R.string.guest_star_backgrounding_description)
                )
            }
            is Action.JoinBackstage -> {
                // Tags crash reports with the stage and participant before joining, so failures
                // during or after the join carry that context.
                crashReporter.setString(
                    "stage-arn",
                    guestStarTokenUtil.getDecodedStageArn(action.callConnectionInfo.token)
                )
                crashReporter.setString(
                    "participant-id",
                    action.callConnectionInfo.participantId
                )
                // Success or failure of the join is reported later as a
                // StageEvent.ConnectionStateChanged, which the reducer handles.
                guestStarBroadcasting.join(action.callConnectionInfo.token)
            }
            is Action.NavigateToCallScreen -> {
                // Despite the action's name, this only emits JoinBackStageRequested for whoever
                // listens to hairCheckEventObserver.
                dispatchJoinBackstageRequest(action.micState, action.cameraState)
            }
            is Action.UpdateInviteReadyStatus -> {
                updateInviteReadyStatus(action.sessionId, action.micState, action.cameraState)
            }
            is Action.SetTrackingProperties -> {
                controlsPresenter.setTrackingProperties(action.trackingProperties)
            }
            is Action.TrackHairCheckActions -> {
                trackGuestActions(action.trackingProperties, action.action)
            }
            is Action.TrackHairCheckImpressions -> {
                trackGuestImpressions(action.trackingProperties)
            }
            is Action.View -> {}
        }
    }

    /**
     * switchMap follows the current view. While a view is present, the state machine's View
     * actions are paired with it. While none is attached it switches to Flowable.never, so no view
     * action is delivered through this path.
     */
    private fun observeViewActions() {
        viewObserver()
            .switchMap { viewOptional ->
                val viewDelegate = viewOptional.get()
                if (viewDelegate != null) {
                    stateMachine
                        .observeActions()
                        .ofType(Action.View::class.java)
                        .map { viewAction -> viewDelegate to viewAction }
                } else {
                    Flowable.never()
                }
            }
            .directSubscribe { viewActionPair ->
                handleViewAction(viewActionPair.first, viewActionPair.second)
            }
    }

    /**
     * Both failures show the same failed-to-join snackbar; the reducer has already reset the
     * button to Enabled.
     */
    private fun handleViewAction(viewDelegate: GuestStarHairCheckViewDelegate, viewAction: Action.View) {
        when (viewAction) {
            Action.View.ShowFetchCallConnectionInfoError,
            Action.View.ShowUpdateInviteStatusError -> {
                viewDelegate.showSnackbar(
                    guestStarSnackbarUtil.getHairCheckError(
                        StringResource.fromStringId(R.string.guest_star_failed_to_join)
                    )
                )
            }
        }
    }

    /**
     * An Error response and a thrown error both lead to FetchCallConnectionInfoFailed, so the
     * button is re-enabled either way.
     */
    private fun fetchCallConnectionInfo(channelId: String) {
        guestStarApi.getGuestStarCallConnectionInfo(channelId)
            .asyncSubscribe(
                { response ->
                    when (response) {
                        is GuestStarCallConnectionInfoResponse.Success -> {
                            stateMachine.pushEvent(
                                UpdateEvent.CallConnectionInfoFetched(
                                    callConnectionInfo = response.model
                                )
                            )
                        }
                        is GuestStarCallConnectionInfoResponse.Error -> {
                            stateMachine.pushEvent(UpdateEvent.FetchCallConnectionInfoFailed)
                        }
                    }
                },
                {
                    stateMachine.pushEvent(UpdateEvent.FetchCallConnectionInfoFailed)
                }
            )
    }

    /**
     * Called only for NavigateToCallScreen, that is, after the stage reports Connected.
     */
    private fun dispatchJoinBackstageRequest(
        micState: CallControlState,
        cameraState: CallControlState
    ) {
        hairCheckEventDispatcher.pushEvent(
            HairCheckEvent.JoinBackStageRequested(
                micState,
                cameraState
            )
        )
    }

    /**
     * Marks the logged-in user's invite as Ready and sends the current media settings. Success
     * needs no follow-up here. An Error response or a thrown error pushes
     * UpdateGuestInviteStatusFailed, which re-enables the button.
     */
    private fun updateInviteReadyStatus(
        sessionId: String,
        micState: CallControlState,
        cameraState: CallControlState
    ) {
        guestStarApi.updateGuestStarInviteStatus(
            sessionId = sessionId,
            inviteId = accountManager.userId.toString(),
            state = GuestStarInviteReadyState.Ready,
            input = getSlotMediaSettingsInput(
                micState,
                cameraState
            )
        )
            .asyncSubscribe(
                { response ->
                    when (response) {
                        is UpdateGuestStarInviteStateResponse.Success -> {
                            // intentional no-op
                        }
                        is UpdateGuestStarInviteStateResponse.Error -> {
                            stateMachine.pushEvent(UpdateEvent.UpdateGuestInviteStatusFailed)
                        }
                    }
                },
                {
                    stateMachine.pushEvent(UpdateEvent.UpdateGuestInviteStatusFailed)
                }
            )
    }

    /**
     * Order matters: a missing mic permission wins over everything, so a denied mic with the
     * camera on still gives PermissionsNotGranted. A granted mic with the camera on gives
     * CameraPreview, and with the camera off it gives AudioOnly.
     */
    private fun getUpdatedPreviewState(
        micState: CallControlState,
        cameraState: CallControlState
    ) = when {
        !micState.isPermissionGranted() -> PreviewState.PermissionsNotGranted
        cameraState.isControlOn() -> PreviewState.CameraPreview
        else -> PreviewState.AudioOnly
    }

    /**
     * Availability comes from permission and enablement from the control being on. A null state
     * leaves both of its fields null, though every caller here passes non-null states.
     */
    private fun getSlotMediaSettingsInput(
        micState: CallControlState?,
        cameraState: CallControlState?
    ): SlotMediaSettingsInput {
        return SlotMediaSettingsInput(
            isAudioAvailable = micState?.isPermissionGranted(),
            isAudioEnabled = micState?.isControlOn(),
            isVideoAvailable = cameraState?.isPermissionGranted(),
            isVideoEnabled = cameraState?.isControlOn(),
        )
    }

    /**
     * The mic and camera start on only if the model says the guest enabled them; null settings
     * mean off. The camera control stays usable unless the queue is audio-only or the host
     * explicitly disabled video. For example, a null hostQueueInfo and null video settings leave
     * the camera enabled but off.
     */
    private fun setControlsEnabled(model: GuestStarBroadcastModel) {
        controlsPresenter.setIsMicrophoneOn(model.userAudioSettings?.isGuestEnabled == true)
        controlsPresenter.setIsCameraOn(model.userVideoSettings?.isGuestEnabled == true)
        controlsPresenter.setControlsEnabled(
            isMicEnabled = true,
            isCameraEnabled = model.hostQueueInfo?.isAudioOnlyEnabled != true && model.userVideoSettings?.isHostEnabled != false
        )
    }

    /**
     * Used both for ShowUserRemoved and for TrackHairCheckImpressions, with the entry point
     * injected into this presenter.
     */
    private fun trackGuestImpressions(
        properties: GuestStarParticipationTrackingProperties
    ) {
        guestStarParticipationTracker.trackGuestImpression(
            channelId = properties.channelId,
            sessionId = properties.sessionId,
            broadcastId = properties.broadcastId,
            screen = properties.screen,
            guestEntryPoint = guestStarGuestEntryPoint,
        )
    }

    /**
     * Called only for the JOIN_BACKSTAGE action recorded on a join button click.
     */
    private fun trackGuestActions(
        properties: GuestStarParticipationTrackingProperties,
        action: GuestStarGuestAction
    ) {
        guestStarParticipationTracker.trackGuestAction(
            channelId = properties.channelId,
            sessionId = properties.sessionId,
            broadcastId = properties.broadcastId,
            screen = properties.screen,
            action = action,
        )
    }

    /**
     * View subtypes are routed to handleViewAction because they need the view delegate; every
     * other subtype runs in handleAction.
     */
    internal sealed class Action : PresenterAction {
        sealed class View : Action() {
            object ShowUpdateInviteStatusError : View()
            object ShowFetchCallConnectionInfoError : View()
        }

        object RequestMicPermissions : Action()
        /**
         * Computed by getUpdatedPreviewState from the mic and camera states.
         */
        data class UpdatePreviewState(val previewState: PreviewState) : Action()
        data class UpdateUserMetadata(
            val user: GuestStarUserModel
        ) : Action()

        object SwapCameras : Action()
        data class SetCameraIsEnabled(val isEnabled: Boolean) : Action()
        /**
         * Built as the inverse of whether the mic control is on.
         */
        data class SetMicIsMuted(val isMuted: Boolean) : Action()
        /**
         * The parameters are compared by distinctUntilChanged, so identical consecutive values are
         * sent only once.
         */
        data class DispatchUpdateSlotMediaSettings(
            val parameters: UpdateSlotSettingsParameters
        ) : Action()

        data class FetchCallConnectionInfo(val channelId: String) : Action()
        object ShowRecordingAcknowledgement : Action()
        object ShowReconnectionCallout : Action()
        object ShowJoinErrorDialog : Action()
        object ShowCallEnded : Action()
        data class ShowUserRemoved(
            val userRemovedModel: GuestStarUserRemovedModel,
            val trackingProperties: GuestStarParticipationTrackingProperties
        ) : Action()

        /**
         * Carries the token used both for joining and for the crash-report stage tag.
         */
        data class JoinBackstage(val callConnectionInfo: GuestStarCallConnectionModel) : Action()
        /**
         * Holds the mic and camera states at the moment the stage reported Connected.
         */
        data class NavigateToCallScreen(
            val micState: CallControlState,
            val cameraState: CallControlState
        ) : Action()

        /**
         * Sent after the recording notice is acknowledged when no connection info has been fetched
         * yet.
         */
        data class UpdateInviteReadyStatus(
            val sessionId: String,
            val micState: CallControlState,
            val cameraState: CallControlState
        ) : Action()

        data class SetTrackingProperties(val trackingProperties: GuestStarParticipationTrackingProperties) :
            Action()

        data class TrackHairCheckActions(
            val trackingProperties: GuestStarParticipationTrackingProperties,
            val action: GuestStarGuestAction
        ) :
            Action()

        data class TrackHairCheckImpressions(val trackingProperties: GuestStarParticipationTrackingProperties) :
            Action()
    }

    companion object {}

    /**
     * Events this presenter sends outward; consumers subscribe through hairCheckEventObserver.
     */
    sealed class HairCheckEvent {
        data class JoinBackStageRequested(
            val micState: CallControlState,
            val cameraState: CallControlState
        ) : HairCheckEvent()
    }

    /**
     * Rendered by the view delegate on each change. sessionId starts from the launch model and is
     * replaced by each active session's id. callConnectionInfo being non-null decides whether
     * acknowledging the notice joins at once. hasRequestedMicPermissions and
     * hasTrackedFirstImpression are one-way flags that make their actions happen once.
     */
    data class State(
        val sessionId: String,
        val sessionState: GuestStarSessionState?,
        val stageConnectionState: StageConnectionState,
        val hasRequestedMicPermissions: Boolean,
        val micState: CallControlState,
        val cameraState: CallControlState,
        val audioLevelRms: Int,
        val callConnectionInfo: GuestStarCallConnectionModel?,
        val titleState: TitleState,
        val joinButtonState: JoinButtonState,
        val joinButtonText: StringResource?,
        val isPortraitMode: Boolean,
        val hasTrackedFirstImpression: Boolean
    ) : PresenterState,
        ViewDelegateState

    /**
     * The View subtypes are view-delegate events. ReconnectionCalloutRequested and
     * RecordingNoticeAcknowledged also extend View, though this presenter pushes them itself.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object JoinBackstageButtonClicked : View()
        }

        object ReconnectionCalloutRequested : View()
        object RecordingNoticeAcknowledged : View()
        object MicPermissionsRequested : UpdateEvent()
        object ConfigChanged : UpdateEvent()
        data class AudioLevelsUpdated(val audioLevelRms: Int) : UpdateEvent()
        data class GuestStarConnectionStateUpdated(val connectionState: StageConnectionState) :
            UpdateEvent()

        data class CallConnectionInfoFetched(val callConnectionInfo: GuestStarCallConnectionModel) :
            UpdateEvent()

        data class GuestStarSessionUpdated(val session: GuestStarSessionState) : UpdateEvent()
        data class MicStateUpdated(val micState: CallControlState) : UpdateEvent()
        data class CameraStateUpdated(val cameraState: CallControlState) : UpdateEvent()
        object SwapCamerasRequested : UpdateEvent()
        object UpdateGuestInviteStatusFailed : UpdateEvent()
        object FetchCallConnectionInfoFailed : UpdateEvent()
    }

    /**
     * Disabled turns into Enabled once the mic permission is granted. WaitingToJoin follows
     * acknowledgement of the recording notice and stops mic changes from altering the button.
     * Failed invite updates and failed fetches return it to Enabled.
     */
    enum class JoinButtonState {
        Disabled,
        Enabled,
        WaitingToJoin
    }

    /**
     * Starts with the host from the launch model and no title; active sessions replace both.
     */
    data class TitleState(
        val host: GuestStarUserModel,
        val streamTitle: String?
    )

    /**
     * A null slotId routes the update to the invite endpoint instead of the slot endpoint.
     * Equality matters because repeats are dropped before the debounce.
     */
    internal data class UpdateSlotSettingsParameters(
        val sessionId: String,
        val slotId: String?,
        val settings: SlotMediaSettingsInput
    )
}
