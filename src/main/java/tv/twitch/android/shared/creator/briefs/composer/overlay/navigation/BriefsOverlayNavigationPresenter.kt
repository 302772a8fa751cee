/*
 * Drives the briefs composer's overlay navigation bar. It merges the current composition type with
 * the set of interactive items into a State that the view renders. It also relays every view click
 * event, unchanged, to the navigation event dispatcher. Visibility is toggled from two separate
 * sources, text editor events and the active item, and each calls show or hide, so the latest
 * emission of either one decides. All subscriptions are wired in the init block before a default
 * State is pushed.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.navigation

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefComposerActiveItemState
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefTextEditorEvent
import tv.twitch.android.shared.creator.briefs.data.repositories.CreatorBriefCompositionItemsRepository
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.interactive.InteractiveItem

class BriefsOverlayNavigationPresenter @Inject constructor(
    private val viewDelegateFactory: BriefsOverlayNavigationViewDelegateFactory,
    private val compositionItemsRepository: CreatorBriefCompositionItemsRepository,
    private val compositionTypeRepository: DataProvider<CreatorBriefCompositionType>,
    private val navigationEventDispatcher: BriefsOverlayNavigationEventDispatcher,
    private val creatorBriefTextEditorEventDispatcher: SharedEventDispatcher<CreatorBriefTextEditorEvent>,
    private val activeItemProvider: DataProvider<CreatorBriefComposerActiveItemState>,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
) : RxPresenter<BriefsOverlayNavigationPresenter.State, BriefsOverlayNavigationViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // Every event the view delegate emits is forwarded as is, so click handling belongs to
        // whoever observes the navigation dispatcher, not to this presenter.
        directSubscribe(viewEventObserver()) { event -> navigationEventDispatcher.pushEvent(event) }
        observeComposition()
        observeTextEditorEvents()
        observeActiveItem()
        // Pushes a default State with the default composition type, a null mute value (mute button
        // hidden) and an empty composition.
        pushInitialState()
    }

    /**
     * Inflates the overlay view through the factory; both the text-editor and active-item
     * observers call this, so it can be called more than once in a row.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun pushInitialState() {
        pushState(State())
    }

    private fun observeComposition() {
        val compositionTypeDataObserver: Flowable<CreatorBriefCompositionType> =
            compositionTypeRepository.dataObserver()
        val compositionItemsDataObserver = compositionItemsRepository.dataObserver()

        // combineLatest emits nothing until both the type and the items have emitted at least
        // once, then rebuilds a full State on each later emission of either; e.g. adding an item
        // to a Text composition re-evaluates isCompositionEmpty with the same type.
        val combinedObserver = Flowable.combineLatest(
            compositionTypeDataObserver,
            compositionItemsDataObserver,
            BiFunction<CreatorBriefCompositionType, LinkedHashSet<InteractiveItem>, State>
            { compositionType, interactiveItems ->
                State(
                    compositionType = compositionType,
                    isMuted = compositionType.isMuted,
                    isCompositionEmpty = compositionType.isEmpty(
                        interactiveItems,
                        storiesEligibilityProvider,
                    ),
                )
            }
        )

        directSubscribe(combinedObserver) { state -> pushState(state) }
    }

    private fun observeTextEditorEvents() {
        directSubscribe(creatorBriefTextEditorEventDispatcher.dataObserver()) { event ->
            when (event) {
                // The overlay steps aside while the text editor is open and returns when it
                // closes; the two submit events need no action here.
                CreatorBriefTextEditorEvent.TextEditorHidden -> show()
                CreatorBriefTextEditorEvent.TextEditorShown -> hide()
                is CreatorBriefTextEditorEvent.NewTextSubmitted -> {}
                is CreatorBriefTextEditorEvent.NewMentionsStickerSubmitted -> {}
            }
        }
    }

    private fun observeActiveItem() {
        directSubscribe(activeItemProvider.dataObserver()) {
            // A null interactive item means nothing is selected, so the overlay is shown; any
            // selected item hides it.
            if (it.interactiveItem == null) {
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Emptiness is decided per composition type: Camera is empty without a camera result, Clip
     * without a clip model, and Text depends on the background picker experiment flag; e.g. a Text
     * composition with no items but a chosen background counts as non-empty only when the flag is
     * on.
     */
    private fun CreatorBriefCompositionType.isEmpty(
        interactiveItems: Set<InteractiveItem>,
        storiesEligibilityProvider: CreatorBriefsEligibilityProvider
    ): Boolean {
        return when (this) {
            is CreatorBriefCompositionType.Camera -> cameraResult == null
            is CreatorBriefCompositionType.Clip -> clipModel == null
            is CreatorBriefCompositionType.Text -> {
                if (!storiesEligibilityProvider.backgroundPickerExperimentEnabled()) {
                    // if FF is OFF, the composition is considered empty until an interactive item is pushed.
                    interactiveItems.isEmpty()
                } else {
                    // if FF is ON, selecting a background type exits the empty state.
                    !hasSelectedBackground
                }
            }
        }
    }

    /**
     * Only a Camera composition holding a Video result yields a value; photos, clips and text give
     * null, which the view uses to hide the mute button.
     */
    private val CreatorBriefCompositionType.isMuted: Boolean?
        get() = (this as? CreatorBriefCompositionType.Camera)
            ?.let { cameraType -> cameraType.cameraResult as? CameraResult.Video }
            ?.isMuted

    /**
     * Hand-written equals, hashCode and toString compare all three fields, giving value equality
     * like a data class while keeping compositionType private behind getCompositionType.
     */
    class State(
        private val compositionType: CreatorBriefCompositionType = CreatorBriefCompositionType.defaultType,
        val isMuted: Boolean? = null,
        val isCompositionEmpty: Boolean = true,
    ) : PresenterState, ViewDelegateState {
        fun getCompositionType() = compositionType

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (compositionType != other.compositionType) return false
            if (isMuted != other.isMuted) return false
            return isCompositionEmpty == other.isCompositionEmpty
        }

        override fun hashCode(): Int {
            var result = compositionType.hashCode()
            // A null isMuted hashes to 0, so the three-valued flag still hashes consistently with
            // equals.
            result = 31 * result + (isMuted?.hashCode() ?: 0)
            result = 31 * result + isCompositionEmpty.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(" +
                "compositionType=$compositionType, " +
                "isMuted=$isMuted, " +
                "isCompositionEmpty=$isCompositionEmpty" +
                ")"
        }
    }
}
