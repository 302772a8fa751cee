/*
 * Coordinates the stories composer screen: it attaches child presenters to the composer's view
 * containers, switches the composition area between camera and composition presenters, and routes
 * overlay button taps to the matching editors. Publish requests are combined with the latest
 * aggregate brief state, checked, and passed to the publishing pool; pool events for this
 * composer's publisher id then finish the activity or show a retry snackbar. A confirmed discard
 * clears the description, cancels any publish in progress and deletes temp files. Video trimming
 * requests hide the regular UI, show the trimmer overlay, and load the video on a background
 * coroutine.
 */
package tv.twitch.android.feature.stories.composer

import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.twitch.android.core.activities.SnackbarViewContainer
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.stories.composer.bottommenu.StoriesComposerBottomMenuPresenter
import tv.twitch.android.feature.stories.composer.loadingalert.StoryComposerLoadingAlertPresenter
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.creator.briefs.composer.overlay.BriefsOverlayPresenter
import tv.twitch.android.shared.creator.briefs.composer.overlay.actions.BriefsOverlayActionsEventDispatcher
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPublishError
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefAggregateStateRepository
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefCompositionItemsRepository
import tv.twitch.android.shared.creator.briefs.description.editor.DescriptionEditorDialogPresenter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.emote.picker.CreatorBriefsEmotePickerPresenter
import tv.twitch.android.shared.creator.briefs.mentions.CreatorBriefsMentionsStickerEditorPresenter
import tv.twitch.android.shared.creator.briefs.photo.picker.CreatorBriefsPhotoPickerPresenter
import tv.twitch.android.shared.creator.briefs.publishing.manager.CreatorBriefsPublishingPool
import tv.twitch.android.shared.creator.briefs.publishing.manager.notifications.CreatorBriefsPublishNotificationSnackbarFactory
import tv.twitch.android.shared.creator.briefs.text.editor.CreatorBriefsTextEditorPresenter
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.stories.background.canvas.picker.StoriesCanvasBackgroundPickerPresenter
import tv.twitch.android.shared.stories.camera.StoriesCameraPresenter
import tv.twitch.android.shared.stories.composition.StoryCompositionPresenter
import tv.twitch.android.shared.stories.composition.dialogs.StoryDiscardDialogFactory
import tv.twitch.android.shared.stories.storage.AssetCacheHelper
import tv.twitch.android.shared.stories.video.trimmer.StoriesVideoTrimmerEditorOverlayPresenter
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.shared.stories.video.trimmer.ui.composables.VideoTrimmer
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional

class StoriesComposerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: StoriesComposerViewDelegateFactory,
    private val backgroundPickerPresenter: StoriesCanvasBackgroundPickerPresenter,
    private val bottomMenuPresenter: StoriesComposerBottomMenuPresenter,
    private val storiesOverlayPresenter: BriefsOverlayPresenter,
    private val storiesCameraPresenter: StoriesCameraPresenter,
    private val storyCompositionPresenter: StoryCompositionPresenter,
    private val storiesTextEditorPresenter: CreatorBriefsTextEditorPresenter,
    private val storiesMentionsStickerEditorPresenter: CreatorBriefsMentionsStickerEditorPresenter,
    private val videoTrimmerEditorOverlayPresenter: StoriesVideoTrimmerEditorOverlayPresenter,
    private val emotePickerPresenter: CreatorBriefsEmotePickerPresenter,
    private val overlayActionsEventDispatcher: BriefsOverlayActionsEventDispatcher,
    private val photoPickerPresenter: CreatorBriefsPhotoPickerPresenter,
    private val descriptionEditorDialogPresenter: DescriptionEditorDialogPresenter,
    private val storiesPublishingPool: CreatorBriefsPublishingPool,
    private val creatorBriefAggregateStateRepository: CreatorBriefAggregateStateRepository,
    private val compositionItemsRepository: CreatorBriefCompositionItemsRepository,
    private val discardDialogFactory: StoryDiscardDialogFactory,
    private val snackbarFactory: CreatorBriefsPublishNotificationSnackbarFactory,
    private val snackbarViewContainer: SnackbarViewContainer,
    private val composerTracker: CreatorBriefsComposerTracker,
    private val trimmerViewModel: VideoTrimmerViewModel,
    private val videoTrimmerStartRequestsRepository: StateObserverRepository<VideoTrimmerStartRequests>,
    @Named(NamedConstants.STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER) private val publishRequestedDispatcher: SharedEventDispatcher<Unit>,
    @Named(NamedConstants.STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER) private val publishRequestFailedDispatcher: SharedEventDispatcher<Unit>,
    private val creatorBriefCompositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val sharedClipModel: Optional<ClipModel>,
    private val sharedClipAsset: Optional<ClipAsset>,
    @Named(NamedConstants.STORIES_SHARED_CLIP_ID) private val sharedClipId: Optional<String>,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    @Named(NamedConstants.STORIES_DESCRIPTION_REPOSITORY) private val creatorBriefDescriptionRepository: StateObserverRepository<String>,
    private val clipsApi: IClipsApi,
    private val keyboardUtil: KeyboardStateProvider,
    private val loadingAlertPresenter: StoryComposerLoadingAlertPresenter,
    @Named(NamedConstants.STORIES_COMPOSER_SCOPE) private val composerScope: CoroutineScope,
    private val assetCacheHelper: AssetCacheHelper,
) : RxPresenter<PresenterState, StoriesComposerViewDelegate>() {

    // Publisher id returned by the publishing pool on the most recent accepted publish. It is null
    // until the first publish and is replaced on each new publish. Publishing events are only
    // handled when their publisherId equals this value, and discard cancels the publish under this
    // id.
    private var storyPublisherId: String? = null

    // Holds only the most recent trimmer setup coroutine. Each call to setupVideoTrimmer
    // overwrites it without cancelling the previous job.
    private var trimmerSetupJob: Job? = null

    // These subscriptions are set up at construction, before any view is attached, so that
    // publish, discard, overlay and keyboard events are observed for the whole presenter lifetime.
    init {
        trackInit()
        observeOverlayActions()
        observeCreatorBriefPublishRequests()
        observeCreatorBriefPublishingEvents()
        observeCompositionDiscardEvent()
        observeKeyboardVisibility()
        // Starts the aggregate repository's source subscriptions. onDestroy pairs this with
        // disposeSources.
        creatorBriefAggregateStateRepository.observeSources()
        // Pushes the shared clip, if there is one, as the initial composition type, so the
        // composition container sees a Clip rather than an empty camera.
        setInitialSelectedClip()
        // The listed child presenters receive this presenter's lifecycle events. The loading alert
        // presenter is not in this list and is only attached to a compose view.
        registerSubPresentersForLifecycleEvents(
            backgroundPickerPresenter,
            bottomMenuPresenter,
            storiesCameraPresenter,
            storiesOverlayPresenter,
            storyCompositionPresenter,
            storiesTextEditorPresenter,
            storiesMentionsStickerEditorPresenter,
            descriptionEditorDialogPresenter,
            emotePickerPresenter,
            photoPickerPresenter,
            videoTrimmerEditorOverlayPresenter,
        )
    }

    // Binds each child presenter to its container on the view delegate. The bottom menu and
    // overlay are shown immediately, while the editors and pickers are only given containers or
    // bottom sheets and open later on demand.
    override fun attach(viewDelegate: StoriesComposerViewDelegate) {
        super.attach(viewDelegate)
        bottomMenuPresenter.apply {
            setViewDelegateContainer(viewDelegate.bottomMenuContainer)
            show()
        }
        storiesOverlayPresenter.apply {
            setViewDelegateContainer(viewDelegate.overlayContainer)
            show()
        }
        attachVideoTrimmer(viewDelegate.videoTrimmerEditorOverlayContainer, viewDelegate.videoTrimmerComposeView)
        setupCompositionContainer(viewDelegate.compositionContainer)
        storiesTextEditorPresenter.setViewDelegateContainer(viewDelegate.textEditorContainer)
        // The mentions sticker editor shares the text editor container, so both editors render
        // into the same slot.
        storiesMentionsStickerEditorPresenter.setViewDelegateContainer(viewDelegate.textEditorContainer)
        backgroundPickerPresenter.registerBottomSheet(viewDelegate.backgroundPickerBottomSheetBehaviorViewDelegate)
        descriptionEditorDialogPresenter.registerBottomSheet(viewDelegate.descriptionEditorBottomSheetBehaviorViewDelegate)
        emotePickerPresenter.registerBottomSheet(viewDelegate.emotePickerBottomSheetBehaviorViewDelegate)
        photoPickerPresenter.registerBottomSheet(viewDelegate.photoPickerBottomSheetBehaviorViewDelegate)
        loadingAlertPresenter.attachToComposeView(viewDelegate.composeView)
    }

    // After the base teardown, releases the aggregate repository sources and cancels any pending
    // trimmer setup job, but only when the isActive check passes.
    override fun onDestroy() {
        super.onDestroy()
        creatorBriefAggregateStateRepository.disposeSources()
        trimmerSetupJob?.let { job ->
            if (isActive) {
                job.cancel()
            }
        }
    }

    /**
     * Sets up the composition container to swap between
     * [storyCompositionPresenter] and [storiesCameraPresenter].
     */
    private fun setupCompositionContainer(container: ViewDelegateContainer) {
        // Re-evaluates on every composition type emission. For example, an empty camera type with
        // the in-app camera enabled shows the camera. A Clip type, or an empty camera with the
        // camera disabled, shows the composition presenter. The presenter being shown is bound to
        // the shared container each time.
        directSubscribe(creatorBriefCompositionTypeRepository.dataObserver()) { compositionType ->
            if (compositionType.isEmptyCamera() && storiesEligibilityProvider.inAppCameraEnabled()) {
                storyCompositionPresenter.hide()
                storiesCameraPresenter.apply {
                    setViewDelegateContainer(container)
                    show()
                }
            } else {
                storiesCameraPresenter.hide()
                storyCompositionPresenter.apply {
                    setViewDelegateContainer(container)
                    show()
                }
            }
        }
    }

    // withLatestFrom pairs each publish request with the newest aggregate state. A request that
    // arrives before the repository has emitted any state is dropped and never reaches
    // maybeCreateBrief.
    private fun observeCreatorBriefPublishRequests() {
        directSubscribe(
            publishRequestedDispatcher.dataObserver().withLatestFrom(
                creatorBriefAggregateStateRepository.dataObserver(),
                BiFunction { _, storyAggregateState -> storyAggregateState }
            ),
            ::maybeCreateBrief
        )
    }

    // The filter keeps only events whose publisherId equals storyPublisherId, so events for other
    // publishers in the pool are ignored.
    private fun observeCreatorBriefPublishingEvents() {
        directSubscribe(
            storiesPublishingPool.eventObserver().filter { it.publisherId == storyPublisherId }
        ) { event ->
            when (event) {
                is CreatorBriefsPublishingPool.Event.AssetUploadsStarted -> {
                    Logger.d("Asset Uploads Started")
                }
                is CreatorBriefsPublishingPool.Event.AssetUploadsComplete -> {
                    Logger.d("Asset Uploads Complete")
                    // A successful upload closes the composer activity.
                    activity.finish()
                }
                is CreatorBriefsPublishingPool.Event.Error.AssetUploadsFailed -> {
                    Logger.d("Asset Uploads Failed")
                    // The error snackbar's callback pushes Unit to the publish-request-failed
                    // dispatcher, which lets other observers react to the failure.
                    snackbarFactory.createBriefPublishErrorSnackbar(event.publisherId, null) {
                        publishRequestFailedDispatcher.pushUpdate(Unit)
                    }
                }
                is CreatorBriefsPublishingPool.Event.PublishingStarted -> {}
                is CreatorBriefsPublishingPool.Event.PublishingComplete -> {}
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForPublishing -> {}
                is CreatorBriefsPublishingPool.Event.Error.InvalidStateForRetrying -> {}
                is CreatorBriefsPublishingPool.Event.Error.PublishingFailed -> {}
            }
        }
    }

    // Reacts only to ConfirmClicked events from the discard dialog. Other dialog events are
    // filtered out by ofType.
    private fun observeCompositionDiscardEvent() {
        directSubscribe(
            discardDialogFactory.observeDiscardDialogEventDispatcher().ofType(
                StoryDiscardDialogFactory.DiscardDialogEvent.ConfirmClicked::class.java
            )
        ) {
            // A pinch-zoom interaction is tracked only if the base layer was manipulated before
            // the discard.
            if (creatorBriefAggregateStateRepository.hasManipulatedBaseLayer()) {
                composerTracker.trackComposerInteraction(
                    action = "pinch_zoom_photo",
                    actionDetails = "pinch_zoom"
                )
            }
            // Resets the description to an empty value so that later observers do not see the
            // discarded story's text.
            creatorBriefDescriptionRepository.pushUpdate("")
            // Cancels the in-flight publish only if one was started from this composer.
            storyPublisherId?.run { storiesPublishingPool.cancelPublish(this) }
            // Removes any publish snackbars still shown for the discarded story.
            snackbarViewContainer.viewContainer.removeAllViews()
            assetCacheHelper.deleteTempFiles()
        }
    }

    // Each overlay tap is paired with the latest aggregate state, so the add-item checks use the
    // current composition type.
    private fun observeOverlayActions() {
        directSubscribe(overlayActionsEventDispatcher.eventObserver().withLatestFrom(
            creatorBriefAggregateStateRepository.dataObserver(),
            ::Pair
        )) { (event, state) ->
            when (event) {
                // Emote, mention and text taps open their editors only when
                // compositionItemsRepository allows more items for the current composition type.
                // Otherwise the tap does nothing.
                BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.EmoteClicked -> {
                    if (compositionItemsRepository.canAddItems(state.compositionType)) {
                        emotePickerPresenter.show()
                    }
                }
                // Fill and Trim taps are not handled here.
                BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.FillClicked -> {}
                BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.MentionClicked -> {
                    if (compositionItemsRepository.canAddItems(state.compositionType)) {
                        storiesMentionsStickerEditorPresenter.show(
                            storyCompositionPresenter.createEmptyInteractiveMentionsSticker(state.compositionType)
                        )
                    }
                }
                BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.TextClicked -> {
                    if (compositionItemsRepository.canAddItems(state.compositionType)) {
                        storiesTextEditorPresenter.show(
                            storyCompositionPresenter.createEmptyInteractiveText(state.compositionType)
                        )
                    }
                }
                BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.TrimClicked -> {}
            }
        }
    }

    // distinctUntilChanged skips repeated keyboard states. Margins are updated only while a view
    // delegate is present in the latest view emission.
    private fun observeKeyboardVisibility() {
        directSubscribe(
            keyboardUtil.keyboardStateObserver()
                .distinctUntilChanged()
                .withLatestFrom(viewObserver(), ::Pair)
        ) { (state, viewDelegate) ->
            viewDelegate.ifPresent { it.updateKeyboardMargins(state.keyboardHeightPx) }
        }
    }

    // Publishes only when validation returns no error. A failing state, such as an empty brief or
    // one with no audience, is silently skipped. Each accepted publish gets a fresh id from the
    // pool, which is stored before publishBrief so that events for it pass the filter.
    private fun maybeCreateBrief(state: CreatorBriefAggregateStateRepository.AggregateBriefState) {
        val dataError = validateIsReadyForPublish(state)

        if (dataError == null) {
            val publisherId = storiesPublishingPool.getPublisherId()
            storyPublisherId = publisherId
            storiesPublishingPool.publishBrief(publisherId, state)
        }
    }

    private fun trackInit() {
        // clipSlug is null when no shared clip model was injected.
        val clip = sharedClipModel.get()
        composerTracker.trackComposerInit(
            clipSlug = clip?.clipSlugId,
            isSubOnlyEnabled = storiesEligibilityProvider.canUseSubOnly(),
            sessionId = creatorBriefAggregateStateRepository.getSessionId()
        )
    }

    // Returns the first failing check, or null when the brief can be published. With the
    // background picker experiment enabled, emptiness means that no base layer is selected.
    // Without it, state.isEmpty() decides. For example, a state with a base layer but a null
    // targetAudience yields NoAudienceSelected when the experiment is on.
    private fun validateIsReadyForPublish(state: CreatorBriefAggregateStateRepository.AggregateBriefState) = when {
        if (storiesEligibilityProvider.backgroundPickerExperimentEnabled()) !state.compositionType.hasBaseLayerSelected() else state.isEmpty() -> CreatorBriefPublishError.IsEmpty
        state.targetAudience == null -> CreatorBriefPublishError.NoAudienceSelected
        else -> null
    }

    // A provided clip model takes priority. Only when it is absent is the clip fetched by the
    // shared clip id. If neither is present, nothing is pushed.
    private fun setInitialSelectedClip() {
        sharedClipModel.ifPresentOrElse(
            {
                creatorBriefCompositionTypeRepository.pushUpdate(
                    CreatorBriefCompositionType.Clip(
                        clipModel = it,
                        clipAsset = sharedClipAsset.get()
                    )
                )
            },
            {
                sharedClipId.ifPresent {
                    // A failed clip info request is ignored, so the composition type stays as it
                    // was.
                    asyncSubscribe(clipsApi.requestClipInfo(it), onSuccess = { clip ->
                        creatorBriefCompositionTypeRepository.pushUpdate(
                            CreatorBriefCompositionType.Clip(
                                clipModel = clip,
                                clipAsset = sharedClipAsset.get()
                            )
                        )
                    }, onError = {})
                }
            }
        )
    }

    // Registers the trimmer overlay container, hosts the trimmer composable, and drives the
    // trimming UI from start requests. This subscription is disposed when the view detaches.
    private fun attachVideoTrimmer(
        container: ViewDelegateContainer,
        videoTrimmerComposeView: ComposeView
    ) {
        videoTrimmerEditorOverlayPresenter.setViewDelegateContainer(container)

        videoTrimmerComposeView.setContent {
            VideoTrimmer(trimmerViewModel = trimmerViewModel)
        }

        directSubscribe(
            videoTrimmerStartRequestsRepository.dataObserver(),
            DisposeOn.VIEW_DETACHED
        ) { request ->
            if (request is VideoTrimmerStartRequests.StartVideoTrimming) {
                // Starting a trim hides the bottom menu and overlay, shows the trimmer overlay and
                // makes the compose view visible. FinishVideoTrimming reverses each of these
                // steps.
                bottomMenuPresenter.hide()
                storiesOverlayPresenter.hide()
                videoTrimmerEditorOverlayPresenter.show()
                // The video is only loaded for a new video. Re-editing keeps the view model's
                // current state.
                if (request.isEditingNewVideo) {
                    setupVideoTrimmer(request.editingVideo.fileUri, false)
                }
                videoTrimmerComposeView.visibility = View.VISIBLE
            } else if (request is VideoTrimmerStartRequests.FinishVideoTrimming) {
                videoTrimmerEditorOverlayPresenter.hide()
                bottomMenuPresenter.show()
                storiesOverlayPresenter.show()
                videoTrimmerComposeView.visibility = View.GONE
            } else if (request is VideoTrimmerStartRequests.SaveVideoWithoutInitialTrim) {
                // Loads the video and saves the trimmer state straight away, without showing the
                // trimmer UI.
                setupVideoTrimmer(request.editingVideo.fileUri, true)
            }
        }
    }

    // Runs on Dispatchers.Default within the composer scope. saveTrim makes saveTrimmerState run
    // after setupNewVideo has completed inside the same coroutine.
    private fun setupVideoTrimmer(uri: Uri, saveTrim: Boolean) {
        trimmerSetupJob = composerScope.launch(Dispatchers.Default) {
            trimmerViewModel.setupNewVideo(activity, uri)
            if (saveTrim) {
                trimmerViewModel.saveTrimmerState()
            }
        }
    }
}
