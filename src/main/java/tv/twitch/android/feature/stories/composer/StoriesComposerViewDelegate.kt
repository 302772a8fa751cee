/*
 * Wraps the stories composer layout binding as a view delegate with no state or events of its own.
 * It exposes each slot of the layout as a container that other presenters attach their views into,
 * plus two Compose hosts and four bottom-sheet behaviors built on the layout root. Keyboard height
 * changes arrive through a single margin update that moves the bottom barrier.
 */
package tv.twitch.android.feature.stories.composer

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.stories.composer.databinding.StoriesComposerBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class StoriesComposerViewDelegate(
    private val viewBinding: StoriesComposerBinding
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(viewBinding.root) {

    /**
     * Each layout slot becomes a container, so the presenter that owns that area can place its
     * view delegate inside it without this class knowing what the content is.
     */
    internal val bottomMenuContainer: ViewDelegateContainer = viewBinding.bottomMenuContainer.toContainer()
    internal val overlayContainer = viewBinding.storyOverlayContainer.toContainer()
    internal val compositionContainer = viewBinding.storyCompositionContainer.toContainer()
    internal val textEditorContainer = viewBinding.storyTextEditorContainer.toContainer()
    internal val videoTrimmerEditorOverlayContainer = viewBinding.videoTrimmerEditorOverlayContainer.toContainer()
    internal val videoTrimmerComposeView = viewBinding.trimmerComposeView
    internal val composeView: ComposeView = viewBinding.composeView
    /**
     * Each of the four pickers gets its own behavior object created on the same root, and the cast
     * means the binding root must be a ConstraintLayout or construction throws a
     * ClassCastException.
     */
    internal val backgroundPickerBottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate =
        BottomSheetBehaviorViewDelegate.create(viewBinding.root as ConstraintLayout)
    internal val descriptionEditorBottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate =
        BottomSheetBehaviorViewDelegate.create(viewBinding.root as ConstraintLayout)
    internal val emotePickerBottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate =
        BottomSheetBehaviorViewDelegate.create(viewBinding.root as ConstraintLayout)
    internal val photoPickerBottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate =
        BottomSheetBehaviorViewDelegate.create(viewBinding.root as ConstraintLayout)

    /**
     * The margin goes on the bottom barrier, so every view constrained to that barrier shifts
     * together; requesting layout on the root then makes the ConstraintLayout re-measure against
     * the barrier's new offset.
     */
    internal fun updateKeyboardMargins(margin: Int) {
        viewBinding.composerBottomBarrier.setMargin(margin)
        viewBinding.root.requestLayout()
    }
}
