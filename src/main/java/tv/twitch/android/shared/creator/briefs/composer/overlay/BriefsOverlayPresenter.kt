/*
 * Drives the briefs composer overlay: a small state machine tracks which composition mode (camera,
 * clip or text) is active and decides which picker a background-selection tap opens. Mode changes
 * come from the composition-type repository, and the navigation sub-presenter's
 * background-selection click arrives as another event. The resulting action records a tracker
 * event and then opens the matching picker. Picked media returns through the activity-result
 * handler, is paired with the latest composition type, and is written back to the repository as a
 * camera result; videos are also queued for trimming. show inflates through the view-delegate
 * factory, attach places the two sub-presenters into their containers, and hide tears them down.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay

import android.content.Context
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.activity.results.impls.PickVisualMediaActivityResultLauncherHandler
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelRouter
import tv.twitch.android.shared.creator.briefs.composer.overlay.actions.BriefsOverlayActionsPresenter
import tv.twitch.android.shared.creator.briefs.composer.overlay.navigation.BriefsOverlayNavigationEventDispatcher
import tv.twitch.android.shared.creator.briefs.composer.overlay.navigation.BriefsOverlayNavigationPresenter
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.photo.picker.CreatorBriefsPhotoPickerPresenter
import tv.twitch.android.shared.stories.background.canvas.picker.StoriesCanvasBackgroundPickerPresenter
import tv.twitch.android.shared.stories.storage.LocalImageTransformer
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil

class BriefsOverlayPresenter @Inject constructor(
    private val context: Context,
    private val viewDelegateFactory: BriefsOverlayViewDelegateFactory,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val actionsPresenter: BriefsOverlayActionsPresenter,
    private val navigationPresenter: BriefsOverlayNavigationPresenter,
    private val backgroundPickerPresenter: StoriesCanvasBackgroundPickerPresenter,
    private val photoPickerPresenter: CreatorBriefsPhotoPickerPresenter,
    private val photoPickerResultHandler: PickVisualMediaActivityResultLauncherHandler,
    private val clipChooserPanelRouter: ClipChooserPanelRouter,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val videoTrimmerStartRequestsRepository: StateObserverRepository<VideoTrimmerStartRequests>,
    private val toastUtil: ToastUtil,
    private val tracker: BriefsOverlayTracker,
    private val localImageTransformer: LocalImageTransformer,
    private val storiesExperiment: StoriesExperiment,
    @Named("medium") private val medium: String?
) : RxPresenter<BriefsOverlayPresenter.State, BriefsOverlayViewDelegate>() {

    /**
     * Hidden is only the initial state; no event leads back to it, so once a composition type has
     * been seen the overlay stays in one of the three modes.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Hidden : State()
        object Camera : State()
        object Clip : State()
        object Text : State()
    }

    sealed class Event : StateUpdateEvent {
        object CameraModeRequested : Event()
        object ClipModeRequested : Event()
        object TextModeRequested : Event()
        object BackgroundSelectionRequested : Event()
    }

    sealed class Action : PresenterAction {
        object ShowPhotoPicker : Action()
        object ShowClipsPicker : Action()
        object ShowBackgroundColorPicker : Action()
    }

    /**
     * Mode events replace the state outright. Only a background-selection request yields an
     * action, and that request leaves the state unchanged.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Hidden,
        actionHandler = { action ->
            when (action) {
                Action.ShowBackgroundColorPicker -> handleSelectBackgroundTap()
                Action.ShowClipsPicker -> handleSelectClipTap()
                Action.ShowPhotoPicker -> handleSelectPhotoTap()
            }
        },
        processor = { state, event ->
            when (event) {
                Event.CameraModeRequested -> noAction(State.Camera)
                Event.ClipModeRequested -> noAction(State.Clip)
                Event.TextModeRequested -> noAction(State.Text)
                Event.BackgroundSelectionRequested -> {
                    // The current mode picks the picker; for example, in Clip a background tap
                    // produces ShowClipsPicker. Before any composition type arrives, the state is
                    // Hidden and no picker is chosen.
                    val action = when (state) {
                        is State.Camera -> Action.ShowPhotoPicker
                        is State.Clip -> Action.ShowClipsPicker
                        is State.Text -> Action.ShowBackgroundColorPicker
                        is State.Hidden -> null
                    }
                    // Pairs the unchanged state with the chosen action, which is null when the
                    // state is Hidden.
                    state + action
                }
            }
        }
    )

    /**
     * The state machine is registered before the observers start, so the first composition type
     * pushed by the repository has a machine to receive it.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(actionsPresenter, navigationPresenter)

        observeCompositionType()
        observeNavigationEvents()
        observePhotoPickerSelections()
    }

    /**
     * The sub-presenters need the containers that exist only on the attached view delegate, so
     * they are placed and shown here rather than in init.
     */
    override fun attach(viewDelegate: BriefsOverlayViewDelegate) {
        super.attach(viewDelegate)
        actionsPresenter.setViewDelegateContainer(viewDelegate.actionsContainer)
        actionsPresenter.show()

        navigationPresenter.setViewDelegateContainer(viewDelegate.navigationContainer)
        navigationPresenter.show()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * The sub-presenters are hidden before the view delegate is detached from its container.
     */
    fun hide() {
        actionsPresenter.hide()
        navigationPresenter.hide()
        viewDelegateFactory.detach()
    }

    private fun onPhotoSelected(uri: Uri) {
        // With interactive photos enabled the image is only scaled; otherwise it is cropped and
        // scaled.
        val imageFile = if (storiesExperiment.storiesInteractivePhotoEnabled()) {
            localImageTransformer.scale(uri)
        } else {
            localImageTransformer.cropAndScale(uri)
        }
        // A null file from the transformer leaves the composition type unchanged and only logs.
        if (imageFile != null) {
            compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Camera(cameraResult = CameraResult.Image(Uri.fromFile(imageFile))))
        } else {
            Logger.e("Failed to generate image from selection")
        }
    }

    private fun observeCompositionType() {
        compositionTypeRepository.dataObserver()
            .directSubscribe {
                when (it) {
                    is CreatorBriefCompositionType.Camera -> stateMachine.pushEvent(Event.CameraModeRequested)
                    is CreatorBriefCompositionType.Clip -> stateMachine.pushEvent(Event.ClipModeRequested)
                    is CreatorBriefCompositionType.Text -> stateMachine.pushEvent(Event.TextModeRequested)
                }
            }
    }

    private fun observeNavigationEvents() {
        viewEventObserver(navigationPresenter)
            .ofType(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.BackgroundSelectionClicked::class.java)
            .directSubscribe {
                stateMachine.pushEvent(Event.BackgroundSelectionRequested)
            }
    }

    private fun handleSelectBackgroundTap() {
        tracker.trackSelectBackground()
        backgroundPickerPresenter.show()
    }

    private fun handleSelectClipTap() {
        tracker.trackSelectClip()
        clipChooserPanelRouter.showBottomSheetDialog(medium)
    }

    private fun handleSelectPhotoTap() {
        tracker.trackSelectPhoto()
        // Video creation takes priority: the system picker then allows images and videos. With
        // only the in-app camera enabled it allows images only. If neither is enabled, the app's
        // own photo picker is shown and the activity-result handler is not used.
        if (storiesEligibilityProvider.createVideoEnabled()) {
            photoPickerResultHandler.launch(
                PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        } else if (storiesEligibilityProvider.inAppCameraEnabled()) {
            photoPickerResultHandler.launch(
                PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        } else {
            photoPickerPresenter.show()
        }
    }

    private fun observePhotoPickerSelections() {
        // withLatestFrom emits only when a picker result arrives, and only after the repository
        // has produced a value; results before that are dropped. The result is handled off the
        // main thread through asyncSubscribe.
        photoPickerResultHandler.observeActivityResult()
            .withLatestFrom(compositionTypeRepository.dataObserver()) { fileUri, state -> fileUri to state }
            .asyncSubscribe { (maybeFileUri, state) ->
                handleSelectedFile(maybeFileUri, state)
            }
    }

    private fun handleSelectedFile(fileUri: Uri, state: CreatorBriefCompositionType) {
        // The content resolver may return null for an unknown type, which falls through to the
        // unsupported-file toast. For example, "image/jpeg" goes to the photo path and "video/mp4"
        // to the video path.
        val type = context.contentResolver.getType(fileUri)
        when {
            type?.startsWith("image") == true -> onPhotoSelected(fileUri)
            type?.startsWith("video") == true -> onVideoSelected(fileUri, state)
            else -> toastUtil.showToast(R.string.stories_photo_picker_unsupported_file_type_error)
        }
    }

    private fun onVideoSelected(fileUri: Uri, state: CreatorBriefCompositionType) {
        // The video result is pushed first as the new Camera composition, which also switches the
        // state machine to Camera. The trimming request then carries the same result together with
        // the composition type captured before this selection.
        val cameraResult = CameraResult.Video(context, fileUri)
        compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Camera(cameraResult = cameraResult))
        videoTrimmerStartRequestsRepository.pushUpdate(
            VideoTrimmerStartRequests.StartVideoTrimming(cameraResult, state)
        )
    }
}
