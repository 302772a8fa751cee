/*
 * Renders the story composition presenter's state onto the canvas view and turns canvas callbacks
 * into presenter view events. The init block attaches one listener to the canvas, and each of its
 * callbacks is pushed through eventDispatcher as the matching event. render then drives the noise
 * overlay, the prompt text, the base layer, the item list and touch handling from a single state.
 * The class also reports canvas geometry through StoryCompositionCanvasInfoProvider and exposes
 * two containers where other view delegates can be placed.
 */
package tv.twitch.android.shared.stories.composition

import android.graphics.PointF
import android.view.View
import kotlin.Unit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.stories.composition.databinding.StoryCompositionViewBinding
import tv.twitch.android.shared.stories.interactive.InteractiveItem

class StoryCompositionViewDelegate(private val viewBinding: StoryCompositionViewBinding) :
    RxViewDelegate<StoryCompositionPresenter.State, StoryCompositionPresenter.Event.View>(viewBinding.root),
    StoryCompositionCanvasInfoProvider {

    /**
     * Both wrapper views are exposed as containers so other view delegates can be placed into the
     * background area and the delete area of this layout.
     */
    internal val backgroundContainer: ViewDelegateContainer = viewBinding.storyBackgroundWrapper.toContainer()
    internal val deleteContainer: ViewDelegateContainer = viewBinding.deleteContainer.toContainer()

    init {
        viewBinding.composition.setOnCompositionEventListener(object : StoryComposition.OnCompositionEventListener {
            override fun onCompositionTapped() {
                eventDispatcher.pushEvent(StoryCompositionPresenter.Event.View.CompositionTapped)
            }

            override fun onCompositionDoubleTapped() {
                eventDispatcher.pushEvent(StoryCompositionPresenter.Event.View.CompositionDoubleTapped)
            }

            override fun onItemTapped(interactiveItem: InteractiveItem) {
                eventDispatcher.pushEvent(StoryCompositionPresenter.Event.View.ItemTapped(interactiveItem))
            }

            override fun onItemActivated(interactiveItem: InteractiveItem) {
                eventDispatcher.pushEvent(StoryCompositionPresenter.Event.View.ItemActivated(interactiveItem))
            }

            override fun onItemDeactivated(interactiveItem: InteractiveItem) {
                // Unlike the tapped and activated callbacks, the deactivated event drops the item,
                // so receivers cannot tell which item ended its activation.
                eventDispatcher.pushEvent(StoryCompositionPresenter.Event.View.ItemDeactivated)
            }
        })
    }

    override fun render(state: StoryCompositionPresenter.State) {
        // Showing starts the overlay animation and hiding stops it, so the animation runs only
        // while the overlay is visible.
        if (state.noiseOverlayIsVisible) {
            showStaticNoiseView()
        } else {
            hideStaticNoiseView()
        }
        viewBinding.promptText.setText(state.textPromptString)
        viewBinding.promptText.visibilityForBoolean(state.textPromptIsVisible)
        viewBinding.composition.setInteractiveBaseLayer(state.interactiveBaseLayer)
        // While the canvas is locked, the item list is not pushed and the canvas keeps the items
        // it already holds. Once the state is unlocked, the next render pushes the current items
        // and turns touch back on.
        if (! state.isCanvasLocked) {
            viewBinding.composition.setInteractiveItems(state.compositionItems)
        }
        viewBinding.composition.setTouchEnabled(! state.isCanvasLocked)
    }

    /**
     * Both geometry values come straight from the composition view, so canvasWidth is 0 until that
     * view has been laid out.
     */
    override fun canvasCenter(): PointF {
        return viewBinding.composition.centerPoint()
    }

    override fun canvasWidth(): Int {
        return viewBinding.composition.width
    }

    /**
     * This and setInteractionEventDispatcher pass straight through to the composition view without
     * keeping any state here.
     */
    fun addInteractiveActionItem(item: StoryCompositionInteractiveActionHandler) {
        viewBinding.composition.addInteractiveActionItem(item)
    }

    fun setInteractionEventDispatcher(eventDispatcher: SharedEventDispatcher<Unit>) {
        viewBinding.composition.setInteractionEventDispatcher(eventDispatcher)
    }

    private fun showStaticNoiseView() {
        viewBinding.staticNoiseOverlay.visibility = View.VISIBLE
        viewBinding.staticNoiseOverlay.startAnimation()
    }

    private fun hideStaticNoiseView() {
        // The animation is stopped before the view is set to GONE so it does not keep running on a
        // hidden view.
        viewBinding.staticNoiseOverlay.stopAnimation()
        viewBinding.staticNoiseOverlay.visibility = View.GONE
    }
}
