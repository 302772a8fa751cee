/*
 * Runs a guest's side of a live multi-party call. A StateMachine turns session updates from the
 * repository, stage events from the broadcasting layer, control presses and lifecycle callbacks
 * into a new State plus a list of Actions. handleActions runs the non-view actions, and
 * observeViewActions applies Action.View ones to whichever view delegate is attached at the time.
 * The host, own-user and optional screenshare tiles have fixed presenters, while each other
 * participant gets a presenter in participantPresenterMap, created on demand and dropped when it
 * leaves the call. Results for the owning screen leave through callEventDispatcher, and slot media
 * changes are debounced through updateSlotSettingsEventDispatcher before reaching the API.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import android.view.TextureView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.ToolbarProvider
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
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.GuestStarLeaveReason
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayEvent
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedModel
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.GuestStarReportExtras
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarStreamState
import tv.twitch.android.shared.gueststar.pub.models.InvalidSessionReason
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.SlotMediaSettingsInput
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * hostPreviewPresenter and userPreviewPresenter are separate injected instances of the same
 * presenter type. participantPreviewProvider supplies a fresh presenter each time get() is called,
 * once for the screenshare tile and once per other participant.
 */
class GuestStarCallPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    buildConfigUtil: BuildConfigUtil,
    communityDebugSharedPrefs: CommunityDebugSharedPreferences,
    private val crashReporter: CrashReporter,
    private val experience: Experience,
    private val callOverlayPresenter: GuestStarCallOverlayPresenter,
    experimentHelper: GuestStarExperiment,
    private val guestStarApi: IGuestStarApi,
    guestStarBroadcastModel: GuestStarBroadcastModel,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarSessionStateRepository: GuestStarSessionStateRepository,
    private val hostPreviewPresenter: GuestStarParticipantPresenter,
    private val userPreviewPresenter: GuestStarParticipantPresenter,
    private val participantPreviewProvider: Provider<GuestStarParticipantPresenter>,
    private val overlayDataProvider: DataProvider<GuestStarParticipantOverlayEvent>,
    private val previewCreationStatusProvider: DataProvider<PreviewCreationStatus>,
    private val guestStarRouter: InternalGuestStarRouter,
    private val toastUtil: ToastUtil,
    private val toolbarProvider: ToolbarProvider,
    private val viewDelegateFactory: GuestStarCallViewDelegateFactory,
    private val guestStarParticipationTracker: GuestStarParticipationTracker,
    private val guestEntryPoint: GuestStarGuestEntryPoint
) : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {
    // Stores the participant presenters so that we can update them when there's changes in the call.
    private val participantPresenterMap = ConcurrentHashMap<String, GuestStarParticipantPresenter>()

    // The call starts Disconnected with no callState. sessionId and publisherNonce come from the
    // broadcast model, and the publisher nonce is later compared against slot-published events.
    // Debug options are offered only when the build's debug config and the community debug
    // preference are both on. The processor and the action handler are both built from this
    // presenter.
    private val stateMachine =
        StateMachine(
            initialState = State(
                sessionId = guestStarBroadcastModel.sessionId,
                publisherNonce = guestStarBroadcastModel.publisherNonce,
                connectionState = StageConnectionState.Disconnected,
                isBackgrounded = false,
                isReconnectRequested = false,
                callState = null,
                isPortraitMode = experience.isPortraitMode(activity),
                isScreenshareSupported = experimentHelper.isScreenshareEnabled,
                debugOptions = DebugOptions(
                    numFakeGuests = 0,
                    isDebugOptionsAvailable = buildConfigUtil.isDebugConfigEnabled() &&
                        communityDebugSharedPrefs.isGuestStarDebugEnabled()
                )
            ),
            processor = ProcessStateUpdatesFunction(this),
            actionHandler = HandleActionsFunction(this)
        )

    // handleActions pushes UpdateSlotSettings here rather than calling the API directly, so
    // observeUpdateSlotSettingsEvents can debounce bursts of toggles into one request.
    val updateSlotSettingsEventDispatcher = EventDispatcher<Action.UpdateSlotSettings>()
    // Carries call outcomes (hair check, call end, connection error, user removed) to whoever
    // subscribes through callEventObserver.
    val callEventDispatcher = EventDispatcher<CallEvent>()

    companion object {
        // Used only by the screenshare-disabled callout check. The subscription cap, the
        // fake-guest cap and isScreenshareShown each use a literal 5 of their own rather than this
        // constant.
        const val CALL_SCREENSHARE_LIMIT = 5
    }

    // Holds the subscription to slot-published events made in sendPublisherNonce.
    // disconnectFromCall disposes it so no nonce events arrive after leaving.
    private var publisherNonceDisposable: Disposable? by AutoDisposeProperty()
    // Starts disabled so back presses pass through until show() enables it. A back press goes
    // through the state machine, which shows the confirm-exit dialog only once a callState exists.
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stateMachine.pushEvent(UpdateEvent.EndCallRequested)
        }
    }

    // Read during construction by the screenshareParticipantPresenter initializer below, so the
    // experiment value is fixed for this presenter's lifetime.
    private val isScreensharingEnabled by lazy { experimentHelper.isScreenshareEnabled }

    // Only created when screensharing is available.
    private val screenshareParticipantPresenter: GuestStarParticipantPresenter? =
        if (isScreensharingEnabled) participantPreviewProvider.get() else null

    // Sub-presenters are registered for lifecycle events before the state machine and the
    // subscriptions are wired, so they receive the same lifecycle callbacks as this presenter.
    init {
        registerSubPresentersForLifecycleEvents(
            callOverlayPresenter,
            hostPreviewPresenter,
            userPreviewPresenter,
        )
        // The screenshare presenter exists only when the experiment is on, so it is registered
        // only then.
        screenshareParticipantPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }

        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChanges()
        // Events emitted by the view delegate (the fake-guest debug buttons) go straight into the
        // state machine.
        directSubscribe(viewEventObserver(), stateMachine::pushEvent)

        observeViewActions()

        // The session, preview-status and overlay streams are switch-mapped onto
        // onActiveAndAttachedObservable. Stage events below are subscribed directly.
        observeGuestStarSessionUpdates()

        observePreviewCreationStatusUpdates()
        observeStageUpdates()

        observeControlsPresenterViewEvents()
        observeParticipantOverlayEvents()
        observeUpdateSlotSettingsEvents()

        // Hides the host toolbar while this screen is active and attached and shows it otherwise;
        // onDestroy also forces it visible.
        directSubscribe(onActiveAndAttachedObservable()) {
            toolbarProvider.setToolbarVisibility(!it.isActiveAndAttached)
        }
    }

    // Returns the presenter for a participant id, creating, registering and marking a new one as
    // Connecting when the map has none.
    private fun getOrCreateGuestParticipantPresenter(participantId: String): GuestStarParticipantPresenter {
        var guestParticipantPresenter = participantPresenterMap[participantId]
        if (guestParticipantPresenter == null) {
            guestParticipantPresenter = participantPreviewProvider.get().also {
                registerSubPresenterForLifecycleEvents(it)
                it.updateConnectionState(StageConnectionState.Connecting)
            }
            // putIfAbsent returns the value already stored, or null when this call stored the new
            // presenter. A non-null result means another caller won, and that stored presenter is
            // returned.
            val result = participantPresenterMap.putIfAbsent(
                participantId,
                guestParticipantPresenter
            )
            if (result != null) {
                guestParticipantPresenter = result
            }
        }
        return guestParticipantPresenter
    }

    // Builds the actions to run when the call session changes.
    private fun getActionsOnSessionUpdated(
        sessionId: String,
        previousConnectionState: StageConnectionState,
        newStreamState: GuestStarStreamState,
        previousState: CallState?,
        newState: CallState,
        isHostReconnecting: Boolean,
        wasCallActive: Boolean,
        isPortraitMode: Boolean,
    ): List<Action> {
        // previousUser is null on the first session update, because callState starts null.
        val previousUser = previousState?.loggedInUser
        val newUser = newState.loggedInUser

        // The guests lists include the logged-in user, so "any guests live" is true when the user
        // or any other participant is in a live slot.
        val previouslyGuestsLive = areAnyGuestsLive(previousState?.guests)
        val newGuestsLive = areAnyGuestsLive(newState.guests)

        // With no previous state, a user who is already live counts as having gone live. A user
        // who is still backstage counts as having gone backstage, so the first session update
        // always triggers exactly one of the two branches below.
        val didGoLive = (previousState == null || !previousState.loggedInUser.isSlotLive)
        && newState.loggedInUser.isSlotLive

        val didGoBackstage = (previousState == null || previousState.loggedInUser.isSlotLive)
        && !newState.loggedInUser.isSlotLive

        // Both values hold isAudioDisabled results, where true means the mic should be off. They
        // are compared for change and then negated into isMicEnabled.
        val wereControlsEnabled = previousUser.isAudioDisabled(
            previouslyGuestsLive
        )
        val areControlsEnabled = newUser.isAudioDisabled(
            newGuestsLive
        )

        val reorderingOperation = getReorderingOperation(previousState, newState)

        // Main ids are the other participants followed by the host. Screenshare ids hold at most
        // one entry.
        val newMainParticipantIds = getRemoteParticipantIds(newState)
        val newScreenshareIds = getScreenshareParticipantIds(newState)
        // Ids present in the previous state but gone from the new one, for both lists. For
        // example, previous main ids [a, b, host] and new ids [a, host] give [b].
        val unsubscribeIds = (
            getRemoteParticipantIds(previousState) - newMainParticipantIds.toSet()
            ) + (
            getScreenshareParticipantIds(previousState) - newScreenshareIds.toSet()
            )

        // takeIf turns each skipped entry into null, and listOfNotNull drops those nulls, so only
        // the applicable actions are returned, in this order.
        return listOfNotNull(
            when {
                // At most one callout or toast is picked here. Going backstage and going live are
                // mutually exclusive, and the third branch covers a user who stays backstage while
                // the guests-live flag flips.
                didGoBackstage -> {
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = sessionId,
                            channelId = newState.host.userModel.userId.toInt(),
                            broadcastId = newState.broadcastId,
                            screen = GuestStarScreen.BACKSTAGE
                        )
                    )
                    // newGuestsLive chooses the callout text: true gives the backstage callout,
                    // false the all-guests-backstage one.
                    getShowBackstageAction(newGuestsLive)
                }
                didGoLive -> {
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = sessionId,
                            channelId = newState.host.userModel.userId.toInt(),
                            broadcastId = newState.broadcastId,
                            screen = GuestStarScreen.LIVE
                        )
                    )
                    Action.ShowLiveToast
                }
                // For example, the user is backstage and the last live guest also goes backstage.
                // The flag goes from true to false, so the all-guests-backstage callout is shown.
                previouslyGuestsLive != newGuestsLive && !newState.loggedInUser.isSlotLive -> getShowBackstageAction(newGuestsLive)
                else -> null
            },
            Action.ReconnectToCall(newState.loggedInUserToken).takeIf {
                // Rejoins with the new token only when the stage is neither Connected nor
                // Connecting, the app is in the foreground, and isReconnectRequested is set. That
                // flag is set by returning from background. For example, after onStart the state
                // has isBackgrounded false and isReconnectRequested true, so the next session
                // update while Disconnected emits ReconnectToCall.
                previousConnectionState !in listOf(
                    StageConnectionState.Connected, StageConnectionState.Connecting
                ) && !isHostReconnecting && wasCallActive
            },
            Action.UpdateStreamMetadata(newStreamState.streamTitle, newStreamState.streamCategory),
            Action.View.UpdateLayoutConfig(
                isPortraitMode = isPortraitMode,
                isScreenshareDisplayed = isScreensharingEnabled && newState.canShowScreenshare
            ).takeIf {
                // Emitted only when screensharing is enabled and canShowScreenshare changed. A
                // null previous state counts as a change, so the first session update always
                // configures the layout.
                isScreensharingEnabled && previousState?.canShowScreenshare != newState.canShowScreenshare
            },
            Action.UpdateParticipants(sessionId, newState),
            Action.MaybeUnsubscribeFromParticipants(unsubscribeIds).takeIf {
                // Subscription changes are sent here only when already Connected. Before that, the
                // Connected transition in processStateUpdates subscribes to the current ids.
                previousConnectionState == StageConnectionState.Connected
            },
            Action.MaybeSubscribeToParticipants(
                newMainParticipantIds,
                newScreenshareIds
            ).takeIf { previousConnectionState == StageConnectionState.Connected },
            Action.SetTrackingProperties(
                GuestStarParticipationTrackingProperties(
                    sessionId = sessionId,
                    channelId = newState.host.userModel.userId.toInt(),
                    broadcastId = newState.broadcastId,
                    screen = if (newState.loggedInUser.isSlotLive) {
                        GuestStarScreen.LIVE
                    } else {
                        GuestStarScreen.BACKSTAGE
                    }
                )
            ),
            Action.View.ShowScreenshareDisabledCallout.takeIf {
                // Shown only on the update where a screenshare first appears, and only if the
                // feature is off or the call is over capacity. For example, 4 others plus the host
                // give 5 main ids, and with 1 screenshare that is 6, which exceeds the limit of 5.
                previousState?.screenshareParticipant == null && newState.screenshareParticipant != null
                    && (
                    !isScreensharingEnabled ||
                        (newMainParticipantIds.size + newScreenshareIds.size > CALL_SCREENSHARE_LIMIT)
                    )
            },
            Action.View.UpdateParticipantPreviews(
                newState.otherParticipants,
                newState.screenshareParticipant,
                reorderingOperation,
                reorderingOperation.loggedInUserParticipant != null,
            ),
            Action.UpdateControlsEnabled(
                isMicEnabled = !areControlsEnabled,
                isCameraEnabled = newUser.videoSettings.isHostEnabled
            )
                .takeIf {
                    // On the first session previousUser is null, so the null-versus-boolean
                    // comparison is true and the controls are always set once. After that they are
                    // set only when the host video flag or the computed mic-disabled value
                    // changes.
                    previousUser?.videoSettings?.isHostEnabled != newUser.videoSettings.isHostEnabled
                        || wereControlsEnabled != areControlsEnabled
                },
            Action.ShowAudioOverrideToast(
                isEnabled = newUser.audioSettings.isHostEnabled
            ).takeIf {
                // The override toasts need a previous user and a changed host flag, so the first
                // session update never shows them.
                previousUser?.audioSettings?.let { previousSettings ->
                    previousSettings.isHostEnabled != newUser.audioSettings.isHostEnabled
                } == true
            },
            Action.ShowVideoOverrideToast(
                isEnabled = newUser.videoSettings.isHostEnabled
            ).takeIf {
                previousUser?.videoSettings?.let { previousSettings ->
                    previousSettings.isHostEnabled != newUser.videoSettings.isHostEnabled
                } == true
            },
        )
    }


    // Chooses which presenter receives per-participant updates: the screenshare tile, the host
    // tile, or a map entry.
    enum class ParticipantType {
        SCREENSHARE,
        HOST,
        GUEST
    }

    // Maps each UpdateEvent onto the next State and the Actions to run.
    internal fun processStateUpdates(state: State, event: UpdateEvent): StateAndAction<State, Action> = when (event) {
        // Only the orientation is re-read. The render pipeline picks up the change from the new
        // state.
        UpdateEvent.ConfigChanged -> {
            state.copy(isPortraitMode = experience.isPortraitMode(activity)).noAction()
        }

        is UpdateEvent.ConnectionStateUpdated -> {
            // Here host holds every remote participant id (the others plus the host), and guests
            // holds the screenshare id, if any.
            val host = getRemoteParticipantIds(state.callState)
            val guests = getScreenshareParticipantIds(state.callState)
            // A pending reconnect request is cleared by Connecting, Connected or Error and kept
            // only through Disconnected, so it survives until the next connection attempt.
            state.copy(
                connectionState = event.state,
                isReconnectRequested = when (event.state) {
                    StageConnectionState.Connecting,
                    StageConnectionState.Connected,
                    is StageConnectionState.Error -> false
                    StageConnectionState.Disconnected -> state.isReconnectRequested
                }
            ) + when (event.state) {
                // state here is the state before this event, so the reconnection toast reflects
                // the request that was pending before the flag is cleared above.
                StageConnectionState.Connected -> {
                    listOf(
                        if (state.isReconnectRequested) Action.ShowReconnectionToast else null,
                        Action.SendGuestStarPublisherNonce(
                            state.sessionId,
                            state.publisherNonce
                        ),
                        Action.MaybeSubscribeToParticipants(host, guests)
                    ).filterNotNull()
                }
                StageConnectionState.Disconnected,
                StageConnectionState.Connecting -> {
                    emptyList()
                }
                is StageConnectionState.Error -> {
                    // A stage connection error ends the call through the error dialog, but leaves
                    // connectionState set to the Error value.
                    listOf(Action.ShowConnectionErrorDialog(GuestStarLeaveReason.UnexpectedError.FatalJoinError))
                }
            }
        }

        is UpdateEvent.PublisherNonceUpdated -> {
            // Another device is publishing for this user when the event is for the same session
            // and the same user id (compared as a string) but carries a different nonce. An event
            // carrying this device's own nonce leaves the state unchanged.
            if (state.sessionId == event.sessionId &&
                accountManager.userId.toString() == event.userId &&
                state.publisherNonce != event.nonce
            ) {
                // Marks the stage disconnected before exiting, so later session updates do not
                // take the reconnect path.
                state.copy(connectionState = StageConnectionState.Disconnected) +
                    Action.ExitGuestStarWhenPublishingOnAnotherDevice
            } else {
                state.noAction()
            }
        }

        is UpdateEvent.OnRemoteParticipantUpdated -> {
            // Resubscribes to the whole current set only when the joined or updated participant is
            // already known in callState. Unknown ids wait for the next session update.
            val remoteParticipantIds = getRemoteParticipantIds(state.callState)
            val screenshareParticipantIds = getScreenshareParticipantIds(state.callState)
            state + Action.MaybeSubscribeToParticipants(
                remoteParticipantIds,
                screenshareParticipantIds
            ).takeIf {
                event.participantId in remoteParticipantIds ||
                    event.participantId in screenshareParticipantIds
            }
        }

        is UpdateEvent.BroadcastErrorOccurred -> {
            // Every broadcast error marks the stage disconnected. The error code only decides
            // between refreshing the session and ending the call.
            state.copy(connectionState = StageConnectionState.Disconnected) + when (event.error.code) {
                // This error code is handled by refreshing the session instead of ending the call
                1026 ->
                    Action.RefreshGuestStarSession
                else ->
                    Action.ShowConnectionErrorDialog(
                        GuestStarLeaveReason.UnexpectedError.OtherFatalError(
                            event.error
                        )
                    )
            }
        }

        is UpdateEvent.IsBackgroundedUpdated -> {
            // isReconnectRequested becomes true only on the background-to-foreground transition;
            // every other transition sets it false. For example, backgrounded true then false
            // gives true, false then true gives false, and false then false gives false.
            state.copy(
                isBackgrounded = event.isBackgrounded,
                isReconnectRequested = state.isBackgrounded && !event.isBackgrounded
            ) + takeIf {
                state.connectionState == StageConnectionState.Connected && event.isBackgrounded
            }?.let {
                Action.DisconnectFromCall(GuestStarLeaveReason.GuestBackgroundedApp)
            }
        }

        is UpdateEvent.ParticipantPreviewCreated -> {
            // A new preview is attached to the matching presenter, which is marked Connected.
            // Previews are then refreshed without a reordering operation, so the tile containers
            // are reassigned but no previews are re-fetched.
            val stageParticipantType = getParticipantType(event.participantId, state.callState)
            state + Action.UpdateParticipantPreview(
                event.participantId,
                stageParticipantType,
                event.preview
            ) + Action.UpdateParticipantConnectionState(
                event.participantId,
                stageParticipantType,
                StageConnectionState.Connected
            ) + Action.View.UpdateParticipantPreviews(
                otherParticipants = state.callState?.otherParticipants.orEmpty(),
                screenshareParticipant = state.callState?.screenshareParticipant
            )
        }

        is UpdateEvent.RemoteParticipantPublishStateUpdated -> {
            state + Action.UpdateParticipantConnectionState(
                event.participantId,
                getParticipantType(event.participantId, state.callState),
                event.state
            )
        }

        is UpdateEvent.ParticipantStatsUpdated -> {
            state + Action.UpdateParticipantStats(
                event.participantId,
                getParticipantType(event.participantId, state.callState),
                event.audioLevelRms
            )
        }

        is UpdateEvent.GuestStarSessionUpdated -> {
            // Read from the state before this event, so it reports whether the user has just come
            // back from background.
            val reconnectRequested = state.isReconnectRequested
            // Built from the previous callState for the invalid-session branch. It is null if no
            // active session was ever seen, and that branch then falls back to
            // DispatchCallEndedEvent.
            val loggedInUser = state.callState?.let { callState ->
                GuestStarUserRemovedModel(
                    state.sessionId,
                    callState.host.userModel,
                    callState.guests.map { it.userModel.userId },
                    reconnectRequested
                )
            }
            when (val sessionState = event.sessionState) {
                is GuestStarSessionState.ActiveSession -> {
                    // Describes the new session's host and participants, used when the user has
                    // been demoted or is missing.
                    val userRemovedModel = GuestStarUserRemovedModel(
                        sessionState.sessionId,
                        sessionState.streamState.host.userModel,
                        sessionState.participants.map { it.userModel.userId },
                        reconnectRequested
                    )
                    when (val participationState = sessionState.loggedInUser.participationState) {
                        is ParticipationState.Invited -> {
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + Action.DispatchShowHairCheckEvent(reconnectRequested)
                        }
                        is ParticipationState.Viewer -> {
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + listOf(
                                Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost),
                                Action.ShowUserRemoved(
                                    userRemovedModel,
                                    state.callState?.let { getTrackingProperties(state.sessionId, it) }
                                )
                            )
                        }
                        is ParticipationState.Participant -> {
                            // If the participant list does not contain the logged-in user, the
                            // removed screen is shown and the function returns without changing
                            // state or disconnecting.
                            val loggedInParticipant = sessionState.participants.firstOrNull {
                                it.userModel.userId == sessionState.loggedInUser.userModel.userId
                            } ?: return state + Action.ShowUserRemoved(
                                userRemovedModel,
                                state.callState?.let { getTrackingProperties(state.sessionId, it) }
                            )

                            // Every participant except the logged-in user. While anyone is live,
                            // backstage participants get isGuestEnabled forced to false. For
                            // example, with A live and B backstage with guest audio on, B's flag
                            // becomes false; with nobody live, the flags are kept.
                            val hostGuestParticipantModels = sessionState.participants
                                .filter { sessionState.loggedInUser.userModel.userId != it.userModel.userId }
                                .map { participant ->
                                    participant.copy(
                                        audioSettings = participant.audioSettings.copy(
                                            isGuestEnabled = if (areAnyGuestsLive(sessionState.participants) && !participant.isSlotLive) {
                                                false
                                            } else {
                                                participant.audioSettings.isGuestEnabled
                                            }
                                        )
                                    )
                                }

                            // Only the first screenshare in the session is used; any others are
                            // ignored.
                            val screenshareParticipant = sessionState.screenshares.firstOrNull()
                            // The remote count passed to isScreenshareShown is the others plus one
                            // for the logged-in user. For example, 3 others give 4, which is below
                            // 5, so a present screenshare can be shown; 4 others give 5, so it
                            // cannot.
                            val callState = CallState(
                                host = sessionState.streamState.host,
                                loggedInUser = loggedInParticipant,
                                loggedInUserToken = participationState.callConnectionModel.token,
                                otherParticipants = hostGuestParticipantModels,
                                screenshareParticipant = screenshareParticipant,
                                broadcastId = sessionState.streamState.broadcastId,
                                canShowScreenshare = isScreenshareShown(
                                    hostGuestParticipantModels.size + 1,
                                    screenshareParticipant?.let { 1 } ?: 0
                                )
                            )

                            // isHostReconnecting receives the backgrounded flag and wasCallActive
                            // receives the reconnect flag, both taken from the state before this
                            // event.
                            state.copy(
                                sessionId = sessionState.sessionId,
                                callState = callState
                            ) + getActionsOnSessionUpdated(
                                sessionId = sessionState.sessionId,
                                previousConnectionState = state.connectionState,
                                newStreamState = sessionState.streamState,
                                previousState = state.callState,
                                newState = callState,
                                isHostReconnecting = state.isBackgrounded,
                                wasCallActive = state.isReconnectRequested,
                                isPortraitMode = state.isPortraitMode
                            )
                        }
                    }
                }
                is GuestStarSessionState.InvalidSession -> {
                    when (sessionState.reason) {
                        // These three reasons are treated as removal. The call is left, and the
                        // removed screen is shown if a call was ever active; otherwise the call
                        // simply ends without tracking.
                        InvalidSessionReason.NotInvited,
                        InvalidSessionReason.NotLoggedIn,
                        InvalidSessionReason.UserRemoved -> {
                            state.copy(
                                connectionState = StageConnectionState.Disconnected
                            ) + listOf(
                                Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost),
                                loggedInUser?.let {
                                    Action.ShowUserRemoved(
                                        it,
                                        state.callState?.let { callState -> getTrackingProperties(state.sessionId, callState) }
                                    )
                                } ?: Action.DispatchCallEndedEvent()
                            )
                        }
                        // A service error shows the error dialog but leaves the state, including
                        // connectionState, unchanged.
                        InvalidSessionReason.ServiceError -> {
                            state + Action.ShowConnectionErrorDialog(GuestStarLeaveReason.UnexpectedError.GuestStarSessionError)
                        }
                    }
                }
                is GuestStarSessionState.NoSession -> {
                    // Without a session the call is left and ended. END tracking is sent only if a
                    // callState existed.
                    state + Action.DisconnectFromCall(GuestStarLeaveReason.RemovedByHost) +
                        Action.DispatchCallEndedEvent(
                            state.callState?.let { getTrackingProperties(state.sessionId, it) }
                        )
                }
            }
        }

        is UpdateEvent.SwapCamerasRequested -> {
            state + Action.SwapCameras
        }

        is UpdateEvent.MicStateUpdated -> {
            // The mic is muted locally at once. The slot settings update is sent only once a
            // callState supplies the slot id, and it carries only the audio fields.
            state + Action.SetMicIsMuted(!event.micState.isControlOn()) + state.callState?.let { callState ->
                Action.UpdateSlotSettings(
                    state.sessionId,
                    callState.loggedInUser.slotId,
                    SlotMediaSettingsInput(
                        isAudioAvailable = event.micState.isPermissionGranted(),
                        isAudioEnabled = event.micState.isControlOn()
                    )
                )
            }
        }

        is UpdateEvent.CameraStateUpdated -> {
            // Same shape as the mic case, but it enables the camera and sends only the video
            // fields.
            state + Action.SetCameraIsEnabled(event.cameraState.isControlOn()) + state.callState?.let { callState ->
                Action.UpdateSlotSettings(
                    state.sessionId,
                    callState.loggedInUser.slotId,
                    SlotMediaSettingsInput(
                        isVideoAvailable = event.cameraState.isPermissionGranted(),
                        isVideoEnabled = event.cameraState.isControlOn()
                    )
                )
            }
        }

        is UpdateEvent.EndCallRequested -> {
            // No dialog is shown before the first active session, because there is no callState to
            // take the user id and slot id from.
            state + state.callState?.let { callState ->
                Action.ShowConfirmExitDialog(
                    getTrackingProperties(state.sessionId, callState),
                    callState.loggedInUser.userModel.userId,
                    callState.loggedInUser.slotId
                )
            }
        }

        UpdateEvent.View.AddFakeGuest -> {
            // For example, 4 other participants and 0 fake guests give a count of 5, which is
            // allowed. The next press would make 6 and shows the error toast.
            val updatedNumFakeGuests = state.debugOptions.numFakeGuests + 1
            val participantCount = updatedNumFakeGuests + (state.callState?.otherParticipants.orEmpty()).size

            // Fake guests and other participants together may not exceed five
            if (participantCount > 5) {
                state + Action.ShowAddFakeGuestErrorToast
            } else {
                state.copy(debugOptions = state.debugOptions.copy(numFakeGuests = updatedNumFakeGuests)).noAction()
            }
        }

        UpdateEvent.View.RemoveFakeGuest -> {
            // The count never goes below zero; pressing remove at zero only shows the error toast.
            val updatedNumFakeGuests = state.debugOptions.numFakeGuests - 1

            if (updatedNumFakeGuests < 0) {
                state + Action.ShowRemoveFakeGuestErrorToast
            } else {
                state.copy(debugOptions = state.debugOptions.copy(numFakeGuests = updatedNumFakeGuests)).noAction()
            }
        }
    }

    // distinctUntilChanged skips a render when the mapped value equals the previous one.
    private fun renderViewOnStateChanges() {
        viewAndStateObserver()
            .map { RenderStateToViewState(it) }
            .distinctUntilChanged()
            .directSubscribe { RenderViewState(it) }
    }

    // Back handling is turned on before the view is inflated, so a back press during inflation
    // already asks to end the call.
    fun show() {
        backPressedCallback.isEnabled = true
        viewDelegateFactory.inflate()
    }

    // Forwards the control states to the overlay, which owns the mic and camera buttons.
    fun setControlStates(
        micState: GuestStarControlsPresenter.CallControlState,
        cameraState: GuestStarControlsPresenter.CallControlState
    ) {
        callOverlayPresenter.setControlStates(micState, cameraState)
    }

    fun callEventObserver(): Flowable<CallEvent> {
        return callEventDispatcher.eventObserver()
    }

    // Each fixed sub-presenter gets its container before super.attach. The host tile starts as
    // Connecting until its stage preview arrives.
    override fun attach(viewDelegate: GuestStarCallViewDelegate) {
        callOverlayPresenter.attach(viewDelegate.guestStarCallOverlayViewDelegate)

        hostPreviewPresenter.run {
            setViewDelegateContainer(viewDelegate.hostContainer)
            updateConnectionState(StageConnectionState.Connecting)
            show()
        }
        screenshareParticipantPresenter?.run {
            setViewDelegateContainer(viewDelegate.screenshareContainer)
            show()
        }
        userPreviewPresenter.run {
            setViewDelegateContainer(viewDelegate.userContainer)
            show()
        }

        super.attach(viewDelegate)
    }

    // The orientation is pushed before the super call so the state has the new orientation when
    // the base class handles the change.
    override fun onConfigurationChanged() {
        stateMachine.pushEvent(UpdateEvent.ConfigChanged)
        super.onConfigurationChanged()
    }

    // onStart and onStop map to the backgrounded flag that drives disconnect-on-background and
    // reconnect-on-return.
    fun onStart() {
        stateMachine.pushEvent(UpdateEvent.IsBackgroundedUpdated(false))
    }

    fun onStop() {
        stateMachine.pushEvent(UpdateEvent.IsBackgroundedUpdated(true))
    }

    // Clears the crash reporter keys for this call and restores the toolbar hidden by the
    // active-and-attached subscription.
    override fun onDestroy() {
        crashReporter.setString("stage-arn", null)
        crashReporter.setString("participant-id", null)
        toolbarProvider.setToolbarVisibility(true)
        super.onDestroy()
    }

    // Overlay refresh and unsubscribe requests go straight to the broadcasting layer without
    // passing through the state machine.
    private fun observeParticipantOverlayEvents() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(overlayDataProvider.dataObserver())
            .directSubscribe {
                when (it) {
                    is GuestStarParticipantOverlayEvent.RefreshParticipantRequested -> {
                        guestStarBroadcasting.maybeSubscribeToParticipant(it.participantId)
                    }
                    is GuestStarParticipantOverlayEvent.UnsubscribeFromParticipant -> {
                        guestStarBroadcasting.maybeUnsubscribeFromParticipant(it.participantId)
                    }
                }
            }
    }

    // Every session state from the repository becomes a GuestStarSessionUpdated event while the
    // presenter is active and attached.
    private fun observeGuestStarSessionUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(guestStarSessionStateRepository.stateObserver)
            .directSubscribe { stateMachine.pushEvent(UpdateEvent.GuestStarSessionUpdated(it)) }
    }

    // Stage events are moved to the main thread before touching presenters or the state machine.
    private fun observeStageUpdates() {
        guestStarBroadcasting.eventObserver()
            .mainThread()
            .directSubscribe {
                when (it) {
                    is StageEvent.ConnectionStateChanged -> {
                        // The connection state goes both to the user's own tile and to the state
                        // machine, which decides on reconnects and subscriptions.
                        userPreviewPresenter.updateConnectionState(it.state)
                        stateMachine.pushEvent(UpdateEvent.ConnectionStateUpdated(it.state))
                    }
                    is StageEvent.RemoteParticipantPublishStateChanged -> {
                        stateMachine.pushEvent(
                            UpdateEvent.RemoteParticipantPublishStateUpdated(
                                it.participantId,
                                it.state
                            )
                        )
                    }
                    is StageEvent.AudioStatsUpdated -> {
                        stateMachine.pushEvent(
                            UpdateEvent.ParticipantStatsUpdated(
                                it.participantId,
                                it.audioLevelRms
                            )
                        )
                    }
                    is StageEvent.MicrophoneLevelsUpdated -> {
                        // The user's own mic level updates the user tile directly, without a state
                        // change.
                        userPreviewPresenter.updateParticipantStats(it.audioLevelRms)
                    }
                    is StageEvent.ParticipantPreviewCreated -> {
                        stateMachine.pushEvent(
                            UpdateEvent.ParticipantPreviewCreated(
                                it.participantId,
                                it.previewView
                            )
                        )
                    }
                    is StageEvent.ParticipantJoined -> {
                        // Joins and updates are treated the same way, and leaving does nothing
                        // here; departures are handled when the session update drops the
                        // participant.
                        stateMachine.pushEvent(UpdateEvent.OnRemoteParticipantUpdated(it.participantId))
                    }
                    is StageEvent.ParticipantUpdated -> {
                        stateMachine.pushEvent(UpdateEvent.OnRemoteParticipantUpdated(it.participantId))
                    }
                    is StageEvent.ParticipantLeft -> {}
                    is StageEvent.BroadcastErrorOccured -> {
                        stateMachine.pushEvent(UpdateEvent.BroadcastErrorOccurred(it.error))
                    }
                }
            }
    }

    // Only a Created status that carries a preview updates the user's own tile. Other statuses are
    // ignored.
    private fun observePreviewCreationStatusUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(previewCreationStatusProvider.dataObserver())
            .directSubscribe {
                (it as? PreviewCreationStatus.Created)
                    ?.preview
                    ?.let { textureView -> userPreviewPresenter.updateParticipantPreview(textureView) }
            }
    }

    // The branches compare by equality in order. With no callState both ids are null, so any
    // non-null id resolves to GUEST, and a null id matches the screenshare branch first.
    private fun getParticipantType(participantId: String?, state: CallState?): ParticipantType {
        val screenshareParticipantId = state?.screenshareParticipant?.participantId
        val hostId = state?.host?.participantId

        return when (participantId) {
            screenshareParticipantId -> ParticipantType.SCREENSHARE
            hostId -> ParticipantType.HOST
            else -> ParticipantType.GUEST
        }
    }

    // The other participants' ids come first and the host's id last. Both parts are empty when
    // state is null.
    private fun getRemoteParticipantIds(state: CallState?) =
        state?.otherParticipants?.map { it.participantId }.orEmpty() + listOfNotNull(state?.host?.participantId)

    private fun getScreenshareParticipantIds(state: CallState?) =
        listOfNotNull(state?.screenshareParticipant?.participantId)

    // A null list counts as nobody live.
    private fun areAnyGuestsLive(guests: List<GuestStarParticipantModel>?) = guests?.any { it.isSlotLive } ?: false

    // When the screenshare is added or removed, every tile is rebound, including the user and the
    // host. Otherwise only a new screenshare and the participants whose index changed are
    // refreshed. For example, old [a, b, c] and new [b, a, c] move a and b; participants that
    // joined or left are not included.
    private fun getReorderingOperation(oldState: CallState?, newState: CallState): ReorderingOperation {
        val screenshareAction = getScreenshareReorderingAction(oldState, newState)
        return if (screenshareAction is ReorderingOperation.ScreenshareAction.Added ||
            screenshareAction == ReorderingOperation.ScreenshareAction.Removed
        ) {
            ReorderingOperation(
                newState.loggedInUser,
                newState.host,
                newState.otherParticipants,
                screenshareAction
            )
        } else {
            val oldParticipants = oldState?.otherParticipants.orEmpty()
            val oldParticipantIdToIndexMap = getParticipantIdToIndexMap(oldParticipants)
            val newParticipantIdToIndexMap = getParticipantIdToIndexMap(newState.otherParticipants)
            val oldScreenshare = oldState?.screenshareParticipant
            val newScreenshare = newState.screenshareParticipant
            val addedScreenshare = if (newScreenshare != null &&
                oldScreenshare?.participantId != newScreenshare.participantId
            ) {
                listOf(newScreenshare)
            } else {
                emptyList()
            }
            val movedParticipants = oldParticipants.filter { participant ->
                val oldIndex = oldParticipantIdToIndexMap[participant.participantId]
                val newIndex = newParticipantIdToIndexMap[participant.participantId]

                oldIndex != null && newIndex != null && oldIndex != newIndex
            }

            ReorderingOperation(null, null, addedScreenshare + movedParticipants, screenshareAction)
        }
    }

    // If ids repeat, toMap keeps the index of the last occurrence.
    private fun getParticipantIdToIndexMap(participants: List<GuestStarParticipantModel>) = participants
        .mapIndexed { index, participant -> participant.participantId to index }
        .toMap()

    // A missing old state counts as false. The result is null when visibility did not change,
    // Added when it became visible with a participant present, and Removed when it became hidden.
    private fun getScreenshareReorderingAction(
        oldState: CallState?,
        newState: CallState
    ): ReorderingOperation.ScreenshareAction? = when {
        (oldState?.canShowScreenshare ?: false) == newState.canShowScreenshare -> null
        else -> when (newState.canShowScreenshare) {
            true -> newState.screenshareParticipant?.let { newParticipant ->
                ReorderingOperation.ScreenshareAction.Added(newParticipant)
            }
            false -> ReorderingOperation.ScreenshareAction.Removed
        }
    }

    // Returns true when the mic should be disabled: always when the model or its audio settings
    // are null, otherwise unless the host allows audio and the user is live or the flag is not
    // true. For example, host allows, user backstage and guests live gives true; host allows, user
    // backstage and nobody live gives false.
    private fun GuestStarParticipantModel?.isAudioDisabled(isScreenshare: Boolean?) = this?.let { model ->
        model.audioSettings?.let {
            !(it.isHostEnabled && (model.isSlotLive || isScreenshare != true))
        }
    } ?: true

    private fun getShowBackstageAction(isInBackstage: Boolean): Action = if (isInBackstage) {
        Action.ShowBackstageCallout(
            StringResource.fromStringId(R.string.guest_star_backstage_callout_title),
            StringResource.fromStringId(R.string.guest_star_backstage_callout_description)
        )
    } else {
        Action.ShowBackstageCallout(
            StringResource.fromStringId(R.string.guest_star_all_guests_backstage_callout_title),
            StringResource.fromStringId(R.string.guest_star_all_guests_backstage_callout_description)
        )
    }


    // switchMap drops the action stream of the previous view delegate when the view changes. While
    // no delegate is present the stream is empty, so view actions are not handled here.
    private fun observeViewActions() {
        viewObserver()
            .switchMap { optionalViewDelegate ->
                optionalViewDelegate.get()?.let { viewDelegate ->
                    stateMachine.observeActions()
                        .ofType(Action.View::class.java)
                        .map { action -> Pair(viewDelegate, action) }
                } ?: Flowable.empty()
            }
            .directSubscribe { (viewDelegate, action) ->
                when (action) {
                    is Action.View.UpdateParticipantPreviews -> {
                        with(action) {
                            // Containers are reassigned and previews refreshed before the
                            // screenshare preview is updated.
                            updateParticipantPreviews(
                                viewDelegate,
                                rebindUserCamera,
                                otherParticipants,
                                reorderingOperation
                            )
                            updateScreensharePreview(screenshareParticipant)
                        }
                    }
                    is Action.View.UpdateLayoutConfig -> {
                        with(action) {
                            viewDelegate.configureForLayout(
                                isPortraitMode,
                                isScreenshareDisplayed
                            )
                        }
                    }
                    is Action.View.ShowScreenshareDisabledCallout -> showScreenshareDisabledCallout()
                }
            }
    }

    internal fun handleActions(action: Action) {
        // Action.View cases are skipped here because observeViewActions applies them against the
        // current view delegate.
        when (action) {
            is Action.View -> Unit // handled in observeViewActions
            is Action.RefreshGuestStarSession ->
                guestStarSessionStateRepository.refreshGuestStarSession()
            is Action.ReconnectToCall -> guestStarBroadcasting.join(action.token)
            is Action.DisconnectFromCall -> disconnectFromCall(action.reason)
            is Action.SendGuestStarPublisherNonce ->
                sendPublisherNonce(action.sessionId, action.nonce)
            is Action.UpdateStreamMetadata ->
                callOverlayPresenter.updateStreamMetadata(action.title, action.category)
            is Action.ExitGuestStarWhenPublishingOnAnotherDevice -> {
                exitGuestStarWhenPublishingOnAnotherDevice()
            }
            is Action.ShowBackstageCallout -> showBackstageCallout(action.title, action.description)
            is Action.ShowLiveToast -> callOverlayPresenter.showLiveToast()
            is Action.ShowReconnectionToast -> callOverlayPresenter.showCallout(StringResource.fromStringId(R.string.guest_star_backgrounding_title), StringResource.fromStringId(R.string.guest_star_backgrounding_description))
            is Action.ShowAudioOverrideToast -> callOverlayPresenter.showAudioOverrideToast(action.isEnabled)
            is Action.ShowVideoOverrideToast -> callOverlayPresenter.showVideoOverrideToast(action.isEnabled)
            is Action.DispatchShowHairCheckEvent ->
                dispatchShowHairCheckEvent(action.wasBackgrounded)
            is Action.UpdateControlsEnabled -> callOverlayPresenter.setControlsEnabled(
                action.isMicEnabled,
                action.isCameraEnabled
            )
            is Action.UpdateParticipants -> {
                // Syncs every fixed presenter and the participant map with the new call state.
                updateParticipants(action.sessionId, action.callState)
            }
            is Action.MaybeSubscribeToParticipants -> {
                maybeSubscribeToParticipants(
                    action.remoteParticipantIds,
                    action.screenshareParticipantIds
                )
            }
            is Action.MaybeUnsubscribeFromParticipants -> {
                maybeUnsubscribeFromParticipants(action.participantIds)
            }
            is Action.UpdateParticipantPreview -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateParticipantPreview(action.preview)
            }
            is Action.UpdateParticipantStats -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateParticipantStats(action.audioLevelRms)
            }
            is Action.UpdateParticipantConnectionState -> {
                presenterForParticipantType(action.participantId, action.participantType)
                    ?.updateConnectionState(action.state)
            }
            is Action.ShowConfirmExitDialog -> showConfirmExitDialog(action.trackingProperties, action.guestUserId, action.slotId)
            is Action.ShowAddFakeGuestErrorToast -> toastUtil.showDebugToast(tv.twitch.android.feature.gueststar.R.string.too_many_participants_added_error)
            is Action.ShowRemoveFakeGuestErrorToast -> toastUtil.showDebugToast(tv.twitch.android.feature.gueststar.R.string.too_few_participants_error)
            is Action.SetCameraIsEnabled -> setCameraIsEnabled(action.isEnabled)
            is Action.SetMicIsMuted -> setMicIsMuted(action.isMuted)
            is Action.SwapCameras -> guestStarBroadcasting.swapCameras()
            is Action.UpdateSlotSettings -> {
                // Routed through the dispatcher so observeUpdateSlotSettingsEvents can debounce it
                // before calling the API.
                updateSlotSettingsEventDispatcher.pushEvent(action)
            }
            is Action.SetTrackingProperties -> callOverlayPresenter.setTrackingProperties(action.trackingProperties)
            is Action.DispatchCallEndedEvent -> {
                // The call-end event is sent first; the END impression is tracked only when
                // tracking properties came with the action.
                callEventDispatcher.pushEvent(CallEvent.CallEndRequested)
                action.trackingProperties?.let { trackingProperties ->
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = trackingProperties.sessionId,
                            channelId = trackingProperties.channelId,
                            broadcastId = trackingProperties.broadcastId,
                            screen = GuestStarScreen.END
                        )
                    )
                }
            }
            is Action.ShowConnectionErrorDialog -> {
                callEventDispatcher.pushEvent(CallEvent.ShowConnectionErrorDialog(action.reason))
            }
            is Action.ShowUserRemoved -> {
                // The removed screen is requested before the GUEST_REMOVED impression is tracked,
                // which happens only if tracking properties are present.
                callEventDispatcher.pushEvent(CallEvent.ShowUserRemoved(action.userRemovedModel))
                action.trackingProperties?.let { trackingProperties ->
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = trackingProperties.sessionId,
                            channelId = trackingProperties.channelId,
                            broadcastId = trackingProperties.broadcastId,
                            screen = GuestStarScreen.GUEST_REMOVED
                        )
                    )
                }
            }
        }
    }

    // The override toast is hidden before the callout is shown.
    private fun showBackstageCallout(title: StringResource, description: StringResource) {
        callOverlayPresenter.hideOverrideToast()
        callOverlayPresenter.showCallout(title, description)
    }

    // Runs on every Connected transition. It tells the API that this device is publishing with its
    // nonce, then watches slot-published events so another device's nonce can be detected.
    private fun sendPublisherNonce(sessionId: String, nonce: String) {
        val joinGuestStarSessionSingle =
            guestStarApi.joinGuestStarSession(sessionId, nonce)

        // Both success and failure of the join call are ignored.
        joinGuestStarSessionSingle.asyncSubscribe(
            { },
            { }
        )

        // Each new subscription replaces the disposable held from a previous Connected transition.
        publisherNonceDisposable = guestStarSessionStateRepository.slotPublishedEventUpdateObserver()
            .safeSubscribe { event ->
                stateMachine.pushEvent(
                    UpdateEvent.PublisherNonceUpdated(
                        event.data.sessionId,
                        event.data.publisherNonce,
                        event.data.slotPublished.userId
                    )
                )
            }
    }

    // Leaves the stage first, then exits the feature and tells the user why.
    private fun exitGuestStarWhenPublishingOnAnotherDevice() {
        guestStarBroadcasting.leave(GuestStarLeaveReason.GuestJoinedOnAnotherDevice)
        guestStarRouter.exitGuestStar(activity)
        toastUtil.showToast(R.string.guest_star_joined_from_another_device)
    }

    // The nonce watcher is disposed before leaving, so a slot-published event that arrives
    // afterwards cannot trigger the other-device exit.
    private fun disconnectFromCall(reason: GuestStarLeaveReason) {
        publisherNonceDisposable?.dispose()
        guestStarBroadcasting.leave(reason)
    }

    // Tile positions follow the order of otherParticipants. Preview views are re-fetched from the
    // broadcasting layer only for the entries named in the reordering operation.
    private fun updateParticipantPreviews(
        viewDelegate: GuestStarCallViewDelegate,
        rebindUserCamera: Boolean,
        otherParticipants: List<GuestStarParticipantModel>,
        reorderingOperation: ReorderingOperation?
    ) {
        // Does nothing when the broadcasting layer has no preview view for the id yet.
        fun updatePreviewInternal(
            participantPresenter: GuestStarParticipantPresenter,
            callPresenter: GuestStarCallPresenter,
            participantId: String
        ) {
            callPresenter.guestStarBroadcasting.getPreviewView(participantId)
                ?.let { participantPresenter.updateParticipantPreview(it) }
        }

        if (rebindUserCamera) {
            guestStarBroadcasting.tryRebindCamera()
        }

        // Participants without a presenter in the map are skipped; updateParticipants creates
        // those presenters.
        otherParticipants.forEachIndexed { index, callParticipantModel ->
            participantPresenterMap[callParticipantModel.participantId]?.let { presenter ->
                presenter.setViewDelegateContainer(
                    viewDelegate.getParticipantContainer(index)
                )
            }
        }
        reorderingOperation?.hostUserParticipant?.participantId?.let { userParticipantId ->
            updatePreviewInternal(hostPreviewPresenter, this, userParticipantId)
        }
        // Screenshare entries in this list have no map entry, so they are passed over here and
        // handled by updateScreensharePreview.
        reorderingOperation?.otherParticipants?.forEach {
            participantPresenterMap[it.participantId]?.let { participantPresenter ->
                it.participantId.let { participantId ->
                    updatePreviewInternal(participantPresenter, this, participantId)
                }
            }
        }
    }

    private fun updateScreensharePreview(participantModel: GuestStarParticipantModel?) {
        // Returns early when there is no screenshare, and does nothing without a screenshare
        // presenter or an available preview.
        val screenshareFrameHost = participantModel?.participantId ?: return
        screenshareParticipantPresenter?.let { presenter ->
            guestStarBroadcasting.getPreviewView(screenshareFrameHost)?.let {
                presenter.updateParticipantPreview(it)
            }
        }
    }

    // The call is left before the hair check is requested, so the new check starts from a
    // disconnected stage.
    private fun dispatchShowHairCheckEvent(wasBackgrounded: Boolean) {
        disconnectFromCall(GuestStarLeaveReason.RemovedByHost)
        callEventDispatcher.pushEvent(CallEvent.HairCheckRequested(wasBackgrounded))
    }

    // The stage camera and the user tile's video flag are changed together so the tile matches
    // what is published.
    private fun setCameraIsEnabled(enabled: Boolean) {
        guestStarBroadcasting.setIsCameraEnabled(enabled, true)
        userPreviewPresenter.setIsVideoEnabled(enabled)
    }

    // The tile's audio flag is the inverse of the muted value.
    private fun setMicIsMuted(muted: Boolean) {
        guestStarBroadcasting.setIsMicMuted(muted)
        userPreviewPresenter.setIsAudioEnabled(!muted)
    }

    /**
     * Returns the correct presenter for the given participant type.
     */
    private fun presenterForParticipantType(
        participantId: String,
        participantType: ParticipantType
    ): GuestStarParticipantPresenter? {
            // A GUEST lookup returns null before the participant's presenter is created, and the
            // caller then drops the update.
            return when (participantType) {
                ParticipantType.HOST -> {
                    hostPreviewPresenter
                }
                ParticipantType.GUEST -> {
                    participantPresenterMap[participantId]
                }
                ParticipantType.SCREENSHARE -> {
                    screenshareParticipantPresenter
                }
            }
    }

    // Receives the session id carried by UpdateParticipants. While any guest (including the
    // logged-in user) is live, every non-live tile is made inactive. For example, if a guest is
    // live and the host is not, the host preview is grayed out.
    private fun updateParticipants(userId: String, callState: CallState) {
        val shouldPreviewsBeGray = areAnyGuestsLive(callState.guests)

        hostPreviewPresenter.updateParticipant(
            callState.host,
            getReportExtrasForCallState(userId, callState),
            isPreviewActive = !(shouldPreviewsBeGray && !callState.host.isSlotLive),
            isOverlayActive = true
        )

        // The screenshare tile is updated and shown only when the call has a screenshare and
        // screensharing created the presenter.
        if (callState.screenshareParticipant != null) {
            screenshareParticipantPresenter?.updateParticipant(
                callState.screenshareParticipant,
                getReportExtrasForCallState(userId, callState),
                isPreviewActive = true,
                isOverlayActive = true
            )
            screenshareParticipantPresenter?.show()
        }
        // The logged-in user's own preview is the only one built with isOverlayActive
        // set to false.
        userPreviewPresenter.updateParticipant(
            callState.loggedInUser,
            getReportExtrasForCallState(userId, callState),
            isPreviewActive = !(shouldPreviewsBeGray && !callState.loggedInUser.isSlotLive),
            isOverlayActive = false
        )
        // Presenters for participants who left are hidden and removed. ConcurrentHashMap lets
        // entries be removed while the map is being iterated.
        val currentParticipantIds = callState.otherParticipants.map { it.participantId }.toSet()
        // clean up previews from presenter map
        participantPresenterMap.forEach { (participantId, presenter) ->
            if (!currentParticipantIds.contains(participantId)) {
                presenter.hide()
                participantPresenterMap.remove(participantId)
            }
        }

        // Runs after the cleanup, so each remaining participant reuses its presenter or gets a new
        // one, then is updated and shown.
        callState.otherParticipants.forEach {
            getOrCreateGuestParticipantPresenter(it.participantId).apply {
                updateParticipant(
                    it,
                    getReportExtrasForCallState(userId, callState),
                    isPreviewActive = !(shouldPreviewsBeGray && !it.isSlotLive),
                    isOverlayActive = true
                )
                show()
            }
        }
    }

    // The host's user id, the id passed in, and the user ids of the other participants plus the
    // logged-in user.
    private fun getReportExtrasForCallState(userId: String, callState: CallState) =
        GuestStarReportExtras(
            callState.host.userModel.userId,
            userId,
            callState.guests.map { it.userModel.userId }
        )

    // Audio and video updates are grouped apart and each group is debounced separately, so a mic
    // change does not cancel a pending camera change. For example, three mic toggles within 500 ms
    // send one request with the last value.
    private fun observeUpdateSlotSettingsEvents() {
        directSubscribe(
            updateSlotSettingsEventDispatcher
                .eventObserver()
                .groupBy { it.input.isAudioEnabled != null }
                .flatMap { it.debounce(500L, TimeUnit.MILLISECONDS) }
        ) {
            updateSlotSettings(it.sessionId, it.slotId, it.input)
        }
    }

    // The request's result is ignored on both success and failure.
    private fun updateSlotSettings(sessionId: String, slotId: String, slotMediaSettingsInput: SlotMediaSettingsInput) {
        asyncSubscribe(
            guestStarApi.setGuestStarSlotSettings(sessionId, slotId, slotMediaSettingsInput),
            onSuccess = {},
            onError = {}
        )
    }

    // Maps each control press onto its state machine event, so every control change passes through
    // processStateUpdates.
    private fun observeControlsPresenterViewEvents() {
        directSubscribe(callOverlayPresenter.controlEventObserver()) { viewEvent ->
            when (viewEvent) {
                GuestStarControlsPresenter.ControlEvent.EndCallRequested -> {
                    stateMachine.pushEvent(UpdateEvent.EndCallRequested)
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateCameraStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.CameraStateUpdated(viewEvent.state))
                }
                is GuestStarControlsPresenter.ControlEvent.UpdateMicrophoneStateRequested -> {
                    stateMachine.pushEvent(UpdateEvent.MicStateUpdated(viewEvent.state))
                }
                GuestStarControlsPresenter.ControlEvent.SwapCamerasRequested -> {
                    stateMachine.pushEvent(UpdateEvent.SwapCamerasRequested)
                }
            }
        }
    }

    // The EXIT_CONFIRMATION impression and LEAVE_BUTTON_CLICK are tracked as soon as the dialog is
    // requested. Confirming ends the session and tracks END plus LEAVE_CONFIRM; cancelling tracks
    // only LEAVE_CANCEL.
    private fun showConfirmExitDialog(
        trackingProperties: GuestStarParticipationTrackingProperties,
        sessionId: String,
        userId: String
    ) {
        guestStarRouter.showConfirmExitDialog(activity, onConfirm = {
            endGuestStarSession(trackingProperties.sessionId, sessionId, userId)

            trackGuestImpressions(trackingProperties.copy(screen = GuestStarScreen.END))
            trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_CONFIRM)
        }, onCancel = {
            trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_CANCEL)
        })

        trackGuestImpressions(trackingProperties.copy(screen = GuestStarScreen.EXIT_CONFIRMATION))
        trackGuestActions(trackingProperties, GuestStarGuestAction.LEAVE_BUTTON_CLICK)
    }

    // The stage is left before the slot removal is requested. CallEndRequested is sent whether the
    // removal succeeds or fails, so the screen always closes.
    private fun endGuestStarSession(channelId: String, sessionId: String, userId: String) {
        // disconnect from the call
        disconnectFromCall(GuestStarLeaveReason.GuestLeftCall)

        // remove guest from slot
        asyncSubscribe(
            guestStarApi.removeUserFromGuestStarSlot(channelId, sessionId, userId),
            onSuccess = { callEventDispatcher.pushEvent(CallEvent.CallEndRequested) },
            onError = {
                callEventDispatcher.pushEvent(CallEvent.CallEndRequested)
            }
        )
    }

    // At most five ids are subscribed, and the rest are explicitly unsubscribed. For example, 6
    // remote ids plus 1 screenshare give 7: the first 5 are subscribed and the last 2
    // unsubscribed, and since the screenshare id comes last it is the first one dropped.
    private fun maybeSubscribeToParticipants(participantIds: List<String>, currentScreenshareParticipantIds: List<String>) {
        val newParticipantIds = participantIds + currentScreenshareParticipantIds
        if (newParticipantIds.size <= 5) {
            guestStarBroadcasting.maybeSubscribeToParticipants(newParticipantIds)
        } else {
            guestStarBroadcasting.maybeSubscribeToParticipants(newParticipantIds.subList(0, 5))
            // unsubscribe from any new participants over the 5 limit
            newParticipantIds.subList(5, newParticipantIds.size).forEach {
                guestStarBroadcasting.maybeUnsubscribeFromParticipant(it)
            }
        }
    }

    // Each id is passed to the broadcasting layer one at a time.
    private fun maybeUnsubscribeFromParticipants(participantIds: List<String>) {
        participantIds.forEach {
            guestStarBroadcasting.maybeUnsubscribeFromParticipant(it)
        }
    }

    private fun showScreenshareDisabledCallout() {
        callOverlayPresenter.showCallout(
            title = StringResource.fromStringId(R.string.guest_star_screenshare_disabled_title),
            description = StringResource.fromStringId(R.string.guest_star_screenshare_disabled_body)
        )
    }

    // Callers pass the session id as the first argument. The host user id is parsed with toInt,
    // which throws if it is not a decimal Int. The screen is LIVE or BACKSTAGE according to the
    // user's slot.
    private fun getTrackingProperties(userId: String, callState: CallState) = GuestStarParticipationTrackingProperties(
        userId,
        callState.host.userModel.userId.toInt(),
        callState.broadcastId,
        if (callState.loggedInUser.isSlotLive) GuestStarScreen.LIVE else GuestStarScreen.BACKSTAGE
    )

    // Impressions include the guest entry point; action tracking below does not.
    private fun trackGuestImpressions(properties: GuestStarParticipationTrackingProperties) {
        guestStarParticipationTracker.trackGuestImpression(
            properties.channelId,
            properties.sessionId,
            properties.broadcastId,
            properties.screen,
            guestEntryPoint
        )
    }

    private fun trackGuestActions(properties: GuestStarParticipationTrackingProperties, action: GuestStarGuestAction) {
        guestStarParticipationTracker.trackGuestAction(
            properties.channelId,
            properties.sessionId,
            properties.broadcastId,
            properties.screen,
            action
        )
    }

    // True only when a screenshare exists and the remote count is below 5. For example, counts (4,
    // 1) give true, (5, 1) give false, and (3, 0) give false.
    private fun isScreenshareShown(
        remoteParticipantCount: Int,
        screenshareParticipantCount: Int
    ) = (screenshareParticipantCount > 0 && remoteParticipantCount < 5)


    // Everything processStateUpdates can ask for. Subclasses of View are applied against the view
    // delegate, and all others run in handleActions.
    sealed class Action : PresenterAction {
        // Both flags are already positive, having been negated from the mic-disabled value and
        // taken from the host video flag.
        data class UpdateControlsEnabled(val isMicEnabled: Boolean, val isCameraEnabled: Boolean) :
            Action()

        object ShowAddFakeGuestErrorToast : Action()
        object ShowRemoveFakeGuestErrorToast : Action()
        // Carries the session id together with the full call state that updateParticipants syncs
        // the presenters to.
        data class UpdateParticipants(val sessionId: String, val callState: CallState) : Action()
        // participantType is resolved when the event is processed, so the target presenter
        // reflects callState at that moment.
        data class UpdateParticipantPreview(
            val participantId: String,
            val participantType: ParticipantType,
            val preview: TextureView
        ) : Action()

        data class UpdateParticipantConnectionState(
            val participantId: String,
            val participantType: ParticipantType,
            val state: StageConnectionState
        ) : Action()

        data class UpdateParticipantStats(
            val participantId: String,
            val participantType: ParticipantType,
            val audioLevelRms: Float
        ) : Action()

        data class ShowVideoOverrideToast(val isEnabled: Boolean) : Action()
        data class ShowAudioOverrideToast(val isEnabled: Boolean) : Action()
        object SwapCameras : Action()
        object ShowReconnectionToast : Action()
        object ShowLiveToast : Action()
        // slotId comes from the logged-in user's slot in the current call state.
        data class ShowConfirmExitDialog(
            val trackingProperties: GuestStarParticipationTrackingProperties,
            val guestUserId: String,
            val slotId: String
        ) : Action()

        // The reason is forwarded unchanged in CallEvent.ShowConnectionErrorDialog.
        data class ShowConnectionErrorDialog(val reason: GuestStarLeaveReason.UnexpectedError) :
            Action()

        // Tracking properties are null when no call state existed, and then no GUEST_REMOVED
        // impression is sent.
        data class ShowUserRemoved(
            val userRemovedModel: GuestStarUserRemovedModel,
            val trackingProperties: GuestStarParticipationTrackingProperties?
        ) : Action()

        data class ShowBackstageCallout(val title: StringResource, val description: StringResource) :
            Action()

        // Sent on each Connected transition with the session id and nonce held in State.
        data class SendGuestStarPublisherNonce(
            val sessionId: String,
            val nonce: String
        ) : Action()

        // The token is the logged-in user's call connection token from the latest active session.
        data class ReconnectToCall(val token: String) : Action()
        data class SetCameraIsEnabled(val isEnabled: Boolean) : Action()
        data class SetMicIsMuted(val isMuted: Boolean) : Action()
        data class SetTrackingProperties(val trackingProperties: GuestStarParticipationTrackingProperties) :
            Action()

        object RefreshGuestStarSession : Action()


        // Defaults to no tracking properties, which skips the END impression.
        data class DispatchCallEndedEvent(
            val trackingProperties: GuestStarParticipationTrackingProperties? = null
        ) : Action()

        // wasBackgrounded carries the reconnect flag from the state at the time of the invited
        // update.
        data class DispatchShowHairCheckEvent(
            val wasBackgrounded: Boolean
        ) : Action()

        // Kept as two lists so maybeSubscribeToParticipants can place the screenshare ids after
        // the remote ids before applying the cap of five.
        data class MaybeSubscribeToParticipants(
            val remoteParticipantIds: List<String>,
            val screenshareParticipantIds: List<String>
        ) : Action()

        // Ids that left since the previous session update, for both the main and screenshare
        // lists.
        data class MaybeUnsubscribeFromParticipants(val participantIds: List<String>) : Action()

        data class DisconnectFromCall(val reason: GuestStarLeaveReason) : Action()

        // Triggered when a slot-published event shows the same user publishing with a different
        // nonce.
        object ExitGuestStarWhenPublishingOnAnotherDevice : Action()

        // Only these actions need the view delegate, so observeViewActions pairs them with it.
        sealed class View : Action() {
            data class UpdateLayoutConfig(
                val isPortraitMode: Boolean,
                val isScreenshareDisplayed: Boolean,
            ) : View()

            // Without a reordering operation only the containers are reassigned. rebindUserCamera
            // defaults to false.
            data class UpdateParticipantPreviews(
                val otherParticipants: List<GuestStarParticipantModel>,
                val screenshareParticipant: GuestStarParticipantModel?,
                val reorderingOperation: ReorderingOperation? = null,
                val rebindUserCamera: Boolean = false,
            ) : View()

            object ShowScreenshareDisabledCallout : View()
        }

        data class UpdateStreamMetadata(
            val title: String,
            val category: String,
        ) : Action()

        // input holds either the audio fields or the video fields, which is what the audio/video
        // grouping in observeUpdateSlotSettingsEvents relies on.
        data class UpdateSlotSettings(
            val sessionId: String,
            val slotId: String,
            val input: SlotMediaSettingsInput,
        ) : Action()
    }

    // Outcomes this presenter cannot finish by itself, delivered through callEventObserver.
    sealed class CallEvent {
        data class HairCheckRequested(val wasBackgrounded: Boolean) : CallEvent()
        object CallEndRequested : CallEvent()
        data class ShowConnectionErrorDialog(
            val reason: GuestStarLeaveReason.UnexpectedError,
        ) : CallEvent()

        data class ShowUserRemoved(
            val userRemovedModel: GuestStarUserRemovedModel,
        ) : CallEvent()
    }


    // Built only from an active session in which the user is a participant. otherParticipants
    // excludes the logged-in user, and canShowScreenshare is computed once, at construction.
    data class CallState(
        val host: GuestStarParticipantModel,
        val loggedInUser: GuestStarParticipantModel,
        val loggedInUserToken: String,
        val otherParticipants: List<GuestStarParticipantModel>,
        val screenshareParticipant: GuestStarParticipantModel?,
        val broadcastId: String?,
        val canShowScreenshare: Boolean,
    ) {
        /**
         * The other participants followed by the logged-in user; used for the guests-live checks
         * and report extras.
         */
        val guests: List<GuestStarParticipantModel>
            get() = otherParticipants + loggedInUser
    }

    /**
     * Represents the reordering operations to apply to the headshot/screenshare slots, if necessary.
     */
    data class ReorderingOperation(
        val loggedInUserParticipant: GuestStarParticipantModel?,
        val hostUserParticipant: GuestStarParticipantModel?,
        val otherParticipants: List<GuestStarParticipantModel>,
        val screenshareAction: ScreenshareAction?,
    ) {
        /**
         * Added carries the screenshare participant that became visible. Removed means the
         * screenshare area was hidden.
         */
        sealed class ScreenshareAction {
            data class Added(val participant: GuestStarParticipantModel) : ScreenshareAction()
            object Removed : ScreenshareAction()
        }
    }

    // numFakeGuests stays between 0 and the cap checked in processStateUpdates.
    data class DebugOptions(
        val numFakeGuests: Int,
        val isDebugOptionsAvailable: Boolean,
    )

    // connectionState mirrors the stage and is forced to Disconnected on leave paths.
    // isReconnectRequested is set only on returning from background and cleared by any connecting,
    // connected or error state.
    data class State(
        val sessionId: String,
        val publisherNonce: String,
        val connectionState: StageConnectionState,
        val isBackgrounded: Boolean,
        val isReconnectRequested: Boolean,
        val callState: CallState?,
        val isPortraitMode: Boolean,
        val isScreenshareSupported: Boolean,
        val debugOptions: DebugOptions
    ) : PresenterState, ViewDelegateState

    // Every input the state machine reacts to, coming from the repository, the stage, the
    // controls, lifecycle callbacks and the view.
    sealed class UpdateEvent : StateUpdateEvent {
        data class GuestStarSessionUpdated(val sessionState: GuestStarSessionState) : UpdateEvent()
        data class MicStateUpdated(val micState: GuestStarControlsPresenter.CallControlState) : UpdateEvent()
        data class CameraStateUpdated(val cameraState: GuestStarControlsPresenter.CallControlState) : UpdateEvent()
        data class IsBackgroundedUpdated(val isBackgrounded: Boolean) : UpdateEvent()
        data class BroadcastErrorOccurred(val error: BroadcastSolutionError) : UpdateEvent()
        data class ConnectionStateUpdated(val state: StageConnectionState) : UpdateEvent()
        data class PublisherNonceUpdated(val sessionId: String, val nonce: String, val userId: String) : UpdateEvent()
        /**
         * Also ViewDelegateEvents, so the view delegate can emit them into the state machine
         * through viewEventObserver.
         */
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object AddFakeGuest : View()
            object RemoveFakeGuest : View()
        }
        object EndCallRequested : UpdateEvent()
        object SwapCamerasRequested : UpdateEvent()
        object ConfigChanged : UpdateEvent()
        data class ParticipantPreviewCreated(val participantId: String, val preview: TextureView) : UpdateEvent()
        data class ParticipantStatsUpdated(val participantId: String, val audioLevelRms: Float) : UpdateEvent()
        data class OnRemoteParticipantUpdated(val participantId: String) : UpdateEvent()
        data class RemoteParticipantPublishStateUpdated(val participantId: String, val state: StageConnectionState) : UpdateEvent()
    }
}
