/*
 * Drives the stories camera shutter button: taps, long presses and volume keys become photo
 * captures or time-limited video recordings, and the recorder's own events are turned back into
 * button state. Each input handler is paired with the latest State, so decisions use the state
 * current when the event arrives. The input subscriptions are rebuilt on each attach and bound to
 * view detachment, while recorder events are followed from construction onward. Photo progress is
 * tracked locally, but video progress comes only from recorder events. A finished recording long
 * enough to keep is handed on as a Camera composition plus a trimmer save request.
 */
package tv.twitch.android.shared.stories.camera.controls.capture

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.camera.video.VideoRecordEvent
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.ShouldOverrideVolumeKeysRepository
import tv.twitch.android.shared.creator.briefs.data.models.StoriesInputKeyEvent
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.stories.camera.R
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.CameraMode
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.util.LogTag

/**
 * Capture calls go through cameraCaptureController, and recorder results arrive back through
 * videoRecordEventDispatcher.
 */
class StoriesCameraCaptureButtonPresenter @Inject constructor(
    private val context: Context,
    private val cameraCaptureController: StoriesCameraCaptureController,
    private val cameraModeRepository: StateObserverRepository<CameraMode>,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val permissionRequestLauncher: PermissionRequestLauncher,
    private val shouldOverrideVolumeKeysRepository: ShouldOverrideVolumeKeysRepository,
    private val storiesComposerTracker: CreatorBriefsComposerTracker,
    private val storiesInputKeyEventDispatcher: SharedEventDispatcher<StoriesInputKeyEvent>,
    private val videoRecordEventDispatcher: SharedEventDispatcher<VideoRecordEvent>,
    private val videoTrimmerStartRequestRepository: StateObserverRepository<VideoTrimmerStartRequests>,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val viewFactory: StoriesCameraCaptureButtonViewDelegateFactory,
    private val crashReporterUtil: CrashReporterUtil,
    @Named("micPermissionGranted") private val micPermissionGrantedRepository: StateObserverRepository<Boolean>,
) : RxPresenter<StoriesCameraCaptureButtonPresenter.State, StoriesCameraCaptureButtonViewDelegate>() {

    /**
     * isCapturingPhoto is set and cleared only by capturePhoto, while isCapturingVideo follows
     * recorder Start and Finalize events. Callers check isCaptureInProgress rather than either
     * flag alone.
     */
    data class State(
        private val isCapturingPhoto: Boolean,
        val isCapturingVideo: Boolean,
        val isLongPressing: Boolean,
        val videoCaptureSecondsElapsed: Long,
        val videoCaptureDurationPercent: Float,
        val isMicPermissionGranted: Boolean,
        val cameraMode: CameraMode,
    ) : PresenterState, ViewDelegateState {
        val isCaptureInProgress: Boolean
            get() = isCapturingPhoto || isCapturingVideo
    }

    /**
     * The recorder event subscription is set up here with no DisposeOn argument, unlike the
     * view-bound subscriptions started in attach.
     */
    init {
        registerWithContainer(viewFactory)

        renderViewOnStateChange()

        observeVideoRecordEvents()
    }

    override fun attach(viewDelegate: StoriesCameraCaptureButtonViewDelegate) {
        super.attach(viewDelegate)

        // Each attach resets state, so permission stays false and mode stays Photo until their
        // repositories emit again.
        pushStateInitial()

        // Volume keys are claimed for the camera only while the view is attached, and the claim is
        // released before the parent detach runs.
        shouldOverrideVolumeKeysRepository.pushUpdate(true)

        observeMicrophonePermission()
        observeCameraMode()
        observeCaptureButtonViewEvents()
        observeVolumeKeyEvents()
    }

    override fun onViewDetached() {
        shouldOverrideVolumeKeysRepository.pushUpdate(false)

        super.onViewDetached()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun pushStateInitial() {
        pushState(
            State(
                isCapturingPhoto = false,
                isCapturingVideo = false,
                isLongPressing = false,
                videoCaptureSecondsElapsed = 0,
                videoCaptureDurationPercent = 0f,
                isMicPermissionGranted = false,
                cameraMode = CameraMode.Photo,
            )
        )
    }

    private fun observeMicrophonePermission() {
        directSubscribe(
            withLatestFromStateObserver(micPermissionGrantedRepository.dataObserver()),
            DisposeOn.VIEW_DETACHED
        ) { (isGranted, state) ->
            pushState(state.copy(isMicPermissionGranted = isGranted))
        }
    }

    /**
     * When video creation is not enabled, no mode updates are read, so cameraMode stays Photo and
     * taps always take photos.
     */
    private fun observeCameraMode() {
        if (storiesEligibilityProvider.createVideoEnabled()) {
            directSubscribe(
                withLatestFromStateObserver(cameraModeRepository.dataObserver()),
                DisposeOn.VIEW_DETACHED
            ) { (mode, state) ->
                pushState(state.copy(cameraMode = mode))
            }
        }
    }

    private fun observeCaptureButtonViewEvents() {
        directSubscribe(
            withLatestFromStateObserver(viewEventObserver()),
            DisposeOn.VIEW_DETACHED
        ) { (event, state) ->
            when (event) {
                StoriesCameraCaptureButtonViewDelegate.ViewEvent.CaptureButtonPressed -> handleCaptureButtonPressed(state)
                StoriesCameraCaptureButtonViewDelegate.ViewEvent.CaptureButtonLongPressed -> requestVideoCapture(state, isLongPress = true)
                // Ending a long press asks the controller to stop even if no recording was
                // started.
                StoriesCameraCaptureButtonViewDelegate.ViewEvent.CaptureButtonLongPressFinished -> stopVideoCapture()
                else -> {}
            }
        }
    }

    private fun observeVolumeKeyEvents() {
        directSubscribe(
            withLatestFromStateObserver(storiesInputKeyEventDispatcher.dataObserver()),
            DisposeOn.VIEW_DETACHED
        ) { (event, state) ->
            when (event) {
                // A volume tap always tries a photo, whatever the selected camera mode.
                StoriesInputKeyEvent.VolumeUpTapped, StoriesInputKeyEvent.VolumeDownTapped -> capturePhoto(state)
                StoriesInputKeyEvent.VolumeUpLongPressed, StoriesInputKeyEvent.VolumeDownLongPressed -> {
                    if (storiesEligibilityProvider.createVideoEnabled()) {
                        requestVideoCapture(state, isLongPress = true)
                    }
                }
                // Without video support, releasing a long-pressed volume key still takes a photo,
                // so long presses are not lost.
                StoriesInputKeyEvent.VolumeUpLongPressReleased, StoriesInputKeyEvent.VolumeDownLongPressReleased -> {
                    if (storiesEligibilityProvider.createVideoEnabled()) {
                        stopVideoCapture()
                    } else {
                        capturePhoto(state)
                    }
                }
                else -> {}
            }
        }
    }

    private fun observeVideoRecordEvents() {
        directSubscribe(withLatestFromStateObserver(videoRecordEventDispatcher.dataObserver())) { (event, state) ->
            when (event) {
                is VideoRecordEvent.Start -> pushState(state.copy(isCapturingVideo = true))
                is VideoRecordEvent.Finalize -> onRecordEventFinalize(state, event)
                is VideoRecordEvent.Status -> onRecordEventStatus(state, event)
                else -> { /* no-op */ }
            }
        }
    }

    /**
     * In Video mode, a tap toggles recording: it stops a running recording and otherwise asks to
     * start one.
     */
    private fun handleCaptureButtonPressed(state: State) {
        when (state.cameraMode) {
            CameraMode.Photo -> capturePhoto(state)
            CameraMode.Video -> if (state.isCapturingVideo) {
                stopVideoCapture()
            } else {
                requestVideoCapture(state, isLongPress = false)
            }
            else -> { /* no-op */ }
        }
    }

    private fun capturePhoto(state: State) {
        if (state.isCaptureInProgress) return

        // Set before capturing, so a second tap or volume key while this capture is in progress
        // returns at the guard above; cleared on the latest state once the capture has ended.
        pushState(state.copy(isCapturingPhoto = true))

        storiesComposerTracker.trackComposerInteraction("take_photo", "add")

        cameraCaptureController.capturePhoto {
            // The latest state is read when the capture ends rather than reusing the captured one,
            // so mode or permission changes made during the capture are kept.
            pushState(stateObserver().blockingFirst().copy(isCapturingPhoto = false))
        }
    }

    /**
     * Without mic permission, the permission request is launched and no recording starts; nothing
     * here retries, so the user must press again once permission is granted.
     */
    @SuppressLint("MissingPermission")
    private fun requestVideoCapture(state: State, isLongPress: Boolean) {
        if (state.isMicPermissionGranted) {
            startVideoCapture(state, isLongPress)
        } else {
            permissionRequestLauncher.maybeRequestPermissions(
                ApplicationPermission.STORIES_MICROPHONE.permissions
            )
        }
    }

    private fun startVideoCapture(state: State, isLongPress: Boolean) {
        // isCapturingVideo is only set once the recorder reports Start, so this guard sees an
        // earlier recording only after that event.
        if (state.isCaptureInProgress) return

        // isLongPressing is recorded so the Finalize handler can turn a too-short long press into
        // a photo.
        pushState(state.copy(isLongPressing = isLongPress))

        // 60 seconds becomes 60000 ms, the limit later reported back in each Status event's output
        // options.
        val durationLimitMillis = TimeUnit.SECONDS.toMillis(MAX_VIDEO_CAPTURE_DURATION_SECONDS)
        cameraCaptureController.startVideoCapture(durationLimitMillis)
    }

    private fun stopVideoCapture() {
        cameraCaptureController.stopVideoCapture()
    }

    private fun onRecordEventFinalize(state: State, event: VideoRecordEvent.Finalize) {
        // The button is reset before any early return, so it leaves the recording state on every
        // Finalize, including errors and short clips.
        val newState = state.copy(isCapturingVideo = false, isLongPressing = false)

        pushState(newState)

        // Too short to count as a video: a long press falls back to a photo
        if (state.videoCaptureSecondsElapsed < MIN_VIDEO_CAPTURE_DURATION_SECONDS) {
            // Only a long press falls back to a photo. A too-short tap-started recording is simply
            // dropped.
            if (state.isLongPressing) {
                capturePhoto(newState)
            }
            return
        }

        // Any code other than ERROR_NONE or ERROR_DURATION_LIMIT_REACHED is reported and the
        // recording is not passed on for composing.
        val error = event.error
        if (error != VideoRecordEvent.Finalize.ERROR_NONE &&
            error != VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED
        ) {
            crashReporterUtil.logTaggedNonFatalException(
                LogTag.STORIES,
                event.cause ?: videoRecordErrorToThrowable(error),
                R.string.error_finalize_video
            )
            return
        }

        // On ERROR_NONE or a reached duration limit, the file at the output URI is kept, so a clip
        // cut off at 60 seconds is still used.
        val uri = event.outputResults.outputUri
        finalizeVideo(uri)
    }

    /**
     * Seconds are truncated: 15.7 s of recording gives 15 seconds elapsed, and 0.9 s gives 0,
     * which counts as too short at Finalize. The percent is a fraction: 15 s against the 60000 ms
     * limit (60,000,000,000 ns) gives 0.25.
     */
    private fun onRecordEventStatus(state: State, event: VideoRecordEvent.Status) {
        val durationNanos = event.recordingStats.recordedDurationNanos
        val secondsElapsed = TimeUnit.NANOSECONDS.toSeconds(durationNanos)
        val maxDurationNanos = TimeUnit.MILLISECONDS.toNanos(event.outputOptions.durationLimitMillis)
        val progress = durationNanos.toFloat() / maxDurationNanos

        pushState(
            state.copy(
                videoCaptureSecondsElapsed = secondsElapsed,
                videoCaptureDurationPercent = progress
            )
        )
    }

    private fun finalizeVideo(uri: Uri) {
        val video = CameraResult.Video(context, uri)

        // The composition type is pushed before the trimmer request, and both carry the same
        // CameraResult.Video.
        compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Camera(video))
        videoTrimmerStartRequestRepository.pushUpdate(VideoTrimmerStartRequests.SaveVideoWithoutInitialTrim(video))
    }

    companion object {
        /**
         * Compared against the truncated whole seconds from Status events, so a recording must
         * reach at least one full second to be kept.
         */
        private const val MIN_VIDEO_CAPTURE_DURATION_SECONDS = 1L
        private const val MAX_VIDEO_CAPTURE_DURATION_SECONDS = 60L

        @SuppressLint("SwitchIntDef")
        private fun videoRecordErrorToThrowable(error: Int): Throwable {
            return Throwable(
                when (error) {
                    VideoRecordEvent.Finalize.ERROR_NONE -> "ERROR_NONE"
                    VideoRecordEvent.Finalize.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                    VideoRecordEvent.Finalize.ERROR_FILE_SIZE_LIMIT_REACHED -> "ERROR_FILE_SIZE_LIMIT_REACHED"
                    VideoRecordEvent.Finalize.ERROR_INSUFFICIENT_STORAGE -> "ERROR_INSUFFICIENT_STORAGE"
                    VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> "ERROR_SOURCE_INACTIVE"
                    VideoRecordEvent.Finalize.ERROR_INVALID_OUTPUT_OPTIONS -> "ERROR_INVALID_OUTPUT_OPTIONS"
                    VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED -> "ERROR_ENCODING_FAILED"
                    VideoRecordEvent.Finalize.ERROR_RECORDER_ERROR -> "ERROR_RECORDER_ERROR"
                    VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA -> "ERROR_NO_VALID_DATA"
                    VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED -> "ERROR_DURATION_LIMIT_REACHED"
                    VideoRecordEvent.Finalize.ERROR_RECORDING_GARBAGE_COLLECTED -> "ERROR_RECORDING_GARBAGE_COLLECTED"
                    else -> "Unknown($error)"
                }
            )
        }
    }
}
