/*
 * Runs one IRL broadcast on an IVS session, from camera preview through stream start and end to
 * releasing resources, and reports each step as an IrlBroadcastSolutionEvent. A start updates the
 * stream key, then pairs the start parameters with the latest key response and either starts the
 * session or reports a key failure. IVS session events become solution events, and stream info is
 * fetched once the session connects. Camera swaps and scene changes arrive as request streams, and
 * camera swaps are throttled. Resources are cleared only when a clear request meets a session that
 * reports it can be released.
 */
package tv.twitch.android.shared.broadcast.solution

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.BroadcastPermissionConfig
import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.app.broadcast.IrlBroadcastStartData
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.provider.experiments.helpers.BroadcastType
import tv.twitch.android.shared.broadcast.ivs.sdk.IvsSessionRxWrapper
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsBroadcastEvent
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.IvsSessionConfig
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SceneDevicesState
import tv.twitch.android.shared.broadcast.ivs.sdk.tracking.IvsBroadcastTracker
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.scene.SceneManager
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse
import tv.twitch.android.shared.creator.broadcast.video.settings.CreatorBroadcastVideoStreamSettingsProvider
import tv.twitch.android.shared.creator.stream.info.StreamIdFetcher
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * IRL broadcasting solution connecting the IVS session, stream key, scene management and stream info.
 *
 * Workflow to mainly start broadcasting:
 *
 * 1. Subscribe to [IrlBroadcastSolutionEvent]s.
 * 2. Call [initializeCamera] to create a preview for the camera going live.
 * 3. Call [start] to start broadcasting.
 * 4. When [IrlBroadcastSolutionEvent.StartFailed.StreamKey] event is received, cleanup the UI and show an
 *    error using the provided error type.
 * 5. When [IrlBroadcastSolutionEvent.StreamStarted] event is received, update the UI to
 *    indicate that broadcasting has started.
 * 6. Call [stop] to stop broadcasting.
 *
 */
