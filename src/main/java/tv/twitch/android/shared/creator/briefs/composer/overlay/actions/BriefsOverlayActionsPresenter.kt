/*
 * Decides whether the composer's overlay action controls are shown, and which variant, by mapping
 * the current composition type (text, clip or camera) to a State that is rendered on the view. The
 * state is recomputed whenever the composition type, the composition items or the active item
 * emits, and an active interactive item forces it to Hidden. View events are forwarded to the
 * overlay actions event dispatcher. FillClicked events from that dispatcher come back here to
 * toggle fill on the current clip or camera video by pushing an updated composition type, which
 * then re-renders through the composition type subscription. Text editor shown and hidden events
 * detach or inflate the view.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.actions

import android.content.Context
import javax.inject.Inject
import kotlin.math.round
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefComposerActiveItemState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefCompositionItemsRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.mentions.CreatorBriefsMentionsExperiment

class BriefsOverlayActionsPresenter @Inject constructor(
    private val context: Context,
    private val viewDelegateFactory: BriefsOverlayActionsViewDelegateFactory,
    private val compositionTypeDataProvider: DataProvider<CreatorBriefCompositionType>,
    private val compositionTypeDataUpdater: DataUpdater<CreatorBriefCompositionType>,
    private val overlayActionsEventDispatcher: BriefsOverlayActionsEventDispatcher,
    private val creatorBriefTextEditorEventDispatcher: SharedEventDispatcher<CreatorBriefTextEditorEvent>,
    private val activeItemProvider: DataProvider<CreatorBriefComposerActiveItemState>,
    private val tracker: BriefsOverlayActionsTracker,
    private val mentionsExperiment: CreatorBriefsMentionsExperiment,
    private val compositionItemsRepository: CreatorBriefCompositionItemsRepository,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider
) : RxPresenter<BriefsOverlayActionsPresenter.State, BriefsOverlayActionsViewDelegate>() {

    /**
     * Hidden means no action controls are rendered; each Visible subclass carries the flags the
     * view needs for one composition type.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data object Hidden : State()

        sealed class Visible : State() {

            data class Text(
                val canAddItems: Boolean,
                override val isMentionsEnabled: Boolean
            ) : Visible()

            data class Clip(
                val canAddItems: Boolean,
                val fillClip: Boolean,
                override val isToggleFillEnabled: Boolean,
                override val isMentionsEnabled: Boolean,
            ) : Visible()

            data class Camera(
                val canAddItems: Boolean,
                val isFilled: Boolean,
                override val isToggleFillEnabled: Boolean,
                override val isMentionsEnabled: Boolean,
            ) : Visible()

            /**
             * The when must cover every Visible subclass, so adding a subclass requires a branch
             * here.
             */
            fun canAddItems(): Boolean =
                when (this) {
                    is Camera -> canAddItems
                    is Clip -> canAddItems
                    is Text -> canAddItems
                }

            /**
             * Text does not override these defaults, so the fill toggle is always disabled for
             * text; Clip and Camera override both.
             */
            open val isToggleFillEnabled: Boolean = false
            open val isMentionsEnabled: Boolean = false
        }
    }

    /**
     * The text editor subscription is made here rather than in attach, so it exists before any
     * view is attached and can inflate the view later.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        observeTextEditorEvents()
    }

    override fun attach(viewDelegate: BriefsOverlayActionsViewDelegate) {
        super.attach(viewDelegate)

        // View event to event dispatcher pipeline
        viewEventObserver().directSubscribe(event = DisposeOn.VIEW_DETACHED) {
            // Every view event is republished, including FillClicked, which observeClipFillEvents
            // then consumes from the same dispatcher.
            overlayActionsEventDispatcher.pushEvent(it)
        }

        // These subscriptions are made on each attach and disposed on view detach, so re-attaching
        // does not leave duplicate subscriptions.
        observeCompositionType()
        observeCompositionItems()
        observeActiveItemState()
        observeClipFillEvents()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun setTextMode(text: CreatorBriefCompositionType.Text) {
        // With the background picker experiment on, the actions stay hidden until a background has
        // been chosen.
        if (storiesEligibilityProvider.backgroundPickerExperimentEnabled() && !text.hasSelectedBackground) {
            pushState(State.Hidden)
        } else {
            pushState(
                State.Visible.Text(
                    canAddItems = compositionItemsRepository.canAddItems(text),
                    isMentionsEnabled = mentionsExperiment.isEnabled()
                )
            )
        }
    }

    private fun setClipMode(clip: CreatorBriefCompositionType.Clip) {
        // The clip actions appear only once a clip model has been set.
        if (clip.clipModel == null) {
            pushState(State.Hidden)
        } else {
            pushState(
                State.Visible.Clip(
                    canAddItems = compositionItemsRepository.canAddItems(clip),
                    fillClip = clip.fillClip,
                    isToggleFillEnabled = isFillEnabled(clip),
                    isMentionsEnabled = mentionsExperiment.isEnabled()
                )
            )
        }
    }

    private fun setCameraMode(camera: CreatorBriefCompositionType.Camera) {
        // Camera actions need a captured result with a file URI; a null result or a null URI both
        // hide the overlay.
        if (camera.cameraResult?.fileUri == null) {
            pushState(State.Hidden)
        } else {
            // Only video results carry isFilled, so any other camera result renders as not filled.
            val video = camera.cameraResult as? CameraResult.Video
            pushState(
                State.Visible.Camera(
                    canAddItems = compositionItemsRepository.canAddItems(camera),
                    isFilled = video?.isFilled == true,
                    isToggleFillEnabled = isFillEnabled(camera),
                    isMentionsEnabled = mentionsExperiment.isEnabled()
                )
            )
        }
    }

    private fun observeCompositionType() {
        compositionTypeDataProvider.dataObserver().directSubscribe(event = DisposeOn.VIEW_DETACHED) { handleCompositionType(it) }
    }

    private fun observeCompositionItems() {
        compositionItemsRepository.dataObserver()
            .withLatestFrom(compositionTypeDataProvider.dataObserver()) { _ , compositionType -> compositionType }
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { compositionType ->
                handleCompositionType(compositionType)
            }
    }

    private fun observeTextEditorEvents() {
        // This subscription passes no DisposeOn event, so it is not tied to view detach like the
        // ones made in attach.
        creatorBriefTextEditorEventDispatcher.dataObserver().directSubscribe { textEditorEvent ->
            when (textEditorEvent) {
                CreatorBriefTextEditorEvent.TextEditorHidden -> show()
                CreatorBriefTextEditorEvent.TextEditorShown -> hide()
                is CreatorBriefTextEditorEvent.NewTextSubmitted -> {
                    // Not handled
                }
                is CreatorBriefTextEditorEvent.NewMentionsStickerSubmitted -> {
                    // Not handled
                }
            }
        }
    }

    private fun observeClipFillEvents() {
        // Only FillClicked events are used here, paired with the latest composition type at the
        // moment of the click.
        overlayActionsEventDispatcher.eventObserver()
            .ofType(BriefsOverlayActionsEventDispatcher.BriefsOverlayActionsEvent.FillClicked::class.java)
            .withLatestFrom(compositionTypeDataProvider.dataObserver()) { _, compositionType -> compositionType }
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { compositionType ->
                when (compositionType) {
                    is CreatorBriefCompositionType.Camera -> toggleVideoFill(compositionType)
                    is CreatorBriefCompositionType.Clip -> toggleClipFill(compositionType)
                    is CreatorBriefCompositionType.Text -> {
                        // Not handled
                    }
                }
            }
    }

    private fun observeActiveItemState() {
        activeItemProvider.dataObserver()
            .withLatestFrom(compositionTypeDataProvider.dataObserver()) { activeItem, compostionType -> Pair(activeItem, compostionType) }
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { (activeItemData, compositionType) ->
                if (activeItemData.interactiveItem != null) {
                    pushState(State.Hidden)
                } else {
                    handleCompositionType(compositionType)
                }
            }
    }

    private fun handleCompositionType(compositionType: CreatorBriefCompositionType) {
        when (compositionType) {
            is CreatorBriefCompositionType.Text -> setTextMode(compositionType)
            is CreatorBriefCompositionType.Camera -> setCameraMode(compositionType)
            is CreatorBriefCompositionType.Clip -> setClipMode(compositionType)
        }
    }

    /**
     * Recomposed clip assets cannot toggle fill; a clip with no asset keeps the toggle enabled.
     */
    private fun isFillEnabled(clip: CreatorBriefCompositionType.Clip) = clip.clipAsset?.type != ClipAssetType.Recomposed

    /**
     * Fill is offered only for camera videos whose source aspect ratio differs from the target
     * video aspect ratio; photos and other results return false.
     */
    private fun isFillEnabled(camera: CreatorBriefCompositionType.Camera): Boolean {
        val video = camera.cameraResult as? CameraResult.Video
        return video?.let {
            // Compare the ratios rounded to 3 decimal places
            val roundedSource = video.getSourceAspectRatio(context).roundBy(3)
            val roundedTarget = AspectRatioUtils.getVideoAspectRatio(context).roundBy(3)
            roundedSource != roundedTarget
        } ?: false
    }

    /**
     * Builds 10^decimals by repeated multiplication, then rounds half up at that scale: 1.77777
     * with 3 gives multiplier 1000, round(1777.77) = 1778, result 1.778.
     */
    private fun Float.roundBy(decimals: Int): Float {
        var multiplier = 1f
        repeat(decimals) { multiplier *= 10 }
        return round(this * multiplier) / multiplier
    }

    private fun toggleVideoFill(camera: CreatorBriefCompositionType.Camera) {
        // Non-video camera results return before tracking, so no toggle event is recorded for
        // them.
        val video = camera.cameraResult as? CameraResult.Video ?: return
        tracker.trackFillToggled()
        // Only the composition type is updated here; the new state reaches the view when the
        // provider emits the updated value to observeCompositionType.
        compositionTypeDataUpdater.pushUpdate(camera.copy(cameraResult = video.copy(isFilled = !video.isFilled)))
    }

    private fun toggleClipFill(clip: CreatorBriefCompositionType.Clip) {
        tracker.trackFillToggled()
        // The tracking call precedes the update, so every toggle of a clip is recorded even if the
        // update is not applied downstream.
        compositionTypeDataUpdater.pushUpdate(clip.copy(fillClip = !clip.fillClip))
    }
}
