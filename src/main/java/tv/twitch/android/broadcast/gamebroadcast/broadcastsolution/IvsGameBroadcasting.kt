/*
 * Drives a game broadcast through an IVS session wrapper and reports its progress to callers as
 * BroadcastSolutionEvents. At construction it subscribes to the session's broadcast, analytics,
 * network-health, audio-stats and preview-lifecycle streams, and keeps all of those subscriptions
 * in one CompositeDisposable. Each screen-capture params emission initializes the session, and the
 * Surface that results is published as the surface status. Callers start and stop the stream,
 * switch scenes and mute; session connection events become solution events, and every disconnect
 * or failure returns the solution to ReadyToStream. Clearing resources is requested through an
 * event but runs only while the session reports it can be released, and it then drops every
 * subscription.
 */
package tv.twitch.android.broadcast.gamebroadcast.broadcastsolution

import android.view.Surface
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.GameBroadcastStartData
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.broadcast.gamebroadcast.preview.PreviewLifecycleRequest
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState
import tv.twitch.android.broadcast.gamebroadcast.volume.BroadcastVolumeCoordinator
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.broadcast.StreamInfoResponse
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsSessionRxWrapper
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsSessionConfig
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.ivs.sdk.tracking.IvsBroadcastTracker
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.scene.SceneManager
import tv.twitch.android.shared.creator.broadcast.video.settings.CreatorBroadcastVideoStreamSettingsProvider
import tv.twitch.android.shared.creator.stream.info.StreamIdFetcher
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

/**
 * Broadcasting solution for game broadcast using IVS APIs
 */
