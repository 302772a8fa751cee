/*
 * Runs the mobile in-person broadcast screen by turning input from child presenters, the view,
 * back presses and the broadcasting solution into events for one state machine. The reducer
 * returns a new State plus zero or more Actions, and each Action is paired with the attached view
 * delegate and carried out in handleAction through the router, snackbars, child presenters and the
 * broadcasting solution. Broadcasting-solution events take two paths: one becomes state-machine
 * events, and the other is joined with the latest session id and State for tracking and starts or
 * stops a per-minute tracking timer. The broadcast button does nothing until the requirements
 * coordinator has delivered params into State.
 */
package tv.twitch.android.feature.broadcast.irl

import androidx.annotation.StringRes
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.activities.backpress.BackPressManager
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
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.broadcast.irl.controls.IrlActionOverflowMenuPresenter
import tv.twitch.android.feature.broadcast.irl.controls.IrlActionOverflowMenuType
import tv.twitch.android.feature.broadcast.irl.controls.IrlBroadcastControlsEvent
import tv.twitch.android.feature.broadcast.irl.controls.IrlBroadcastControlsPresenter
import tv.twitch.android.feature.broadcast.irl.activityfeed.IrlActivityFeedPresenter
import tv.twitch.android.feature.broadcast.irl.chat.IrlBroadcastChatPresenter
import tv.twitch.android.feature.broadcast.irl.requirements.IrlBroadcastRequirementsCoordinator
import tv.twitch.android.feature.broadcast.irl.routing.InternalIrlBroadcastRouter
import tv.twitch.android.feature.broadcast.irl.tracking.IrlBroadcastTracker
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.broadcast.feedback.form.BroadcastFeedbackFormPresenter
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.ivs.sdk.models.CommonBroadcastException
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toCommonException
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert
import tv.twitch.android.shared.broadcast.models.toOverlayErrorAlertEvent
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.solution.IrlBroadcastSolutionEvent
import tv.twitch.android.shared.broadcast.solution.IvsIrlBroadcasting
import tv.twitch.android.shared.broadcast.tracking.LiveMobileBroadcastTracker
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingModel
import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingConfig
import tv.twitch.android.shared.broadcast.tracking.irlBroadcastSolutionEventToTrackingEvent
import tv.twitch.android.shared.broadcast.ui.BroadcastButtonPresenter
import tv.twitch.android.shared.broadcast.ui.IrlBroadcastPreviewPresenter
import tv.twitch.android.shared.chat.moderation.ModerationActionPresenter
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.stats.StreamStatsPresenter
import tv.twitch.android.shared.creator.stream.info.StreamInfoPreviewPresenter
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread

/**
 * The experience helper, requirements coordinator and back-press manager are used only while the
 * init block runs and are not kept as fields; every other dependency is stored for use in
 * handlers.
 */
