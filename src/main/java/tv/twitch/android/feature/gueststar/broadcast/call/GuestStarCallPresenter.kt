package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayEvent
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.GuestStarStreamState
import tv.twitch.android.util.ToastUtil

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

    private val stateMachine =
        StateMachine(
            initialState = State(
                sessionId = guestStarBroadcastModel.sessionId,
                publisherNonce = guestStarBroadcastModel.publisherNonce,
                connectionState = StageConnectionState.Disconnected,
                isHost = false,
                isHostReconnecting = false,
                callState = null,
                isPortraitMode = experience.isPortraitMode(activity),
                canScreenshare = experimentHelper.isScreenshareEnabled,
                debugOptions = DebugOptions(
                    privacyModeClicks = 0,
                    debugModeEnabled = buildConfigUtil.isDebugConfigEnabled() &&
                        communityDebugSharedPrefs.isGuestStarDebugEnabled
                )
            ),
            transition = ::transitionHandler,
            effectHandler = ::effectHandler
        )

    val updateSlotSettingsEventDispatcher = EventDispatcher<Action.UpdateSlotSettings>()
    val callEventDispatcher = EventDispatcher<CallEvent>()

    companion object {
        // This caps the combined count of main and screenshare participant tracks before the
        // screenshare-disabled callout is shown.
        const val CALL_SCREENSHARE_LIMIT = 5
    }

    private var publisherNonceDisposable: Disposable? by AutoDisposeProperty()
    // The callback starts disabled, so back presses pass through until it is enabled. Once
    // enabled, a back press asks to end the call instead of leaving the screen.
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stateMachine.pushEvent(UpdateEvent.EndCallRequested)
        }
    }

    // This is read during construction by screenshareParticipantPresenter, so the experiment value
    // is fixed for the presenter's lifetime.
    private val isScreensharingEnabled by lazy { experimentHelper.isScreenshareEnabled }

    // Only created when screensharing is available.
    private val screenshareParticipantPresenter: GuestStarParticipantPresenter? =
        if (isScreensharingEnabled) participantPreviewProvider.get() else null

    init {
        registerSubPresentersForLifecycleEvents(
            callOverlayPresenter,
            hostPreviewPresenter,
            userPreviewPresenter,
        )
        // The screenshare presenter only exists when screensharing is enabled, so it is registered
        // only then.
        screenshareParticipantPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }

        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChanges()
        // Every view event is forwarded to the state machine as an event.
        directSubscribe(viewEventObserver(), stateMachine::pushEvent)

        observeViewActions()

        observeGuestStarSessionUpdates()

        observePreviewCreationStatusUpdates()
        observeStageUpdates()

        observeControlsPresenterViewEvents()
        observeParticipantOverlayEvents()
        observeUpdateSlotSettingsEvents()

        // The toolbar is hidden while this presenter is active and attached, and shown otherwise.
        directSubscribe(onActiveAndAttachedObservable()) {
            toolbarProvider.setToolbarVisibility(!it.isActiveAndAttached)
        }
    }

    // Two callers can both miss the map lookup. putIfAbsent keeps whichever presenter was stored
    // first, and that stored one is returned, so each participant id resolves to a single
    // presenter. A new presenter starts in Connecting until stage updates say otherwise.
    private fun getOrCreateGuestParticipantPresenter(participantId: String): GuestStarParticipantPresenter {
        var guestParticipantPresenter = participantPresenterMap[participantId]
        if (guestParticipantPresenter == null) {
            guestParticipantPresenter = participantPreviewProvider.get().also {
                registerSubPresenterForLifecycleEvents(it)
                it.updateConnectionState(StageConnectionState.Connecting)
            }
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
        sessionId: String?,
        previousConnectionState: StageConnectionState,
        newStreamState: GuestStarStreamState,
        previousState: CallState?,
        newState: CallState,
        isHostReconnecting: Boolean,
        wasCallActive: Boolean,
        isPortraitMode: Boolean,
    ): List<Action> {
        val previousUser = previousState?.loggedInUser
        val newUser = newState.loggedInUser

        val previouslyGuestsLive = areAnyGuestsLive(previousState?.guests)
        val newGuestsLive = areAnyGuestsLive(newState.guests)

        // A null previous state counts as not live, so the first update with a live slot is
        // treated as going live.
        val didGoLive = (previousState == null || !previousState.loggedInUser.isSlotLive)
        && newState.loggedInUser.isSlotLive

        // A null previous state counts as live, so the first update with a backstage slot is
        // treated as going backstage.
        val didGoBackstage = (previousState == null || previousState.loggedInUser.isSlotLive)
        && !newState.loggedInUser.isSlotLive

        // This holds the isAudioDisabled result for the previous user. It is compared with the new
        // result below and inverted when passed as audioEnabled.
        val wereControlsEnabled = isAudioDisabled(
            previousUser,
            previouslyGuestsLive
        )
        val areControlsEnabled = isAudioDisabled(
            newUser,
            newGuestsLive
        )

        val reorderingOperation = getReorderingOperation(previousState, newState)

        val newMainParticipantIds = getRemoteParticipantIds(newState)
        val newScreenshareIds = getScreenshareParticipantIds(newState)
        // These are ids present in the previous state but absent from the new one, computed
        // separately for main and screenshare tracks. For example, previous main [a, b] and new
        // main [b, c] give [a].
        val unsubscribeIds = (
            getRemoteParticipantIds(previousState) - newMainParticipantIds.toSet()
            ) + (
            getScreenshareParticipantIds(previousState) - newScreenshareIds.toSet()
            )

        // Actions whose takeIf failed are dropped. The remaining actions keep this list order.
        return listOfNotNull(
            when {
                didGoBackstage -> {
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = sessionId,
                            broadcasterId = newState.host.userModel.userId.toInt(),
                            guestId = newState.broadcastId,
                            screen = GuestStarScreen.BACKSTAGE
                        )
                    )
                    getShowBackstageAction(newGuestsLive)
                }
                didGoLive -> {
                    trackGuestImpressions(
                        GuestStarParticipationTrackingProperties(
                            sessionId = sessionId,
                            broadcasterId = newState.host.userModel.userId.toInt(),
                            guestId = newState.broadcastId,
                            screen = GuestStarScreen.LIVE
                        )
                    )
                    Action.ShowLiveToast
                }
                // The user stays backstage, but guests went live or off air, so the backstage
                // action is rebuilt with the new guest status.
                previouslyGuestsLive != newGuestsLive && !newState.loggedInUser.isSlotLive -> getShowBackstageAction(newGuestsLive)
                else -> null
            },
            Action.ReconnectToCall(newState.loggedInUserToken).takeIf {
                // Reconnect only when the stage was neither Connected nor Connecting, the host is
                // not reconnecting, and the call was already active.
                previousConnectionState !in listOf(
                    StageConnectionState.Connected, StageConnectionState.Connecting
                ) && !isHostReconnecting && wasCallActive
            },
            Action.UpdateStreamMetadata(newStreamState.streamTitle, newStreamState.streamCategory),
            Action.View.UpdateLayoutConfig(
                isPortraitMode = isPortraitMode,
                canScreenshare = isScreensharingEnabled && newState.canShowScreenshare
            ).takeIf {
                // Emitted only when screenshare visibility changes. A null previous state compares
                // unequal, so the first update always emits it.
                isScreensharingEnabled && previousState?.canShowScreenshare != newState.canShowScreenshare
            },
            Action.UpdateParticipants(sessionId, newState),
            Action.MaybeUnsubscribeFromParticipants(unsubscribeIds).takeIf {
                // Track subscription changes are sent only while the stage was already Connected.
                previousConnectionState == StageConnectionState.Connected
            },
            Action.MaybeSubscribeToParticipants(
                newMainParticipantIds,
                newScreenshareIds
            ).takeIf { previousConnectionState == StageConnectionState.Connected },
            Action.SetTrackingProperties(
                GuestStarParticipationTrackingProperties(
                    sessionId = sessionId,
                    broadcasterId = newState.host.userModel.userId.toInt(),
                    guestId = newState.broadcastId,
                    screen = if (newState.loggedInUser.isSlotLive) {
                        GuestStarScreen.LIVE
                    } else {
                        GuestStarScreen.BACKSTAGE
                    }
                )
            ),
            Action.View.ShowScreenshareDisabledCallout.takeIf {
                // The callout appears only when a screenshare participant first appears, and
                // either screensharing is off or the total track count exceeds
                // CALL_SCREENSHARE_LIMIT. For example, 4 main plus 2 screenshare is 6, which is
                // over 5.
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
                audioEnabled = !areControlsEnabled,
                videoEnabled = newUser.videoSettings.isHostEnabled
            )
                .takeIf {
                    // Sent when the host video toggle or the audio-disabled result changes. With
                    // no previous user the comparison differs, so the first update sends it.
                    previousUser?.videoSettings?.isHostEnabled != newUser.videoSettings.isHostEnabled
                        || wereControlsEnabled != areControlsEnabled
                },
            Action.ShowAudioOverrideToast(
                isEnabled = newUser.audioSettings.isHostEnabled
            ).takeIf {
                // Toasts need a previous user whose setting differs, so the first update never
                // shows one.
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

}