class IvsGameBroadcasting @Inject constructor(
    private val ivsSessionWrapper: IvsSessionRxWrapper,
    private val ivsBroadcastTracker: IvsBroadcastTracker,
    private val ivsExperiment: IvsBroadcastingExperiment,
    private val streamIdFetcher: StreamIdFetcher,
    private val screenCaptureParamsConsumer: ScreenCaptureParamsConsumer,
    private val broadcastVolumeCoordinator: BroadcastVolumeCoordinator,
    private val broadcastingSharedPreferences: BroadcastingSharedPreferences,
    private val sceneManager: SceneManager,
    private val toastUtil: ToastUtil,
    private val channelInfo: ChannelInfo,
    private val videoStreamSettingsProvider: CreatorBroadcastVideoStreamSettingsProvider,
    @Named private val sessionIdUpdater: DataUpdater<String>,
    previewLifecycleRequestProvider: DataProvider<PreviewLifecycleRequest>,
) : GameBroadcastingSolution {

    /**
     * Reported by getVersion() as the wrapper's version with an "ivs_" prefix, so callers can tell
     * which solution produced the events.
     */
    private val version = "ivs_${ivsSessionWrapper.version}"
    private val broadcastEventDispatcher: EventDispatcher<BroadcastSolutionEvent> = EventDispatcher()
    /**
     * Starts in Pending, so observers of surface status see a state before the session has
     * produced a Surface.
     */
    private val surfaceStatusObserver: StateObserver<SurfaceCreationStatus> =
        StateObserver<SurfaceCreationStatus>()
            .apply { pushState(SurfaceCreationStatus.Pending) }

    /**
     * Carries clear requests: true from clearResources() and false after a clear has run;
     * observeClearResourcesConditionsMet() filters out the false value.
     */
    private val isClearResourcesRequestedDispatcher: EventDispatcher<Boolean> = EventDispatcher()

    /**
     * Holds only the current stream id fetch, separate from the composite, so resetBroadcasting()
     * can cancel that fetch alone. It starts empty, so disposing it before any Connected event
     * cancels nothing.
     */
    private var streamIdDisposable: Disposable = Disposables.empty()
    private val disposable = CompositeDisposable()

    companion object {
        private const val INVALID_INGEST_URL_ERROR_CODE = "INVALID_INGEST_URL"
        private const val SURFACE_ERROR_CODE = "INITIALIZE_SURFACE_FAILED"
    }

    init {
        // Pushed before any of the subscriptions below are made, so initialization is announced
        // before session events can follow.
        broadcastEventDispatcher.pushEvent(BroadcastSolutionEvent.InitializationStarted)
        observeBroadcastingVolumeUpdates()
        disposable += ivsSessionWrapper.observeBroadcastEvents()
            .safeSubscribe {
                onIvsBroadcastEvent(it)
            }
        disposable += observeClearResourcesConditionsMet()
            .mainThread()
            .safeSubscribe {
                clearResourcesInternal()
            }
        disposable += ivsSessionWrapper.observeAnalyticsEvents()
            .safeSubscribe { event ->
                ivsBroadcastTracker.forwardEvent(event.name, event.jsonPayload)
            }

        // On error the Flowable terminates, so the Failed state is final and later screen-capture
        // params no longer reinitialize the session. On success, every new Surface pushes Created
        // and then ReadyToStream.
        disposable += observeSurfaceCreationStatus().subscribe(
            { surface ->
                surfaceStatusObserver.pushState(SurfaceCreationStatus.Created(surface))
                broadcastEventDispatcher.pushEvent(BroadcastSolutionEvent.ReadyToStream)
            },
            { error ->
                surfaceStatusObserver.pushState(
                    SurfaceCreationStatus.Failed(
                        error = BroadcastSolutionError(
                            codeName = SURFACE_ERROR_CODE,
                            message = error?.message ?: "Failed to create surface",
                            uid = null,
                            code = null,
                            value = null
                        )
                    )
                )
            }
        )

        // distinctUntilChanged drops repeated equal bandwidth values, so only changes reach
        // subscribers as NetworkHealthEventReceived.
        disposable += ivsSessionWrapper.observeNetworkHealthEvents()
            .distinctUntilChanged()
            .safeSubscribe { ingestBandwidth ->
                broadcastEventDispatcher.pushEvent(
                    BroadcastSolutionEvent.NetworkHealthEventReceived(
                        ingestBandwidth
                    )
                )
            }

        sceneManager.initialize()

        // Preview creation requests act only when the scenes experiment is enabled. Destroy always
        // resets the preview and passes the same flag to the wrapper.
        disposable += previewLifecycleRequestProvider.dataObserver()
            .mainThread()
            .safeSubscribe {
                when (it) {
                    PreviewLifecycleRequest.CreateSessionPreview -> {
                        if (ivsExperiment.isGameBroadcastScenesEnabled()) {
                            ivsSessionWrapper.maybeCreateSessionPreview()
                        }
                    }
                    PreviewLifecycleRequest.CreateCameraPreview -> {
                        if (ivsExperiment.isGameBroadcastScenesEnabled()) {
                            ivsSessionWrapper.maybeCreateCameraPreview(true)
                        }
                    }
                    PreviewLifecycleRequest.Destroy -> {
                        ivsSessionWrapper.resetPreview(ivsExperiment.isGameBroadcastScenesEnabled())
                    }
                }
            }
        // Resets the preview once at construction, independent of any lifecycle request arriving.
        ivsSessionWrapper.resetPreview(ivsExperiment.isGameBroadcastScenesEnabled())
    }

    override fun getVersion() = version

    override fun startBroadcast(startData: GameBroadcastStartData) {
        // The wrapper's session id is published to sessionIdUpdater and to StartingStream before
        // the ingest server is checked. A start that fails the check still announces
        // StartingStream, with FatalError following it.
        val sessionId = ivsSessionWrapper.sessionId
        sessionIdUpdater.pushUpdate(sessionId)
        broadcastEventDispatcher.pushEvent(BroadcastSolutionEvent.StartingStream(sessionId = sessionId))
        // Without a selected ingest server the session is never started, and the failure is
        // reported only as a FatalError event.
        if (startData.screenCaptureParams.selectedIngestServer != null) {
            ivsSessionWrapper.start(startData)
        } else {
            broadcastEventDispatcher.pushEvent(
                BroadcastSolutionEvent.FatalError(
                    error = BroadcastSolutionError(
                        codeName = INVALID_INGEST_URL_ERROR_CODE,
                        message = "Missing url for selected ingest server",
                        uid = null,
                        code = null,
                        value = null
                    )
                )
            )
        }
    }

    override fun stopBroadcast() {
        // Stops the session before resetting the preview. The stream-ended event and the reset to
        // ReadyToStream come later, from the Disconnected event handled in onIvsBroadcastEvent.
        ivsSessionWrapper.stop()
        ivsSessionWrapper.resetPreview(ivsExperiment.isGameBroadcastScenesEnabled())
    }

    override fun clearResources() {
        // Only a request; the actual clearing waits in observeClearResourcesConditionsMet() until
        // the session is releasable.
        isClearResourcesRequestedDispatcher.pushEvent(true)
    }

    override fun setMuted(isMuted: Boolean) {
        // A later switchScene() to BRB, CHATTING or GAMING overrides this value.
        ivsSessionWrapper.toggleMute(isMuted)
    }

    override fun observeSurfaceStatus(): Flowable<SurfaceCreationStatus> {
        return surfaceStatusObserver.stateObserver()
    }

    override fun observeBroadcastingEvents(): Flowable<BroadcastSolutionEvent> {
        return broadcastEventDispatcher.eventObserver()
    }

    override fun switchScene(sceneState: SceneState) {
        // The scene manager is told first, then the session switches devices for the new scene,
        // and only then is mute applied for that scene.
        sceneManager.onSceneSelected(sceneState.scene)
        ivsSessionWrapper.switchScene(sceneState.toSceneDevicesState())
        when (sceneState.scene) {
            // BRB always mutes. The toast is gated by a preference flag that is set right after
            // showing it, so it appears at most once across sessions.
            Scene.BRB -> {
                ivsSessionWrapper.toggleMute(true)
                // Show toast once
                if (!broadcastingSharedPreferences.hasShownAutomaticallyMutedToast) {
                    toastUtil.showToast(R.string.auto_muted_toast_string)
                    broadcastingSharedPreferences.hasShownAutomaticallyMutedToast = true
                }
            }
            // CHATTING and GAMING always unmute, even if the user muted earlier; any other scene
            // leaves mute unchanged.
            Scene.CHATTING, Scene.GAMING -> {
                ivsSessionWrapper.toggleMute(false)
            }
            else -> {}
        }
    }

    /**
     * Maps session events to solution events. Disconnected, FailedToConnect and FatalError each
     * carry the session's error and then call resetBroadcasting(), so any of them leads back to
     * ReadyToStream.
     */
    private fun onIvsBroadcastEvent(event: IvsBroadcastEvent) {
        when (event) {
            IvsBroadcastEvent.Connected -> {
                broadcastEventDispatcher.pushEvent(BroadcastSolutionEvent.StreamStarted)
                // The stream id is fetched only after Connected and arrives as a separate
                // StreamIdReceived event; fetch errors are ignored, so no StreamIdReceived event
                // is sent for them.
                streamIdDisposable =
                    streamIdFetcher.fetchCurrentStreamId(includesArchiveVideoId = false)
                        .async()
                        .subscribe({ response: StreamInfoResponse ->
                            broadcastEventDispatcher.pushEvent(
                                BroadcastSolutionEvent.StreamIdReceived(
                                    streamId = response.streamId
                                )
                            )
                        }, { })
            }
            is IvsBroadcastEvent.Disconnected -> {
                broadcastEventDispatcher.pushEvent(
                    BroadcastSolutionEvent.StreamEnded(
                        error = event.error
                    )
                )
                resetBroadcasting()
            }
            is IvsBroadcastEvent.FailedToConnect -> {
                broadcastEventDispatcher.pushEvent(
                    BroadcastSolutionEvent.StartFailed(
                        error = event.error
                    )
                )
                resetBroadcasting()
            }
            is IvsBroadcastEvent.FatalError -> {
                broadcastEventDispatcher.pushEvent(
                    BroadcastSolutionEvent.FatalError(
                        error = event.error
                    )
                )
                resetBroadcasting()
            }
            is IvsBroadcastEvent.Connecting -> enableDisconnectProtection()
            else -> { /* do nothing */ }
        }
    }

    /**
     * withLatestFrom emits only when a request arrives, paired with the latest releasable status.
     * A request made before any status exists, or while the status is false, yields nothing, and a
     * status that later turns true does not trigger it again. Example: request true with status
     * false gives nothing; request true with status true gives Unit.
     */
    private fun observeClearResourcesConditionsMet(): Flowable<Unit> {
        val clearResourcesRequestedFlowable = isClearResourcesRequestedDispatcher.eventObserver()
        return clearResourcesRequestedFlowable.withLatestFrom(
            ivsSessionWrapper.observeSessionReleasableStatus()
        ) { canClear, isStopped ->
            canClear to isStopped
        }.filter { (canClear, isStopped) ->
            canClear && isStopped
        }.map { /* Unit */ }
    }

    private fun observeSurfaceCreationStatus(): Flowable<Surface> {
        // Every params emission calls initialize() again and maps to the Surface it returns. The
        // same bitrate is used as both initial and maximum, so 6000 becomes 6000 kbps for both.
        return screenCaptureParamsConsumer.stateObserver()
            .mainThread()
            .map { screenCaptureParams ->
                ivsSessionWrapper.initialize(
                    config = IvsSessionConfig(
                        broadcastType = BroadcastType.GAME_BROADCAST,
                        videoWidth = screenCaptureParams.streamQualityParams.nativeResolution.width,
                        videoHeight = screenCaptureParams.streamQualityParams.nativeResolution.height,
                        initialBitrateKbps = screenCaptureParams.streamQualityParams.bitrate,
                        maxBitrateKbps = screenCaptureParams.streamQualityParams.bitrate
                    )
                )
            }
    }

    private fun observeBroadcastingVolumeUpdates() {
        // Audio stats flow from the session into the coordinator, and the coordinator's computed
        // gains flow back into the session as floats.
        disposable += ivsSessionWrapper.observeAudioDeviceStats()
            .safeSubscribe { statsUpdate ->
                broadcastVolumeCoordinator.pushStatsUpdate(statsUpdate)
            }
        disposable += broadcastVolumeCoordinator.observeSystemVolumeGain()
            .safeSubscribe { volumeGain ->
                ivsSessionWrapper.systemAudioVolumeGain = volumeGain.toFloat()
            }
        disposable += broadcastVolumeCoordinator.observeMicrophoneVolumeGain()
            .safeSubscribe { volumeGain ->
                ivsSessionWrapper.microphoneGain = volumeGain.toFloat()
            }
    }

    /**
     * Cancels any pending stream id fetch, so a late response cannot report an id after the stream
     * has ended, then signals that a new stream may be started.
     */
    private fun resetBroadcasting() {
        streamIdDisposable.dispose()
        broadcastEventDispatcher.pushEvent(BroadcastSolutionEvent.ReadyToStream)
    }

    /**
     * Once disposable.clear() runs, this instance stops reacting to session, preview and surface
     * streams, including the clear stream itself, so a second clear request has no effect.
     */
    private fun clearResourcesInternal() {
        sceneManager.clear()
        ivsSessionWrapper.clear()
        ivsSessionWrapper.resetPreview(ivsExperiment.isGameBroadcastScenesEnabled())
        isClearResourcesRequestedDispatcher.pushEvent(false)
        disposable.clear()
        streamIdDisposable.dispose()
    }

    /**
     * Runs on every Connecting event; the result is not observed and errors are ignored.
     */
    private fun enableDisconnectProtection() {
        videoStreamSettingsProvider.updateDisconnectProtectionSetting(channelInfo.id, true).async()
            .subscribe({ }, { })
    }
}