class IrlBroadcastPresenter @Inject constructor(
    private val actionOverflowMenuPresenter: IrlActionOverflowMenuPresenter,
    private val activityFeedPresenter: IrlActivityFeedPresenter,
    private val broadcastButtonPresenter: BroadcastButtonPresenter,
    private val chatPresenter: IrlBroadcastChatPresenter,
    private val controlsPresenter: IrlBroadcastControlsPresenter,
    private val currentUserLiveStatusProvider: CurrentUserLiveStatusProvider,
    experienceHelper: Experience.Helper,
    private val internalRouter: InternalIrlBroadcastRouter,
    private val irlBroadcasting: IvsIrlBroadcasting,
    private val liveMobileBroadcastTracker: LiveMobileBroadcastTracker,
    private val minuteBroadcastTrackingProvider: DataProvider<MinuteBroadcastTrackingModel>,
    private val moderationActionPresenter: ModerationActionPresenter,
    private val previewPresenter: IrlBroadcastPreviewPresenter,
    requirementsPresenter: IrlBroadcastRequirementsCoordinator,
    private val sceneUpdater: DataUpdater<Scene>,
    @Named private val sessionIdProvider: DataProvider<String>,
    private val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val streamInfoPreviewPresenter: StreamInfoPreviewPresenter,
    private val streamStatsPresenter: StreamStatsPresenter,
    private val tracker: IrlBroadcastTracker,
    private val broadcastFeedbackFormPresenter: BroadcastFeedbackFormPresenter,
    backPressManager: BackPressManager
) : RxPresenter<IrlBroadcastPresenter.State, IrlBroadcastViewDelegate>() {

    // Only processStateUpdate produces new copies of this state. isFeedbackVisible becomes true
    // when the end-of-stream dialog is confirmed and false when the feedback form sends a view
    // event.
    data class State(
        val irlBroadcastParams: IrlBroadcastParams?,
        val isActionOverflowMenuVisible: Boolean,
        val isLive: Boolean,
        val scene: Scene,
        val isFeedbackVisible: Boolean
    ) : PresenterState, ViewDelegateState

    // View events come from the view delegate through viewEventObserver. The other events are
    // pushed by the subscriptions set up in init, by dialog callbacks or by onActive.
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object ActionOverflowMenuDismissed : View()
            object DismissClicked : View()
            object EditStreamInfoClicked : View()
            data class SwitchSceneClicked(val scene: Scene) : View()
            data class ToggleChatClicked(val isChatVisible: Boolean) : View()
        }

        data class ActionOverflowMenuRequested(val type: IrlActionOverflowMenuType) : Event()
        object BackPressed : Event()
        object BroadcastButtonClicked : Event()
        object FeedbackSubmitted : Event()
        data class IrlBroadcastParamsUpdated(val params: IrlBroadcastParams) : Event()
        data class LiveStatusUpdated(val isLive: Boolean) : Event()
        object OnActive : Event()
        object PhoneVerificationRequired : Event()
        data class SetMutedMicRequested(val isMuted: Boolean) : Event()
        object StreamEndDialogConfirmed : Event()
        data class StreamFatalErrorOccurred(val error: BroadcastSolutionError) : Event()
        data class StreamKeyErrorOccurred(@StringRes val messageResId: Int) : Event()
        data class StreamStartFailed(val error: BroadcastSolutionError?) : Event()
        object SwapCameraLensRequested : Event()
    }

    // Actions carry the side effects chosen by the reducer. handleAction runs them only once a
    // view delegate is present, because several of them need its contentView for snackbars.
    sealed class Action : PresenterAction {
        object ExitIrlBroadcasting : Action()
        object HideActionOverflowMenu : Action()
        object ReinitializeCamera : Action()
        object RouteToStreamInfo : Action()
        data class SetMutedMic(val isMuted: Boolean) : Action()
        data class ShowActionOverflowMenu(val type: IrlActionOverflowMenuType) : Action()
        object ShowStreamEndConfirmationDialog : Action()
        data class ShowStreamStartFailedUi(val exception: CommonBroadcastException?) : Action()
        data class ShowFatalBroadcastErrorUi(val exception: CommonBroadcastException?) : Action()
        data class ShowStreamKeyErrorUi(@StringRes val messageResId: Int) : Action()
        data class ShowStreamRequirementSnackbar(@StringRes val messageResId: Int) : Action()
        data class StartBroadcast(val params: IrlBroadcastParams) : Action()
        object StopBroadcast : Action()
        object SwapCameraLens : Action()
        data class ToggleChatVisibility(val isChatVisible: Boolean) : Action()
        data class UpdateCurrentUserLiveStatus(val isLive: Boolean) : Action()
        data class UpdateScene(val scene: Scene) : Action()
        object ShowPhoneVerificationDialog : Action()
    }

    // The initial state has no params, is not live and uses the CHATTING scene. That scene matches
    // the value pushed to sceneUpdater at the end of init.
    internal val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(
            irlBroadcastParams = null,
            isActionOverflowMenuVisible = false,
            isLive = false,
            scene = Scene.CHATTING,
            isFeedbackVisible = false
        ),
        processor = ::processStateUpdate,
    )

    // Holds the per-minute tracking subscription. It is assigned when StreamStarted arrives and
    // disposed on StreamEnded or FatalErrorOccurred.
    private var minuteBroadcastTimer: Disposable? by AutoDisposeProperty()

    // The order matters. Child presenters get lifecycle events first, then the state machine is
    // registered and view rendering is tied to state changes, and only after that are the event
    // sources subscribed.
    init {
        registerSubPresentersForLifecycleEvents(
            activityFeedPresenter,
            actionOverflowMenuPresenter,
            broadcastButtonPresenter,
            controlsPresenter,
            irlBroadcasting,
            previewPresenter,
            requirementsPresenter,
            streamInfoPreviewPresenter,
            streamStatsPresenter,
            moderationActionPresenter
        )
        // The state machine is registered before any subscription below can push an event into it.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // Back presses go through the reducer, so the live flag decides whether the screen asks
        // for confirmation or exits.
        backPressManager.enableBackPressFor(this) { stateMachine.pushEvent(Event.BackPressed) }
        // The tracker is set up with the solution's broadcaster software and version before
        // observeBroadcastEventsForTracking starts sending events to it.
        liveMobileBroadcastTracker.initialize(
            MobileBroadcastTrackingConfig(
                irlBroadcasting.broadcasterSoftware,
                irlBroadcasting.version
            )
        )

        // Menu clicks are pushed without translation, so the menu presenter's stream already emits
        // this presenter's Event type.
        directSubscribe(actionOverflowMenuPresenter.observeMenuClickEvents()) {
            stateMachine.pushEvent(it)
        }

        directSubscribe(broadcastButtonPresenter.observeButtonClickEvents()) {
            stateMachine.pushEvent(Event.BroadcastButtonClicked)
        }

        // Controls events have their own type and are mapped to state-machine events one for one
        // in onBroadcastControlsEvents.
        directSubscribe(controlsPresenter.observeBroadcastControlsEvents()) {
            onBroadcastControlsEvents(it)
        }

        observeStateMachineActions()

        // New params only replace the stored copy. They are read later when the broadcast button
        // is clicked and when tracking runs.
        directSubscribe(requirementsPresenter.observeIrlBroadcastParams()) {
            stateMachine.pushEvent(Event.IrlBroadcastParamsUpdated(it))
        }

        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }

        experienceHelper.resetOrientation()
        // Solution events pass through mainThread() before being turned into state-machine events.
        // Some of them also update the broadcast button and the live-status provider directly.
        directSubscribe(irlBroadcasting.observeIrlBroadcastSolutionEvents().mainThread()) {
            onIrlBroadcastSolutionEvent(it)
        }

        // This is a second subscription to the same solution event stream, used only for tracking
        // and the minute timer. It is separate from the state-machine path above.
        observeBroadcastEventsForTracking()

        // Puts the shared scene value back to CHATTING so it matches the state machine's initial
        // scene.
        sceneUpdater.pushUpdate(Scene.CHATTING)

        observeBroadcastFeedbackEvents()
    }

    // Each child presenter gets its container from the view delegate. Only the broadcast button,
    // controls, stream info preview and stream stats are shown here. Chat visibility is set later
    // by ToggleChatVisibility and UpdateCurrentUserLiveStatus, and the activity feed's visibility
    // follows the live status.
    override fun attach(viewDelegate: IrlBroadcastViewDelegate) {
        super.attach(viewDelegate)
        activityFeedPresenter.attach(viewDelegate.activityFeedViewDelegate)
        actionOverflowMenuPresenter.setViewDelegateContainer(viewDelegate.actionOverflowMenuContainer)
        broadcastButtonPresenter.setViewDelegateContainer(viewDelegate.broadcastButtonContainer)
        broadcastButtonPresenter.show()
        chatPresenter.setViewDelegateContainer(viewDelegate.chatViewDelegateContainer)
        controlsPresenter.setViewDelegateContainer(viewDelegate.controlsViewDelegateContainer)
        controlsPresenter.show()
        previewPresenter.attach(viewDelegate.previewViewDelegate)
        streamInfoPreviewPresenter.setViewDelegateContainer(viewDelegate.streamInfoPreviewContainer)
        streamInfoPreviewPresenter.show()
        streamStatsPresenter.setViewDelegateContainer(viewDelegate.streamStatsViewDelegate)
        streamStatsPresenter.show()
        broadcastFeedbackFormPresenter.attach(viewDelegate.broadcastFeedbackFormViewDelegate)
    }

    // OnActive is pushed before the page view is tracked and before the base class is told. The
    // reducer reinitializes the camera only when the scene is CHATTING.
    override fun onActive() {
        stateMachine.pushEvent(Event.OnActive)
        tracker.trackPageView()
        super.onActive()
    }

    // Because of switchMap, a new action cancels the pairing of the previous one. If actions
    // arrive while no view delegate is present, only the most recent one is still waiting when a
    // view shows up.
    private fun observeStateMachineActions() {
        // Pair each action with the currently attached view delegate
        directSubscribe(
            stateMachine.observeActions()
                .switchMap { action ->
                    viewObserver()
                        .flatMapMaybe { optionalView ->
                            optionalView.get()?.let { Maybe.just(it) } ?: Maybe.empty()
                        }
                        .map { view -> action to view }
                }
        ) { (action, viewDelegate) -> handleAction(action, viewDelegate) }
    }

    /**
     * Our core state machine reducer for IRL Broadcast.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        // Every branch returns the next state together with zero or more actions, and the actions
        // come out in the order they are added with plus.
        return when (event) {
            is Event.ActionOverflowMenuRequested -> {
                // The flag is set here and cleared by the three View events that hide the menu.
                state.copy(isActionOverflowMenuVisible = true) + Action.ShowActionOverflowMenu(event.type)
            }
            Event.BackPressed -> {
                // Example: while live, a back press asks for confirmation, and stopping happens
                // only through StreamEndDialogConfirmed. When not live, the screen exits right
                // away.
                state + if (state.isLive) Action.ShowStreamEndConfirmationDialog else Action.ExitIrlBroadcasting
            }
            Event.BroadcastButtonClicked -> {
                // getActionFromBroadcastClick can return null. It is added the same way as the
                // null in the OnActive branch, so the click yields no action.
                state + getActionFromBroadcastClick(state)
            }
            is Event.IrlBroadcastParamsUpdated -> {
                // Params only change state here. Starting a broadcast waits for a button click.
                noAction(state.copy(irlBroadcastParams = event.params))
            }
            is Event.LiveStatusUpdated -> {
                // isLive is driven only by StreamStarted and StreamEnded from the solution, plus
                // the forced false on a fatal error. The action passes the new value on to the
                // live-status provider and the chat and feed presenters.
                state.copy(isLive = event.isLive) + Action.UpdateCurrentUserLiveStatus(event.isLive)
            }
            Event.OnActive -> {
                // Example: coming back to the screen while the scene is BRB leaves the camera
                // alone. In CHATTING it is reinitialized.
                state + if (state.scene == Scene.CHATTING) {
                    Action.ReinitializeCamera
                } else {
                    null
                }
            }
            Event.PhoneVerificationRequired -> {
                state + Action.ShowPhoneVerificationDialog
            }
            is Event.SetMutedMicRequested -> {
                state + Action.SetMutedMic(event.isMuted)
            }
            is Event.StreamFatalErrorOccurred -> {
                // A fatal error marks the stream as not live without waiting for a StreamEnded
                // event. The live-status update runs first and the error snackbar second.
                state.copy(isLive = false) + listOf(
                    Action.UpdateCurrentUserLiveStatus(false),
                    Action.ShowFatalBroadcastErrorUi(event.error.toCommonException())
                )
            }
            is Event.StreamStartFailed -> {
                // The error may be null. In that case handleAction falls back to the
                // StartStreamFailedAndCanRetry alert.
                state + Action.ShowStreamStartFailedUi(event.error?.toCommonException())
            }
            is Event.StreamKeyErrorOccurred -> {
                state + Action.ShowStreamKeyErrorUi(event.messageResId)
            }
            Event.StreamEndDialogConfirmed -> {
                // The feedback flag is raised in the same step that stops the broadcast.
                // handleAction also resets the feedback form when it runs StopBroadcast.
                state.copy(isFeedbackVisible = true) + Action.StopBroadcast
            }
            Event.SwapCameraLensRequested -> {
                state + Action.SwapCameraLens
            }
            Event.View.ActionOverflowMenuDismissed -> {
                state.copy(isActionOverflowMenuVisible = false) + Action.HideActionOverflowMenu
            }
            is Event.View.SwitchSceneClicked -> {
                // Example: with scene CHATTING, clicking CHATTING only hides the menu. Clicking
                // BRB stores BRB and emits UpdateScene(BRB), which then mutes the mic.
                val sceneChanged = state.scene != event.scene
                state.copy(
                    isActionOverflowMenuVisible = false,
                    scene = event.scene
                ) + Action.HideActionOverflowMenu + if (sceneChanged) Action.UpdateScene(event.scene) else null
            }
            Event.View.DismissClicked -> {
                state + Action.ExitIrlBroadcasting
            }
            Event.View.EditStreamInfoClicked -> {
                // The menu is hidden before routing, so it is already closed when the user comes
                // back from stream-info editing.
                state.copy(isActionOverflowMenuVisible = false) + Action.HideActionOverflowMenu + Action.RouteToStreamInfo
            }
            is Event.View.ToggleChatClicked -> {
                // The event carries the current visibility and the action carries the opposite.
                // Example: isChatVisible = true produces ToggleChatVisibility(false), which hides
                // chat.
                state.copy(isActionOverflowMenuVisible = false) + Action.HideActionOverflowMenu + Action.ToggleChatVisibility(!event.isChatVisible)
            }
            Event.FeedbackSubmitted -> {
                // This clears only the flag and emits no action.
                noAction(state.copy(isFeedbackVisible = false))
            }
        }
    }

    /**
     * Handler for any actions that are triggered by the state machine.
     * Side effects for the associated action should be performed here.
     */
    private fun handleAction(action: Action, delegate: IrlBroadcastViewDelegate) {
        // Side effects run here in the order the reducer emitted them. Some of them push new
        // events back into the state machine through dialog callbacks.
        when (action) {
            Action.ExitIrlBroadcasting -> {
                internalRouter.exitIrlBroadcasting()
            }
            Action.HideActionOverflowMenu -> {
                actionOverflowMenuPresenter.hide()
            }
            Action.ReinitializeCamera -> {
                irlBroadcasting.initializeCamera()
            }
            Action.RouteToStreamInfo -> {
                internalRouter.routeToEditStreamInfo()
            }
            is Action.SetMutedMic -> {
                irlBroadcasting.setMuted(action.isMuted)
                tracker.trackTapSetMicMuted(action.isMuted)
            }
            is Action.ShowActionOverflowMenu -> {
                actionOverflowMenuPresenter.show(action.type)
            }
            Action.ShowStreamEndConfirmationDialog -> {
                // Confirming the dialog pushes StreamEndDialogConfirmed, which leads to
                // StopBroadcast and shows the feedback form.
                internalRouter.showStreamEndConfirmationDialog { stateMachine.pushEvent(Event.StreamEndDialogConfirmed) }
            }
            is Action.ShowFatalBroadcastErrorUi -> {
                // Show fatal error snackbar. Specific error messages depend on the error provided.
                val errorAlert = action.exception?.toOverlayErrorAlertEvent() ?: BroadcastOverlayErrorAlert.Default
                // When the exception is null or has no specific alert, the Default alert text is
                // shown. The broadcast button then returns to its ready state so the user can try
                // again.
                snackbarHelperWrapper.createErrorSnackbar(delegate.contentView, errorAlert.errorStringRes, 0)
                broadcastButtonPresenter.onReadyToBroadcast()
            }
            Action.ShowPhoneVerificationDialog -> {
                // The button stays disabled while the dialog is up. The dialog's callback
                // re-enables it, routes to phone verification and dismisses the dialog.
                broadcastButtonPresenter.onStartBroadcastDisabled()
                tracker.trackPhoneVerificationRequiredPopup()
                internalRouter.showDialogForPhoneVerification { view ->
                    broadcastButtonPresenter.onReadyToBroadcast()
                    internalRouter.routeToPhoneVerification()
                    view.dismiss()
                }
            }
            is Action.ShowStreamStartFailedUi -> {
                val errorAlert = action.exception?.toOverlayErrorAlertEvent()
                    ?: BroadcastOverlayErrorAlert.StartStreamFailedAndCanRetry
                snackbarHelperWrapper.createErrorSnackbar(delegate.contentView, errorAlert.errorStringRes, 0)
                // Only PreviousStreamDisconnectedImproperly disables the button and pauses its UI
                // updates, with 30 as the argument. onReadyToBroadcast still runs afterwards for
                // every start failure, including this one.
                if (action.exception == CommonBroadcastException.PreviousStreamDisconnectedImproperly) {
                    // Disable the button and pause its UI updates for this error.
                    broadcastButtonPresenter.onStartBroadcastDisabled()
                    broadcastButtonPresenter.pauseButtonUiUpdates(30)
                }
                broadcastButtonPresenter.onReadyToBroadcast()
            }
            is Action.ShowStreamKeyErrorUi -> {
                snackbarHelperWrapper.createErrorSnackbar(delegate.contentView, action.messageResId, 0)
                // Unlike requirement snackbars, stream-key errors leave the broadcast button
                // disabled after the message is shown.
                broadcastButtonPresenter.onStartBroadcastDisabled()
            }
            is Action.ShowStreamRequirementSnackbar -> {
                // Requirement snackbars come from a blank title or category, so the button goes
                // back to ready for another try once the user has fixed them.
                snackbarHelperWrapper.createErrorSnackbar(delegate.contentView, action.messageResId, 0)
                broadcastButtonPresenter.onReadyToBroadcast()
            }
            is Action.StartBroadcast -> {
                irlBroadcasting.start(action.params)
            }
            Action.StopBroadcast -> {
                irlBroadcasting.stop()
                // The feedback form is reset when the stream is stopped, and the reducer made it
                // visible in the same step.
                broadcastFeedbackFormPresenter.resetToDefault()
            }
            Action.SwapCameraLens -> {
                irlBroadcasting.swapCameraLens()
                tracker.trackTapCameraSwap()
            }
            is Action.ToggleChatVisibility -> {
                if (action.isChatVisible) {
                    chatPresenter.show()
                } else {
                    chatPresenter.hide()
                }
            }
            is Action.UpdateCurrentUserLiveStatus -> {
                // The live-status provider is updated before the UI changes below.
                currentUserLiveStatusProvider.setIsMobileBroadcasting(action.isLive)
                // When live, hide the stream info preview and attach chat; otherwise show it and detach chat.
                if (action.isLive) {
                    streamInfoPreviewPresenter.hide()
                    chatPresenter.attach()
                } else {
                    streamInfoPreviewPresenter.show()
                    chatPresenter.detach()
                }
                // The activity feed is visible only while live, for both true and false values.
                activityFeedPresenter.setVisibility(action.isLive)
            }
            is Action.UpdateScene -> {
                sceneUpdater.pushUpdate(action.scene)
                tracker.trackChangeScene(action.scene)
                // The scene is pushed to sceneUpdater, then tracked, and then the mic mute is set
                // from the scene. A manual mute is overwritten whenever the scene actually
                // changes.
                setMutedStateForScene(action.scene)
            }
        }
    }

    /**
     * Handler for controls events emitted by our [IrlBroadcastControlsPresenter].
     */
    private fun onBroadcastControlsEvents(event: IrlBroadcastControlsEvent) {
        // There is exactly one state-machine event for each controls event, and the controls
        // payload is copied unchanged.
        when (event) {
            is IrlBroadcastControlsEvent.ActionOverflowMenuRequested -> {
                stateMachine.pushEvent(Event.ActionOverflowMenuRequested(event.type))
            }
            is IrlBroadcastControlsEvent.SetMicMutedRequested -> {
                stateMachine.pushEvent(Event.SetMutedMicRequested(event.isMuted))
            }
            IrlBroadcastControlsEvent.SwapCameraRequested -> {
                stateMachine.pushEvent(Event.SwapCameraLensRequested)
            }
        }
    }

    // Only stream start, end, start failure and fatal error reach the state machine.
    // StreamInfoReceived goes straight to the live-status provider, and the remaining events are
    // ignored here.
    private fun onIrlBroadcastSolutionEvent(irlBroadcastSolutionEvent: IrlBroadcastSolutionEvent) {
        when (irlBroadcastSolutionEvent) {
            IrlBroadcastSolutionEvent.StreamStarted -> {
                // The button moves to its end-broadcast state before the live-status event is
                // pushed.
                broadcastButtonPresenter.onReadyToEndBroadcast()
                stateMachine.pushEvent(Event.LiveStatusUpdated(true))
            }
            is IrlBroadcastSolutionEvent.StreamEnded -> {
                // The button moves to its stopping state, and LiveStatusUpdated(false) then clears
                // isLive.
                broadcastButtonPresenter.onBroadcastStopping()
                stateMachine.pushEvent(Event.LiveStatusUpdated(false))
            }
            is IrlBroadcastSolutionEvent.StreamInfoReceived -> {
                // The stream id skips the state machine and is never stored in State.
                currentUserLiveStatusProvider.setMobileStreamId(irlBroadcastSolutionEvent.streamId)
            }
            is IrlBroadcastSolutionEvent.StartFailed -> {
                // Generic start failures carry an optional solution error. Stream-key failures are
                // split by their error type below.
                when (irlBroadcastSolutionEvent) {
                    is IrlBroadcastSolutionEvent.StartFailed.Generic -> {
                        stateMachine.pushEvent(Event.StreamStartFailed(irlBroadcastSolutionEvent.error))
                    }
                    is IrlBroadcastSolutionEvent.StartFailed.StreamKey -> {
                        when (irlBroadcastSolutionEvent.streamKeyError) {
                            // Phone verification gets its own dialog. The other two stream-key
                            // errors both become snackbar events, each with its own message
                            // resource.
                            StreamKeyErrorType.PhoneVerificationRequired -> {
                                stateMachine.pushEvent(Event.PhoneVerificationRequired)
                            }
                            StreamKeyErrorType.TwoFactorDisabled -> {
                                stateMachine.pushEvent(
                                    Event.StreamKeyErrorOccurred(R.string.setup_two_factor_auth_description)
                                )
                            }
                            is StreamKeyErrorType.Generic -> {
                                stateMachine.pushEvent(
                                    Event.StreamKeyErrorOccurred(R.string.stream_failed_to_start_error)
                                )
                            }
                        }
                    }
                }
            }
            is IrlBroadcastSolutionEvent.FatalErrorOccurred -> {
                // The error is passed to the reducer, which forces isLive to false.
                stateMachine.pushEvent(Event.StreamFatalErrorOccurred(irlBroadcastSolutionEvent.error))
            }
            is IrlBroadcastSolutionEvent.StartingStream,
            is IrlBroadcastSolutionEvent.BandwidthWarningReceived,
            is IrlBroadcastSolutionEvent.BandwidthStatsReceived,
            is IrlBroadcastSolutionEvent.EncoderFrameProduced,
            is IrlBroadcastSolutionEvent.CameraAccessErrorOccurred -> {
                // no-op
            }
        }
    }

    // A null result means the click does nothing, because params have not arrived from the
    // requirements coordinator. The title is checked before the category, so only one snackbar
    // shows at a time. While live, the click always shows the end confirmation, so the blank
    // checks apply only before starting.
    private fun getActionFromBroadcastClick(state: State): Action? {
        // The first branch returns when params are null, so the later branches read the non-null
        // params of the immutable State. Example: with params loaded, not live, title "Walk" and
        // category "" the result is the category snackbar. With both filled in, the result is
        // StartBroadcast with the same params.
        return when {
            state.irlBroadcastParams == null -> {
                null
            }
            state.isLive -> {
                Action.ShowStreamEndConfirmationDialog
            }
            state.irlBroadcastParams.startBroadcastParams.title.isBlank() -> {
                Action.ShowStreamRequirementSnackbar(R.string.empty_titles_not_allowed)
            }
            state.irlBroadcastParams.startBroadcastParams.categoryName.isBlank() -> {
                Action.ShowStreamRequirementSnackbar(R.string.empty_category_is_not_allowed)
            }
            else -> {
                Action.StartBroadcast(state.irlBroadcastParams)
            }
        }
    }

    // withLatestFrom drops solution events that arrive before the session id and the State have
    // each emitted at least once. Each event is then tracked with the values present at that
    // moment.
    private fun observeBroadcastEventsForTracking() {
        directSubscribe(
            irlBroadcasting.observeIrlBroadcastSolutionEvents()
                .withLatestFrom(
                    sessionIdProvider.dataObserver(),
                    stateObserver()
                ) { irlBroadcastSolutionEvent, sessionId, state ->
                    Triple(irlBroadcastSolutionEvent, sessionId, state)
                }) { (irlBroadcastSolutionEvent, sessionId, state) ->
            // Track mobile broadcast start/end
            val tracking = irlBroadcastSolutionEvent.irlBroadcastSolutionEventToTrackingEvent()
            // A tracking event is sent only when the mapping gives a non-null event and params
            // have been loaded. Both the timer's start and stop below still run when it is not
            // sent.
            NullableUtils.ifNotNull(tracking, state.irlBroadcastParams) { event, broadcastParams ->
                liveMobileBroadcastTracker.trackEvent(
                    event,
                    MobileBroadcastTrackingModel(broadcastParams, BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION),
                    sessionId,
                    null
                )
            }
            // Start/end minute broadcasting timer
            val category = state.irlBroadcastParams?.startBroadcastParams?.categoryName.orEmpty()
            // The category falls back to "" when params are missing, and the timer captures
            // whatever value is passed here.
            updateMinuteBroadcastTimer(irlBroadcastSolutionEvent, sessionId, category)
        }
    }

    // The timer uses the session id and category from the moment StreamStarted arrives. The other
    // per-minute fields come from the latest tracking model at each tick.
    private fun updateMinuteBroadcastTimer(
        irlBroadcastSolutionEvent: IrlBroadcastSolutionEvent,
        sessionId: String,
        category: String
    ) {
        when (irlBroadcastSolutionEvent) {
            // interval emits its first tick one minute after starting, not right away. Ticks
            // before minuteBroadcastTrackingProvider has emitted are dropped by withLatestFrom.
            IrlBroadcastSolutionEvent.StreamStarted -> {
                // Start timer to update minute broadcast event
                minuteBroadcastTimer = Flowable.interval(1, TimeUnit.MINUTES)
                    .withLatestFrom(
                        minuteBroadcastTrackingProvider.dataObserver()
                    ) { _, minuteBroadcastTrackingModel ->
                        minuteBroadcastTrackingModel
                    }.async().subscribe {
                        liveMobileBroadcastTracker.trackMinuteBroadcast(
                            category,
                            it.batteryStatus,
                            sessionId,
                            it.referrerProperties,
                            it.currentScene,
                            it.selectedCamera,
                            it.isChatEnabled
                        )
                    }
            }
            is IrlBroadcastSolutionEvent.StreamEnded,
            is IrlBroadcastSolutionEvent.FatalErrorOccurred -> {
                // A failed start never starts the timer, so only the end of a stream and fatal
                // errors need to stop it.
                minuteBroadcastTimer?.dispose()
            }
            is IrlBroadcastSolutionEvent.StartingStream,
            is IrlBroadcastSolutionEvent.StartFailed,
            is IrlBroadcastSolutionEvent.StreamInfoReceived,
            is IrlBroadcastSolutionEvent.BandwidthWarningReceived,
            is IrlBroadcastSolutionEvent.BandwidthStatsReceived,
            is IrlBroadcastSolutionEvent.EncoderFrameProduced,
            is IrlBroadcastSolutionEvent.CameraAccessErrorOccurred -> {
                // no-op
            }
        }
    }

    // Every view event from the feedback form counts as a submission and clears isFeedbackVisible,
    // whatever the event's content.
    private fun observeBroadcastFeedbackEvents() {
        directSubscribe(broadcastFeedbackFormPresenter.viewEventObserver) {
            stateMachine.pushEvent(Event.FeedbackSubmitted)
        }
    }

    // Only BRB mutes. Example: switching from BRB to CHATTING calls setMuted(false), which unmutes
    // even if the mic was muted by hand earlier.
    private fun setMutedStateForScene(scene: Scene) {
        val isSceneMuted = (scene == Scene.BRB)
        irlBroadcasting.setMuted(isSceneMuted)
    }
}
