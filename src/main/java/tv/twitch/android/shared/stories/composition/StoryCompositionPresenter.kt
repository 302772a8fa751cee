/*
 * Runs the story composition screen as a state machine that turns events into a State, which the
 * view delegate renders, and into Actions that open pickers, editors, dialogs or close the
 * activity. The subscriptions in init turn repository and dispatcher emissions into events, and
 * attach wires in back presses, the canvas info provider and the background and delete-overlay
 * containers. Edits such as adding emotes or text, deleting, muting or resetting are written to
 * the repositories first. They come back through the items and type observers as events, so State
 * always mirrors the repositories rather than being edited in place.
 */
package tv.twitch.android.shared.stories.composition

import android.content.Context
import android.graphics.PointF

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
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
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.composer.NamedConstants
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.clip.chooser.panel.ClipChooserPanelRouter
import tv.twitch.android.shared.creator.briefs.composer.overlay.navigation.BriefsOverlayNavigationEventDispatcher
import tv.twitch.android.shared.creator.briefs.composer.overlay.navigation.BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent
import tv.twitch.android.shared.creator.briefs.data.models.BriefsOverlayDeleteEvent
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefComposerActiveItemState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionTypeAndItems
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorRequest
import tv.twitch.android.shared.creator.briefs.data.models.StoryFlatteningEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefCompositionItemsRepository
import tv.twitch.android.shared.creator.briefs.description.editor.DescriptionEditorDialogPresenter
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.photo.picker.CreatorBriefsPhotoPickerPresenter
import tv.twitch.android.shared.emotes.emotepicker.models.ClickedEmote
import tv.twitch.android.shared.emotes.utils.AnimatedEmotesUrlUtil
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground
import tv.twitch.android.shared.stories.background.canvas.picker.StoriesCanvasBackgroundPickerPresenter
import tv.twitch.android.shared.stories.composer.background.StoriesComposerBackgroundPresenter
import tv.twitch.android.shared.stories.composition.deleteoverlay.StoryCompositionDeleteOverlayPresenter
import tv.twitch.android.shared.stories.composition.dialogs.StoryDiscardDialogFactory
import tv.twitch.android.shared.stories.interactive.InteractiveBaseLayer
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveItemType
import tv.twitch.android.shared.stories.interactive.emote.InteractiveEmoteItem
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem
import tv.twitch.android.shared.stories.video.trimmer.data.VideoTrimmerStartRequests
import tv.twitch.android.shared.stories.video.trimmer.ui.viewmodels.VideoTrimmerViewModel
import tv.twitch.android.util.Optional

/**
 * The view is built by the injected factory when show() is called, while the state machine and
 * every observer are registered once in init, so one instance keeps its subscriptions across
 * attach and detach.
 */
class StoryCompositionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val context: Context,
    private val viewDelegateFactory: StoryCompositionViewDelegateFactory,
    private val backPressManager: BackPressManager,
    private val backgroundPickerPresenter: StoriesCanvasBackgroundPickerPresenter,
    private val backgroundPresenter: StoriesComposerBackgroundPresenter,
    private val compositionItemsRepository: CreatorBriefCompositionItemsRepository,
    private val compositionTypeRepository: StateObserverRepository<CreatorBriefCompositionType>,
    private val interactiveBaseLayerDataProvider: DataProvider<Optional<InteractiveBaseLayer>>,
    private val clipChooserPanelRouter: ClipChooserPanelRouter,
    private val discardDialogFactory: StoryDiscardDialogFactory,
    private val emotePickerSelectionRepository: StateObserverRepository<ClickedEmote.Unlocked>,
    private val textEditorEventDispatcher: SharedEventDispatcher<CreatorBriefTextEditorEvent>,
    private val textEditorRequestDispatcher: SharedEventDispatcher<CreatorBriefTextEditorRequest>,
    private val navigationEventDispatcher: BriefsOverlayNavigationEventDispatcher,
    private val videoTrimmerStartRequestsRepository: StateObserverRepository<VideoTrimmerStartRequests>,
    private val trimmerViewModel: VideoTrimmerViewModel,
    private val photoPickerPresenter: CreatorBriefsPhotoPickerPresenter,
    private val animatedEmotesUrlUtil: AnimatedEmotesUrlUtil,
    private val activeItemUpdater: DataUpdater<CreatorBriefComposerActiveItemState>,
    private val deleteOverlayPresenter: StoryCompositionDeleteOverlayPresenter,
    private val deleteEventDispatcher: SharedEventDispatcher<BriefsOverlayDeleteEvent>,
    private val descriptionEditorDialogPresenter: DescriptionEditorDialogPresenter,
    private val tracker: StoryCompositionTracker,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val storiesExperiment: StoriesExperiment,
    @Named(NamedConstants.STORIES_PUBLISHING_COMPLETED_EVENT_DISPATCHER) private val publishRequestedDispatcher: SharedEventDispatcher<Unit>,
    @Named(NamedConstants.STORIES_PUBLISH_REQUEST_FAILED_EVENT_DISPATCHER) private val publishRequestFailedDispatcher: SharedEventDispatcher<Unit>,
    @Named("defaultBackground") private val defaultBackground: StoriesBackground,
    @Named("medium") private val medium: String?,
    @Named("storyCompositionEvent") private val interactionEventDispatcher: SharedEventDispatcher<Unit>,
    @Named("storyFlatteningEventDispatcher") private val storyFlatteningEventDispatcher: SharedEventDispatcher<StoryFlatteningEvent>
) : RxPresenter<StoryCompositionPresenter.State, StoryCompositionViewDelegate>() {

    // Set to the view delegate in attach. Before that it is null, so canvasCenter() returns (0, 0)
    // and canvasWidth() returns 0, and any item created then is placed at the origin with zero
    // width.
    private var canvasCenterProvider: StoryCompositionCanvasInfoProvider? = null
    // The processor maps each Event to a new State plus at most one Action, and the actionHandler
    // runs that Action's side effects afterwards. FetchData does nothing. CreateNewText passes the
    // layer-movement restriction along, so text made on a camera video canvas starts locked.
    private val stateMachine = StateMachine<State, Event, Action>(
        State(),
        actionHandler = {
            when (it) {
                is Action.FetchData -> { // no-op
                }
                is Action.CreateNewText -> textEditorRequestDispatcher.pushUpdate(
                    CreatorBriefTextEditorRequest.RequestNewTextEditor(
                        it.location,
                        it.compositionType.restrictLayerMovement()
                    )
                )
                is Action.EditExistingText -> textEditorRequestDispatcher.pushUpdate(
                    CreatorBriefTextEditorRequest.RequestEditTextEditor(it.interactiveTextItem)
                )
                is Action.ShowClipChooser -> handleOpenClipPicker()
                is Action.ShowPhotoPicker -> handleOpenPhotoPicker()
                is Action.ShowBackgroundPicker -> handleOpenBackgroundPicker()
                is Action.RequestResetCanvas -> requestResetCanvas(it.compositionType)
                is Action.CloseActivity -> activity.finish()
                is Action.HandleItemActivation -> handleItemActivation(it.interactiveItem)
                is Action.HandleItemDeactivation -> handleItemDeactivation()
                is Action.HandleBaseDoubleTap -> it.interactiveBaseLayer.handleDoubleTap()
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.CompositionTypeSet -> handleCompositionType(state, event.compositionType)
                is Event.InteractiveBaseLayerSet -> state.copy(interactiveBaseLayer = event.interactiveBaseLayer).noAction()
                is Event.CompositionItemsUpdated -> state.copy(compositionItems = event.compositionItems).setPromptTextVisibility().noAction()
                is Event.BackPressed -> handleBackPressed(state)
                is Event.PublishRequested -> state.copy(isCanvasLocked = true).noAction()
                is Event.PublishFailed -> state.copy(isCanvasLocked = false).noAction()
                is Event.FlatteningStarted -> state.copy(isCanvasLocked = true).noAction()
                is Event.FlatteningComplete -> state.copy(isCanvasLocked = false).noAction()
                is Event.VideoTrimmingStarted -> state.copy(isVideoTrimmerShown = true).noAction()
                is Event.VideoTrimmingFinished -> state.copy(isVideoTrimmerShown = false).noAction()
                is Event.TextComposerLaunched -> state.copy(isCanvasLocked = true, textPromptIsVisible = false, textEditorShown = true).noAction()
                is Event.TextComposerClosed -> state.copy(isCanvasLocked = false, textEditorShown = false).setPromptTextVisibility().noAction()
                is Event.View.CompositionTapped -> handleViewTap(state)
                is Event.View.CompositionDoubleTapped -> handleViewDoubleTap(state)
                is Event.View.ItemTapped -> handleItemTapped(state, event.interactiveItem)
                is Event.View.ItemActivated -> state.copy(activeItem = event.interactiveItem).setPromptTextVisibility() + Action.HandleItemActivation(event.interactiveItem)
                is Event.View.ItemDeactivated -> state.copy(activeItem = null).setPromptTextVisibility() + Action.HandleItemDeactivation
            }
        }
    )

    init {
        registerSubPresenterForLifecycleEvents(backgroundPresenter)
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        // Every new pairing of view and state is rendered in full, so each State field must
        // describe the whole screen rather than a change to it.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            view.render(state)
        }
        // Only Event.View subclasses come from the view delegate. All other events are pushed by
        // the observers below.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }

        // These subscriptions are made once per presenter, so each dispatcher event reaches this
        // presenter a single time however often the view is reattached.
        observeCompositionType()
        observeInteractiveBaseLayer()
        observeCompositionItems()
        observeEditorEvents()
        observeNavigationBackButtonPressed()
        observeTrimButtonPressed()
        observeToggleMuteButtonPressed()
        observeInfoButtonPressed()
        observeEmotePickerSelection()
        observeDeleteEvents()
        observePublishEvents()
        observeFlatteningEvents()
        observeVideoTrimmerStarted()
    }

    override fun attach(viewDelegate: StoryCompositionViewDelegate) {
        super.attach(viewDelegate)

        // The system back press and the overlay's back button both become BackPressed, so
        // handleBackPressed alone decides between ignoring it, finishing and asking to discard.
        backPressManager.enableBackPressFor(
            this,
            { stateMachine.pushEvent(Event.BackPressed) }
        )

        viewDelegate.setInteractionEventDispatcher(interactionEventDispatcher)
        // The view delegate itself supplies the canvas center and width from here on.
        canvasCenterProvider = viewDelegate
        backgroundPresenter.setViewDelegateContainer(viewDelegate.backgroundContainer)
        backgroundPresenter.show()
        // The delete overlay is registered as an interactive action item before it gets its
        // container, and handleItemActivation later shows it for a specific item.
        viewDelegate.addInteractiveActionItem(deleteOverlayPresenter)
        deleteOverlayPresenter.setViewDelegateContainer(viewDelegate.deleteContainer)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Pairs with enableBackPressFor in attach, so back presses stop reaching the state machine
        // while no view is attached.
        backPressManager.disableBackPressFor(this)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    // Builds a text item at the current canvas center without adding it to the repository. Its
    // movement is locked under the same rule that restrictLayerMovement applies.
    fun createEmptyInteractiveText(compositionType: CreatorBriefCompositionType): InteractiveTextItem =
        InteractiveTextItem.create(context, canvasCenter(), compositionType.restrictLayerMovement())

    // Like createEmptyInteractiveText but for a mention sticker, and also not added to the
    // repository.
    fun createEmptyInteractiveMentionsSticker(compositionType: CreatorBriefCompositionType): InteractiveMentionStickerItem =
        InteractiveMentionStickerItem.create(context, canvasCenter(), compositionType.restrictLayerMovement())

    private fun addEmoteStickerInteractiveItem(compositionType: CreatorBriefCompositionType, emoteModel: EmoteModel, emoteUrl: String) {
        // The new emote goes straight into the repository. The resulting emission reaches State
        // through observeCompositionItems.
        compositionItemsRepository.addItem(
            InteractiveEmoteItem.create(
                context,
                canvasCenter(),
                canvasWidth(),
                emoteModel,
                emoteUrl,
                compositionType.restrictLayerMovement()
            ),
            compositionType
        )
    }

    // Layers are locked for camera video results, or whenever everything gets flattened.
    private fun CreatorBriefCompositionType.restrictLayerMovement(): Boolean {
        val cameraType = this as? CreatorBriefCompositionType.Camera
        // Example: a Camera type holding a Video result returns true even with the experiment off.
        // A Text or Clip type returns just the experiment flag.
        return cameraType?.cameraResult is CameraResult.Video || storiesExperiment.storiesFlattenEverythingEnabled()
    }

    private fun observeCompositionType() {
        directSubscribe(
            compositionTypeRepository.dataObserver()
        ) {
            // Each emitted type becomes CompositionTypeSet, which is where old camera files may be
            // deleted.
            stateMachine.pushEvent(Event.CompositionTypeSet(it))
        }
    }

    private fun observeInteractiveBaseLayer() {
        // Without this experiment, interactiveBaseLayer stays null, and a double tap then never
        // produces an action.
        if (storiesExperiment.storiesInteractivePhotoEnabled()) {
            directSubscribe(
                interactiveBaseLayerDataProvider.dataObserver()
            ) {
                stateMachine.pushEvent(Event.InteractiveBaseLayerSet(it.get()))
            }
        }
    }

    private fun observeCompositionItems() {
        directSubscribe(
            compositionItemsRepository.dataObserver()
        ) {
            // notify that an interaction has occurred
            interactionEventDispatcher.pushUpdate(Unit)
            stateMachine.pushEvent(Event.CompositionItemsUpdated(it))
        }
    }

    private fun observeEditorEvents() {
        directSubscribe(
            textEditorEventDispatcher.dataObserver().withLatestFrom(
                compositionTypeRepository.dataObserver(), { editorEvent, type -> editorEvent to type }
            )
        ) { (event, type) ->
            when (event) {
                is CreatorBriefTextEditorEvent.NewTextSubmitted -> compositionItemsRepository.addItem(event.interactiveTextItem, type)
                is CreatorBriefTextEditorEvent.NewMentionsStickerSubmitted -> compositionItemsRepository.addItem(event.mentionsSticker, type)
                is CreatorBriefTextEditorEvent.TextEditorShown -> stateMachine.pushEvent(Event.TextComposerLaunched)
                is CreatorBriefTextEditorEvent.TextEditorHidden -> stateMachine.pushEvent(Event.TextComposerClosed)
            }
        }
    }

    private fun observeNavigationBackButtonPressed() {
        directSubscribe(
            navigationEventDispatcher.eventObserver().ofType(BriefsOverlayNavigationEvent.BackClicked::class.java)
        ) {
            // Takes the same path as the system back press.
            stateMachine.pushEvent(Event.BackPressed)
        }
    }

    private fun observeTrimButtonPressed() {
        directSubscribe(
            navigationEventDispatcher.eventObserver().ofType(BriefsOverlayNavigationEvent.TrimClicked::class.java).withLatestFrom(
                compositionTypeRepository.dataObserver(), { _, type -> type }
            )
        ) { type ->
            handleOpenTrimEditor(type)
        }
    }

    private fun observeToggleMuteButtonPressed() {
        directSubscribe(
            navigationEventDispatcher.eventObserver().ofType(BriefsOverlayNavigationEvent.ToggleMuteClicked::class.java).withLatestFrom(
                compositionTypeRepository.dataObserver(), { _, type -> type }
            )
        ) {
            handleToggleMute(it)
        }
    }

    private fun observeInfoButtonPressed() {
        directSubscribe(
            navigationEventDispatcher.eventObserver().ofType(BriefsOverlayNavigationEvent.InfoClicked::class.java)
        ) {
            // The description editor opens from any state, even while the canvas is locked.
            handleOpenDescriptionEditor()
        }
    }

    private fun observeEmotePickerSelection() {
        directSubscribe(
            emotePickerSelectionRepository.dataObserver().map { it.emote to animatedEmotesUrlUtil.getEmoteUrl(context, it.emote.id, 3.0f) }
                .withLatestFrom(compositionTypeRepository.dataObserver(), { emote, type -> emote to type })
        ) { (emoteAndUrl, type) ->
            addEmoteStickerInteractiveItem(type, emoteAndUrl.first, emoteAndUrl.second)
        }
    }

    private fun observeDeleteEvents() {
        directSubscribe(
            deleteEventDispatcher.dataObserver()
        ) {
            // Removing the item from the repository triggers CompositionItemsUpdated, which
            // recomputes prompt visibility.
            compositionItemsRepository.removeItem(it.interactiveItem)
        }
    }

    private fun observePublishEvents() {
        // A publish request locks the canvas, and a failed request unlocks it. Nothing here
        // unlocks the canvas after a publish that did not fail.
        directSubscribe(
            publishRequestedDispatcher.dataObserver()
        ) {
            stateMachine.pushEvent(Event.PublishRequested)
        }

        directSubscribe(
            publishRequestFailedDispatcher.dataObserver()
        ) {
            stateMachine.pushEvent(Event.PublishFailed)
        }
    }

    private fun observeFlatteningEvents() {
        directSubscribe(
            storyFlatteningEventDispatcher.dataObserver()
        ) {
            // Started locks the canvas, while Complete and Failed both map to FlatteningComplete,
            // which unlocks it. Progress and ClipDownloaded map to null and push nothing.
            val event = when (it) {
                is StoryFlatteningEvent.FlatteningStarted -> Event.FlatteningStarted
                is StoryFlatteningEvent.FlatteningComplete, is StoryFlatteningEvent.FlatteningFailed -> Event.FlatteningComplete
                is StoryFlatteningEvent.FlatteningProgress, is StoryFlatteningEvent.ClipDownloaded -> null
            }
            event?.let { stateMachine.pushEvent(it) }
        }
    }

    private fun observeVideoTrimmerStarted() {
        directSubscribe(videoTrimmerStartRequestsRepository.dataObserver()) {
            // Only start and finish requests toggle isVideoTrimmerShown. Any other request type is
            // ignored here.
            when (it) {
                is VideoTrimmerStartRequests.StartVideoTrimming -> stateMachine.pushEvent(Event.VideoTrimmingStarted)
                is VideoTrimmerStartRequests.FinishVideoTrimming -> stateMachine.pushEvent(Event.VideoTrimmingFinished)
                else -> {}
            }
        }
    }

    private fun handleViewTap(state: State): StateAndAction<State, Action> =
        if (state.isEmpty() && !state.textEditorShown) {
            state + when (state.compositionType) {
                is CreatorBriefCompositionType.Camera -> Action.ShowPhotoPicker
                is CreatorBriefCompositionType.Clip -> Action.ShowClipChooser
                is CreatorBriefCompositionType.Text -> {
                    // The cast is safe because this branch is reached only when compositionType is
                    // Text.
                    if (storiesEligibilityProvider.backgroundPickerExperimentEnabled() && !(state.compositionType as CreatorBriefCompositionType.Text).hasSelectedBackground) {
                        Action.ShowBackgroundPicker
                    } else {
                        Action.CreateNewText(canvasCenter(), state.compositionType)
                    }
                }
                else -> null
            }
        } else {
            state.noAction()
        }

    private fun handleViewDoubleTap(state: State): StateAndAction<State, Action> =
        state.interactiveBaseLayer?.takeIf { !state.textEditorShown }
            ?.let { state + Action.HandleBaseDoubleTap(it) }
            ?: state.noAction()

    // The prompt is shown exactly when isEmpty() is true, so it follows the experiment-dependent
    // emptiness rule below.
    private fun State.setPromptTextVisibility(): State = copy(textPromptIsVisible = isEmpty())
    // The prompt string is re-read on every composition type change, so it stays null until the
    // first CompositionTypeSet.
    private fun State.setTextPromptResId(): State =
        copy(
            textPromptString = context.getString(
                compositionType.promptTextRes(
                    storiesEligibilityProvider.backgroundPickerExperimentEnabled()
                )
            )
        )

    // The noise overlay shows only for an empty Clip composition. Every other type hides it.
    private fun State.setNoiseOverlayVisibility(): State =
        copy(noiseOverlayIsVisible = compositionType is CreatorBriefCompositionType.Clip && isEmpty())

    private fun State.isEmpty() =
        if (storiesEligibilityProvider.backgroundPickerExperimentEnabled()) {
            !compositionType.hasBaseLayerSelected()
        } else {
            CreatorBriefCompositionTypeAndItems(compositionType, compositionItems).isEmpty()
        }

    private fun handleCompositionType(state: State, newCompositionType: CreatorBriefCompositionType): StateAndAction<State, Action> {
        (state.compositionType as? CreatorBriefCompositionType.Camera)?.let { currentCameraType ->
            val newCameraResult = (newCompositionType as? CreatorBriefCompositionType.Camera)?.cameraResult
            val newPath: String? = newCameraResult?.fileUri?.path
            val currentPath = currentCameraType.cameraResult?.fileUri?.path
            val updatedImage = newPath != currentPath
            val videoSelected = newCameraResult is CameraResult.Video
            if (updatedImage && !videoSelected) {
                currentCameraType.deleteFile()
            }
        }
        // Every type change unlocks the canvas, even a change that arrives while a publish or
        // flattening lock is active. It then recomputes the prompt and overlay from the new type.
        return state.copy(compositionType = newCompositionType, isCanvasLocked = false)
            .setPromptTextVisibility()
            .setTextPromptResId()
            .setNoiseOverlayVisibility()
            .noAction()
    }

    private fun handleItemTapped(state: State, interactiveItem: InteractiveItem): StateAndAction<State, Action> =
        if (interactiveItem is InteractiveTextItem) {
            compositionItemsRepository.removeItem(interactiveItem)
            state + Action.EditExistingText(interactiveItem)
        } else {
            state.noAction()
        }

    private fun handleBackPressed(state: State): StateAndAction<State, Action> =
        if (state.isVideoTrimmerShown) {
            state.noAction()
        } else {
            when {
                state.isEmpty() -> state + Action.CloseActivity
                else -> state + Action.RequestResetCanvas(state.compositionType)
            }
        }

    private fun requestResetCanvas(compositionType: CreatorBriefCompositionType) {
        // The dialog is shown in doOnSubscribe, so its events cannot arrive before the
        // subscription exists. Only the first event is taken, and resetCanvas runs only if
        // DiscardDialogEventToMaybe emits for it.
        directSubscribe(
            discardDialogFactory
                .observeDiscardDialogEventDispatcher()
                .doOnSubscribe { discardDialogFactory.createDialog().show() }
                .firstElement()
                .flatMap { DiscardDialogEventToMaybe(it) }
        ) { resetCanvas(compositionType) }
    }

    private fun resetCanvas(compositionType: CreatorBriefCompositionType) {
        // Pushes an empty type of the same kind. That emission returns through
        // handleCompositionType, which deletes the old camera file. The items are then cleared and
        // the trimmer reset.
        when (compositionType) {
            is CreatorBriefCompositionType.Camera -> compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Camera(null))
            is CreatorBriefCompositionType.Clip -> compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Clip(null, null))
            is CreatorBriefCompositionType.Text -> compositionTypeRepository.pushUpdate(CreatorBriefCompositionType.Text(defaultBackground, hasSelectedBackground = false))
        }
        compositionItemsRepository.clear()
        trimmerViewModel.reset()
    }

    private fun handleItemActivation(interactiveItem: InteractiveItem) {
        // Photos are neither moved to the top nor given the delete overlay
        if (interactiveItem.getType() !is InteractiveItemType.Photo) {
            // Moving the item to the top reorders the LinkedHashSet, so the activated item ends up
            // last in iteration order.
            compositionItemsRepository.moveToTop(interactiveItem)
            deleteOverlayPresenter.show(interactiveItem)
        }

        // The active item is published for every type, photos included, even though photos get no
        // delete overlay.
        activeItemUpdater.pushUpdate(CreatorBriefComposerActiveItemState(interactiveItem))
    }

    private fun handleItemDeactivation() {
        // Clears the shared active item and hides the overlay, mirroring handleItemActivation.
        activeItemUpdater.pushUpdate(CreatorBriefComposerActiveItemState(null))
        deleteOverlayPresenter.hide()
    }

    private fun handleOpenPhotoPicker() {
        tracker.trackSelectPhoto()
        // Each picker opener records a tracking call before showing its UI.
        photoPickerPresenter.show()
    }

    private fun handleOpenClipPicker() {
        tracker.trackSelectClip()
        clipChooserPanelRouter.showBottomSheetDialog(medium)
    }

    private fun handleOpenBackgroundPicker() {
        tracker.trackSelectBackground()
        backgroundPickerPresenter.show()
    }

    private fun handleOpenDescriptionEditor() {
        tracker.trackOpenDescriptionEditor()
        descriptionEditorDialogPresenter.show()
    }

    private fun handleOpenTrimEditor(compositionType: CreatorBriefCompositionType) {
        (compositionType as? CreatorBriefCompositionType.Camera)
            ?.cameraResult
            ?.let { it as? CameraResult.Video }
            ?.let { videoUrl ->
                videoTrimmerStartRequestsRepository.pushUpdate(VideoTrimmerStartRequests.StartVideoTrimming(videoUrl, compositionType))
            }
    }

    private fun handleToggleMute(compositionType: CreatorBriefCompositionType) {
        (compositionType as? CreatorBriefCompositionType.Camera)?.let { cameraType ->
            cameraType.cameraResult?.let { it as? CameraResult.Video }
                ?.let { video ->
                    compositionTypeRepository.pushUpdate(
                        cameraType.copy(
                            cameraResult = video.copy(
                                isMuted = !video.isMuted
                            )
                        )
                    )
                }
        }
    }

    // Falls back to the origin before attach.
    private fun canvasCenter(): PointF = canvasCenterProvider?.canvasCenter() ?: PointF(0.0f, 0.0f)

    // Falls back to zero width before attach.
    private fun canvasWidth(): Int = canvasCenterProvider?.canvasWidth() ?: 0

    // Non-View events are pushed by this presenter's subscriptions and back-press handler. View
    // events come from the view delegate.
    sealed class Event : StateUpdateEvent {
        data class CompositionTypeSet(val compositionType: CreatorBriefCompositionType) : Event()
        data class InteractiveBaseLayerSet(val interactiveBaseLayer: InteractiveBaseLayer?) : Event()
        data class CompositionItemsUpdated(val compositionItems: LinkedHashSet<InteractiveItem>) : Event()
        object TextComposerClosed : Event()
        object TextComposerLaunched : Event()
        object BackPressed : Event()
        object VideoTrimmingStarted : Event()
        object VideoTrimmingFinished : Event()
        object PublishRequested : Event()
        object PublishFailed : Event()
        object FlatteningStarted : Event()
        object FlatteningComplete : Event()

        /**
         * The view delegate's taps, double taps and item activation changes.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object CompositionTapped : View()
            object CompositionDoubleTapped : View()
            data class ItemTapped(val interactiveItem: InteractiveItem) : View()
            data class ItemActivated(val interactiveItem: InteractiveItem) : View()
            object ItemDeactivated : View()
        }
    }

    // Side effects requested by the processor and run in order by the state machine's
    // actionHandler.
    sealed class Action : PresenterAction {
        object FetchData : Action()
        data class CreateNewText(val location: PointF, val compositionType: CreatorBriefCompositionType) : Action()
        data class EditExistingText(val interactiveTextItem: InteractiveTextItem) : Action()
        object ShowClipChooser : Action()
        object ShowPhotoPicker : Action()
        object ShowBackgroundPicker : Action()
        object CloseActivity : Action()
        data class HandleItemActivation(val interactiveItem: InteractiveItem) : Action()
        object HandleItemDeactivation : Action()
        data class HandleBaseDoubleTap(val interactiveBaseLayer: InteractiveBaseLayer) : Action()
        data class RequestResetCanvas(val compositionType: CreatorBriefCompositionType) : Action()
    }

    // Starts with the default type, no items, an unlocked canvas, and both the prompt and the
    // noise overlay visible. textPromptString stays null until the first composition type arrives.
    data class State(
        val compositionType: CreatorBriefCompositionType = CreatorBriefCompositionType.defaultType,
        val interactiveBaseLayer: InteractiveBaseLayer? = null,
        val compositionItems: LinkedHashSet<InteractiveItem> = linkedSetOf(),
        val isCanvasLocked: Boolean = false,
        val isVideoTrimmerShown: Boolean = false,
        val activeItem: InteractiveItem? = null,
        val textPromptIsVisible: Boolean = true,
        val textPromptString: String? = null,
        val noiseOverlayIsVisible: Boolean = true,
        val textEditorShown: Boolean = false
    ) : PresenterState, ViewDelegateState
}
