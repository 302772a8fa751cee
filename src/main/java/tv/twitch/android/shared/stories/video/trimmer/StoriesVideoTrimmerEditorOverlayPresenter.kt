/*
 * Coordinates the trim overlay for a story video: it shows or hides the view through the factory,
 * records which video is being trimmed and which composition to revert to, and turns button taps
 * into updates on shared repositories. The start-request subscription is made in init and so
 * exists before any view attaches. View events and playback state are subscribed on each attach
 * and dropped on view detach. Every state change goes through pushState, which also keeps
 * currentState, so each handler builds its copy on the latest values.
 */
package tv.twitch.android.shared.stories.video.trimmer

import android.net.Uri
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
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
import tv.twitch.android.shared.creator.briefs.data.models.StoriesComposerPlaybackRequestEvent
import tv.twitch.android.shared.creator.briefs.data.models.StoriesComposerPlaybackState
import tv.twitch.android.shared.creator.briefs.data.models.VideoTrimmingInfo
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel

class StoriesVideoTrimmerEditorOverlayPresenter
@Inject
constructor(
    private val backPressManager: BackPressManager,
    private val viewFactory: StoriesVideoTrimmerEditorOverlayViewDelegateFactory,
    private val trimmerViewModel: VideoTrimmerViewModel,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val videoTrimmerStartRequestsRepository: StateObserverRepository<VideoTrimmerStartRequests>,
    private val playbackRequestEventDispatcher: SharedEventDispatcher<StoriesComposerPlaybackRequestEvent>,
    private val playbackStateRepository: StateObserverRepository<StoriesComposerPlaybackState>,
) : RxPresenter<StoriesVideoTrimmerEditorOverlayPresenter.State, StoriesVideoTrimmerEditorOverlayViewDelegate>() {

    // Mirror of the last pushed State, used as the base for copy() in every handler. Until the
    // first start request arrives it holds the default State.
    private var currentState = State()

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // Subscribed once for the presenter's lifetime, so a start request is captured even if it
        // arrives before the view is attached.
        observeCompositionType()
    }

    override fun attach(viewDelegate: StoriesVideoTrimmerEditorOverlayViewDelegate) {
        super.attach(viewDelegate)
        // Back press takes the same path as the cancel button. It is registered on every attach
        // and removed in onViewDetached so it never outlives the view.
        backPressManager.enableBackPressFor(this) { cancelTrim() }
        observeViewEvents()
        observePlaybackState()
    }

    override fun onViewDetached() {
        backPressManager.disableBackPressFor(this)
        super.onViewDetached()
    }

    // The parent call comes first so the view renders the new state, then currentState is updated
    // for the next copy.
    override fun pushState(state: State) {
        super.pushState(state)
        currentState = state
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        // The subscription ends on view detach and attach creates a new one, so only one event
        // stream is active per attached view.
        viewEventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                StoriesVideoTrimmerEditorOverlayViewDelegate.ViewEvent.ApplyTrimTapped -> applyTrim()
                StoriesVideoTrimmerEditorOverlayViewDelegate.ViewEvent.CancelTrimTapped -> cancelTrim()
                StoriesVideoTrimmerEditorOverlayViewDelegate.ViewEvent.TogglePlayPauseTapped -> togglePlayPause()
            }
        }
    }

    private fun observeCompositionType() {
        // Only StartVideoTrimming passes this filter, so the FinishVideoTrimming updates pushed by
        // applyTrim and cancelTrim do not change State.
        videoTrimmerStartRequestsRepository.dataObserver()
            .ofType(VideoTrimmerStartRequests.StartVideoTrimming::class.java)
            .directSubscribe { trimming ->
                pushState(
                    currentState.copy(
                        editingVideo = trimming.editingVideo,
                        restoredCompositionType = trimming.revertingCompositionType,
                    )
                )
            }
    }

    private fun observePlaybackState() {
        playbackStateRepository.dataObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { playbackState ->
                pushState(currentState.copy(isPlaying = playbackState.isPlaying))
            }
    }

    // Saving the trimmer state first makes it the point a later cancel restores to. The trimmed
    // Camera composition replaces the current one before the replaced file is deleted, and
    // playback resumes with the new range.
    private fun applyTrim() {
        trimmerViewModel.saveTrimmerState()
        compositionTypeRepository.pushUpdate(getTrimmedVideoCompositionType())
        videoTrimmerStartRequestsRepository.pushUpdate(VideoTrimmerStartRequests.FinishVideoTrimming)
        playbackRequestEventDispatcher.pushUpdate(StoriesComposerPlaybackRequestEvent.PlayRequested)
        deleteRestoringCompositionFile()
    }

    // Reverts the trimmer to its last saved state and puts back the composition type captured from
    // the start request. No file is deleted on this path.
    private fun cancelTrim() {
        trimmerViewModel.restoreSavedTrimmerState()
        videoTrimmerStartRequestsRepository.pushUpdate(VideoTrimmerStartRequests.FinishVideoTrimming)
        compositionTypeRepository.pushUpdate(currentState.restoredCompositionType)
    }

    // Requests the opposite of the last reported playback state. isPlaying starts false, so a tap
    // before any playback update requests play.
    private fun togglePlayPause() {
        playbackRequestEventDispatcher.pushUpdate(
            if (currentState.isPlaying) StoriesComposerPlaybackRequestEvent.PauseRequested
            else StoriesComposerPlaybackRequestEvent.PlayRequested
        )
    }

    // For example, a selected range of 1500 to 4000 ms yields a copy of the editing video with
    // VideoTrimmingInfo(1500, 4000), wrapped in a Camera composition.
    private fun getTrimmedVideoCompositionType(): CreatorBriefCompositionType.Camera {
        val trimmedVideo = currentState.editingVideo.copy(
            videoTrimmingInfo = VideoTrimmingInfo(
                startTimeMs = trimmerViewModel.trimmerState.value.selectedStartTimeMs,
                endTimeMS = trimmerViewModel.trimmerState.value.selectedEndTimeMs,
            )
        )
        return CreatorBriefCompositionType.Camera(trimmedVideo)
    }

    /**
     * Deletes the file of the composition being replaced, unless it is the same file
     * as the video that was just trimmed.
     */
    private fun deleteRestoringCompositionFile() {
        (currentState.restoredCompositionType as? CreatorBriefCompositionType.Camera)
            ?.takeIf { it.cameraResult?.fileUri != currentState.editingVideo.fileUri }
            ?.deleteFile()
    }

    // isPlaying comes from the playback repository and drives the button icon. The other two
    // fields are replaced together by each StartVideoTrimming request.
    data class State(
        val isPlaying: Boolean = false,
        val editingVideo: CameraResult.Video = CameraResult.Video(
            Uri.EMPTY,
            videoTrimmingInfo = VideoTrimmingInfo(0L, 0L),
        ),
        val restoredCompositionType: CreatorBriefCompositionType = CreatorBriefCompositionType.defaultType,
    ) : PresenterState, ViewDelegateState
}