class IvsIrlBroadcasting @Inject constructor(
    private val ivsSessionWrapper: IvsSessionRxWrapper,
    private val ivsBroadcastTracker: IvsBroadcastTracker,
    private val sceneManager: SceneManager,
    private val sceneProvider: DataProvider<Scene>,
    @Named private val sessionIdUpdater: DataUpdater<String>,
    private val streamKeyProvider: StreamKeyProvider,
    private val streamIdFetcher: StreamIdFetcher,
    private val permissionChecker: PermissionHelper.Checker,
    private val irlBroadcastPermissionConfig: BroadcastPermissionConfig,
    private val channelInfo: ChannelInfo,
    private val videoStreamSettingsProvider: CreatorBroadcastVideoStreamSettingsProvider
) : IrlBroadcastingSolution() {

    /**
     * Outgoing events for the UI; every status change of the broadcast, including failures, is
     * pushed here.
     */
    private val broadcastEventDispatcher = EventDispatcher<IrlBroadcastSolutionEvent>()
    /**
     * Carries start parameters only after the stream key update has completed, so the key read in
     * observeBroadcastStartRequests is the refreshed one.
     */
    private val broadcastStartRequestDispatcher = EventDispatcher<IrlBroadcastParams>()
    /**
     * True requests a clear; clearResourcesInternal pushes false after clearing, and that value is
     * dropped by the filter in observeClearResourcesConditionsMet.
     */
    private val isClearResourcesRequestedDispatcher = EventDispatcher<Boolean>()
    private val swapCameraRequestDispatcher: EventDispatcher<Unit> = EventDispatcher()
    /**
     * Lens currently in use; read by the preview binding and by the chatting scene, and flipped
     * only by swapCameraLensInternal.
     */
    private var isFrontCamera = true

    private var streamInfoDisposable: Disposable? by AutoDisposeProperty()
    private var streamKeyDisposable: Disposable? by AutoDisposeProperty()

    val broadcasterSoftware = "twitch_mobile_irl"
    /**
     * Prefixes the wrapper's reported SDK version with "ivs_".
     */
    val version = "ivs_${ivsSessionWrapper.version}"

    init {
        directSubscribe(ivsSessionWrapper.observeBroadcastEvents(), onNext = ::onIvsBroadcastEvent)
        directSubscribe(ivsSessionWrapper.observeAnalyticsEvents(), onNext = { ivsBroadcastTracker.forwardEvent(it.name, it.jsonPayload) })
        directSubscribe(observeClearResourcesConditionsMet(), onNext = { clearResourcesInternal() })
        observeBroadcastStartRequests()
        observeSwapCameraRequests()
        observeSceneUpdates()
        // A permission that is not required counts as satisfied. For example, camera required and
        // granted with microphone not required passes; camera required but not granted skips both
        // the session and the scene manager setup.
        if (
            (!irlBroadcastPermissionConfig.isCameraPermissionRequired || permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION))
            && (!irlBroadcastPermissionConfig.isMicrophonePermissionRequired || permissionChecker.hasPermissionsGranted(PermissionHelper.MIC_PERMISSION))
        ) {
            // Only preload the session once the required permissions are granted.
            initializeSession()
            sceneManager.initialize()
        }
    }

    override fun onInactive() {
        // Stops the session when the solution becomes inactive, without clearing it, so the
        // session can still be cleared later on destroy.
        ivsSessionWrapper.stop()
        super.onInactive()
    }

    override fun onDestroy() {
        // Clearing is not done directly; the request only takes effect if the session's latest
        // releasable status is true when it is pushed.
        isClearResourcesRequestedDispatcher.pushEvent(true)
        super.onDestroy()
    }

    fun observeIrlBroadcastSolutionEvents(): Flowable<IrlBroadcastSolutionEvent> {
        return broadcastEventDispatcher.eventObserver()
    }

    fun start(startParams: IrlBroadcastParams) {
        // The same session id goes to the updater and into the StartingStream event, so listeners
        // and other data consumers see one id for this attempt.
        val sessionId = ivsSessionWrapper.sessionId
        sessionIdUpdater.pushUpdate(sessionId)
        broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StartingStream(startParams, sessionId))
        // If the key update fails, no start request is pushed. A StartFailed event follows the
        // StartingStream event instead.
        streamKeyDisposable = streamKeyProvider.updateStreamKey().async().safeSubscribe(
            onComplete = {
                broadcastStartRequestDispatcher.pushEvent(startParams)
            },
            onError = {
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StartFailed.Generic(error = null))
            },
        )
    }

    fun stop() {
        // Only asks the session to stop; StreamEnded is pushed later, when the session reports
        // Disconnected.
        ivsSessionWrapper.stop()
    }

    fun setMuted(muted: Boolean) {
        ivsSessionWrapper.toggleMute(muted)
    }

    fun swapCameraLens() {
        // Goes through the throttled request stream instead of swapping directly.
        swapCameraRequestDispatcher.pushEvent(Unit)
    }

    fun initializeCamera() {
        // The same permission rule as swapCameraLensInternal; without camera access the UI gets an
        // error event and no preview is bound.
        if (irlBroadcastPermissionConfig.isCameraPermissionRequired && !permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION)) {
            broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.CameraAccessErrorOccurred)
        } else {
            // Binds whichever lens was last selected, so a preview rebuilt after swaps keeps the
            // chosen lens.
            ivsSessionWrapper.bindCameraAndCreatePreview(isFrontCamera, false)
        }
    }

    private fun initializeSession() {
        // Uses fixed default resolution and bitrate values from BroadcastingConstants rather than
        // per-user video settings.
        val sessionConfig = IvsSessionConfig(
            broadcastType = BroadcastType.IRL_BROADCAST,
            videoWidth = BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION.dimensions.width,
            videoHeight = BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION.dimensions.height,
            initialBitrateKbps = BroadcastingConstants.DEFAULT_ABS_BITRATE_PARAMS.initialKbps,
            maxBitrateKbps = BroadcastingConstants.DEFAULT_ABS_BITRATE_PARAMS.maxKbps
        )
        ivsSessionWrapper.initialize(config = sessionConfig)
    }

    private fun observeClearResourcesConditionsMet(): Flowable<Unit> {
        // withLatestFrom fires only when a clear request arrives, pairing it with the last
        // releasable status. A status that becomes true after a request does not trigger clearing
        // on its own, and a request pushed before any status has been emitted is dropped.
        return isClearResourcesRequestedDispatcher.eventObserver()
            .withLatestFrom(
                ivsSessionWrapper.observeSessionReleasableStatus()
            ) { isClearRequested: Boolean, canRelease: Boolean ->
                Pair(isClearRequested, canRelease)
            }
            .filter { it.first && it.second }
            .map { }
    }

    private fun observeBroadcastStartRequests() {
        // withLatestFrom pairs each start request with the most recent stream key response; a
        // request that arrives before any response has been emitted produces nothing.
        broadcastStartRequestDispatcher.eventObserver()
            .withLatestFrom(streamKeyProvider.observeStreamKeyResponse()) { startData: IrlBroadcastParams, streamKeyResponse: StreamKeyResponse ->
                Pair(startData, streamKeyResponse)
            }
            .map { (broadcastStartParams, streamKeyResponse) ->
                when (streamKeyResponse) {
                    is StreamKeyResponse.StreamKey -> {
                        // The key value is carried along with the start parameters so
                        // onIrlPreBroadcastStatus can build the session start data in one step.
                        IrlPreBroadcastStatus.StartStreamPending(
                            startData = broadcastStartParams,
                            streamKey = streamKeyResponse.value
                        )
                    }
                    is StreamKeyResponse.StreamKeyError -> {
                        val errorType = streamKeyResponse.errorType
                        // The provider's error type is passed through unchanged so the UI can
                        // choose an error to show.
                        IrlPreBroadcastStatus.StreamKeyMissing(errorType = errorType)
                    }
                }
            }.also {
                directSubscribe(it, onNext = ::onIrlPreBroadcastStatus)
            }
    }

    private fun observeSwapCameraRequests() {
        directSubscribe(
            swapCameraRequestDispatcher.eventObserver()
                .throttleFirst(1000, TimeUnit.MILLISECONDS),
            onNext = { swapCameraLensInternal() },
        )
    }

    private fun observeSceneUpdates() {
        directSubscribe(
            sceneProvider.dataObserver()
                .distinctUntilChanged(),
            onNext = { switchScene(it) }
        )
    }

    private fun switchScene(scene: Scene) {
        when (scene) {
            Scene.CHATTING -> switchToChattingScene()
            Scene.BRB -> switchToBrbScene()
            Scene.GAMING -> {
                // Thrown before sceneManager.onSceneSelected, so a gaming scene is never recorded
                // as selected.
                throw IllegalArgumentException("Gaming scene is not supported in IRL broadcasting.")
            }
        }

        // Reached only after the session has been switched, so the scene manager is updated to a
        // scene the session already shows.
        sceneManager.onSceneSelected(scene)
    }

    internal fun onIrlPreBroadcastStatus(broadcastAction: IrlPreBroadcastStatus) {
        when (broadcastAction) {
            is IrlPreBroadcastStatus.StartStreamPending -> {
                val startData = IrlBroadcastStartData(
                    streamKey = broadcastAction.streamKey,
                    broadcasterSoftware = broadcasterSoftware,
                    startParams = broadcastAction.startData
                )
                // broadcasterSoftware identifies this IRL solution in the start data.
                ivsSessionWrapper.start(startData)
            }
            is IrlPreBroadcastStatus.StreamKeyMissing -> {
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StartFailed.StreamKey(broadcastAction.errorType))
            }
        }
    }

    private fun onIvsBroadcastEvent(broadcastEvent: IvsBroadcastEvent) {
        when (broadcastEvent) {
            IvsBroadcastEvent.Connected -> {
                // StreamStarted is pushed before the stream info request, so the UI learns of the
                // start without waiting for the network call.
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StreamStarted)
                fetchStreamInfo()
            }
            is IvsBroadcastEvent.Disconnected -> {
                // Each terminal event disposes pending key and stream info work before listeners
                // are notified, so a late stream info result cannot follow StreamEnded or a
                // failure.
                resetBroadcasting()
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StreamEnded(error = broadcastEvent.error))
            }
            is IvsBroadcastEvent.FailedToConnect -> {
                resetBroadcasting()
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StartFailed.Generic(error = broadcastEvent.error))
            }
            is IvsBroadcastEvent.FatalError -> {
                resetBroadcasting()
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.FatalErrorOccurred(error = broadcastEvent.error))
            }
            is IvsBroadcastEvent.Connecting -> enableDisconnectProtection()
            else -> {
                // No op
            }
        }
    }

    private fun fetchStreamInfo() {
        // includesArchiveVideoId is set so the StreamInfoReceived event can carry the archive
        // video id along with the stream id; only success is handled.
        streamInfoDisposable = async(streamIdFetcher.fetchCurrentStreamId(includesArchiveVideoId = true)).safeSubscribe(
            onSuccess = { streamInfoResponse ->
                broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.StreamInfoReceived(streamInfoResponse.streamId, streamInfoResponse.archiveVideoId))
            }
        )
    }

    private fun resetBroadcasting() {
        // Disposes only in-flight requests; the session, preview and scenes stay set up so another
        // start can follow.
        streamInfoDisposable?.dispose()
        streamKeyDisposable?.dispose()
    }

    private fun clearResourcesInternal() {
        // Unlike resetBroadcasting, this also clears the scene manager, the session and its
        // preview.
        sceneManager.clear()
        streamInfoDisposable?.dispose()
        streamKeyDisposable?.dispose()
        ivsSessionWrapper.clear()
        ivsSessionWrapper.resetPreview(false)
        // The false value is filtered out downstream, so it can never cause a second clear.
        isClearResourcesRequestedDispatcher.pushEvent(false)
    }

    private fun swapCameraLensInternal() {
        if (irlBroadcastPermissionConfig.isCameraPermissionRequired && !permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION)) {
            broadcastEventDispatcher.pushEvent(IrlBroadcastSolutionEvent.CameraAccessErrorOccurred)
        } else {
            // The lens flag flips only when permission allows, so a denied swap leaves the
            // previous lens recorded.
            isFrontCamera = !isFrontCamera
            ivsSessionWrapper.bindCameraAndCreatePreview(isFrontCamera, false)
        }
    }

    private fun switchToBrbScene() {
        // The devices state here is fixed and does not depend on the selected lens, so the BRB
        // scene is the same for either camera.
        ivsSessionWrapper.switchScene(
            SceneDevicesState(
                false,
                true,
                true,
                false,
                false
            )
        )
        // The BRB scene previews the session output rather than a camera.
        ivsSessionWrapper.maybeCreateSessionPreview()
    }

    private fun switchToChattingScene() {
        // The last two flags are isFrontCamera and its negation, so exactly one of them is true
        // and follows the lens last chosen.
        ivsSessionWrapper.switchScene(
            SceneDevicesState(
                false,
                false,
                false,
                isFrontCamera,
                !isFrontCamera
            )
        )
        // The camera preview is rebuilt so the chatting scene shows the selected lens again.
        ivsSessionWrapper.maybeCreateCameraPreview(false)
    }

    private fun enableDisconnectProtection() {
        // The completion result is not used; the call only requests the setting change for this
        // channel.
        asyncSubscribe(
            videoStreamSettingsProvider.updateDisconnectProtectionSetting(channelInfo.id, true)
        ) {
            // Nothing to do on completion
        }
    }
}
