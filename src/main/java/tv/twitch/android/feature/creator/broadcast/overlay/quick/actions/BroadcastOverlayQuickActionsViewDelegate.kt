/*
 * Displays the overlay's two quick-action buttons and turns their clicks into ViewEvent objects
 * for observers. It also switches the layout between portrait and landscape arrangements. The
 * constraints are applied once at construction and again on every configuration change: the
 * constraint set of the matching layout resource is loaded, applied to the root container, and
 * animated with a delayed transition. No state is rendered.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.broadcast.overlay.quick.actions.databinding.BroadcastOverlayQuickActionsPortraitLayoutBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class BroadcastOverlayQuickActionsViewDelegate(
    binding: BroadcastOverlayQuickActionsPortraitLayoutBinding,
    private val experience: Experience,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<ViewDelegateState, BroadcastOverlayQuickActionsViewDelegate.ViewEvent>(
    contentView = binding.root
) {

    /**
     * Neither event carries data, so each is a singleton object.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object GoToEditStreamInfo : ViewEvent()
        object ShareStream : ViewEvent()
    }

    private val rootContainer: ConstraintLayout = binding.quickActionsRoot

    init {
        // Runs at construction so the first layout already matches the current orientation, rather
        // than only the portrait binding's own layout.
        applyOrientationConstraints()
        binding.editStreamInfoQuickAction.setOnClickListener {
            pushEvent(ViewEvent.GoToEditStreamInfo)
        }
        binding.shareStreamQuickAction.setOnClickListener {
            pushEvent(ViewEvent.ShareStream)
        }
    }

    /**
     * Rotation arrives here, so the landscape or portrait constraint set is chosen again on every
     * configuration change.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        applyOrientationConstraints()
    }

    override fun render(state: ViewDelegateState) {
        // No-op: no state to render
    }
    
    private fun applyOrientationConstraints() {
        val layoutId = if (experience.isLandscapeMode(context)) {
            R.layout.broadcast_overlay_quick_actions_landscape_layout
        } else {
            R.layout.broadcast_overlay_quick_actions_portrait_layout
        }

        val constraintSet = ConstraintSet()
        // clone reads only the constraints from the chosen layout. applyTo then matches them to
        // rootContainer's children by view id, so both layouts must use the same ids as the bound
        // views.
        constraintSet.clone(context, layoutId)
        constraintSet.applyTo(rootContainer)
        transitionHelper.beginDelayedTransition(rootContainer)
    }

}
