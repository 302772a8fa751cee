/*
 * Lays out the IRL broadcast screen, exposes containers and child view delegates for presenters to
 * fill, and turns presenter state into view visibility while forwarding dismiss taps as view
 * events. Two constraint sets, one cloned from the portrait layout and one from the landscape
 * layout, are built once. The one matching the current orientation is applied at construction and
 * again on every configuration change. Views whose visibility render() controls are excluded from
 * those sets, so switching orientation never overrides the presenter's visibility choices.
 */
package tv.twitch.android.feature.broadcast.irl

import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.broadcast.irl.activityfeed.IrlActivityFeedViewDelegate
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastLayoutBinding
import tv.twitch.android.shared.broadcast.feedback.form.BroadcastFeedbackFormViewDelegate
import tv.twitch.android.shared.broadcast.ui.IrlBroadcastPreviewViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class IrlBroadcastViewDelegate(
    private val binding: IrlBroadcastLayoutBinding,
    private val experience: Experience,
    private val transitionHelper: TransitionHelper
) : RxViewDelegate<IrlBroadcastPresenter.State, IrlBroadcastPresenter.Event.View>(binding.root) {

    private val bottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.create(binding.root)

    internal val activityFeedViewDelegate = IrlActivityFeedViewDelegate(context, binding.activityFeedContainer)
    internal val actionOverflowMenuContainer = binding.actionOverflowMenuContainer.toContainer()
    internal val broadcastButtonContainer = binding.broadcastButtonContainer.toContainer()
    internal val chatViewDelegateContainer = binding.chatContainer.toContainer()
    internal val controlsViewDelegateContainer = binding.controlsContainer.toContainer()
    internal val streamInfoPreviewContainer = binding.streamInfoPreviewContainer.toContainer()
    internal val streamStatsViewDelegate = binding.streamStatsContainer.toContainer()
    internal val previewViewDelegate =
        IrlBroadcastPreviewViewDelegate(context, null, binding.irlPreviewContainer)

    internal val broadcastFeedbackFormViewDelegate: BroadcastFeedbackFormViewDelegate =
        BroadcastFeedbackFormViewDelegate(context, binding.broadcastFeedbackLayout, transitionHelper)

    /**
     * Built from the portrait layout when the object is constructed. It is declared before the
     * init block, so it already exists when init applies orientation constraints.
     */
    private val portraitConstraintSet =
        ConstraintSet().apply {
            clone(context, R.layout.irl_broadcast_layout)
            applyIgnoredVisibilityViews(this)
        }

    /**
     * Same as the portrait set but cloned from the landscape layout, with the same views excluded
     * from visibility changes.
     */
    private val landscapeConstraintSet =
        ConstraintSet().apply {
            clone(context, R.layout.irl_broadcast_layout_land)
            applyIgnoredVisibilityViews(this)
        }

    init {
        binding.actionOverflowDismissArea.setOnClickListener {
            pushEvent(IrlBroadcastPresenter.Event.View.ActionOverflowMenuDismissed)
        }
        binding.dismissButton.setOnClickListener {
            pushEvent(IrlBroadcastPresenter.Event.View.DismissClicked)
        }
        // Applies the matching constraints right away so the first layout fits the current
        // orientation instead of waiting for a configuration change.
        applyOrientationConstraints(experience.isPortraitMode(context))
    }

    override fun render(state: IrlBroadcastPresenter.State) {
        binding.actionOverflowDismissArea.visibilityForBoolean(state.isActionOverflowMenuVisible)
        // The dismiss button is offered only while not live, so a live broadcast cannot be closed
        // from here.
        binding.dismissButton.visibilityForBoolean(!state.isLive)
        // The feedback form and the stream info preview are driven by the same flag with opposite
        // values, so exactly one of them is shown.
        binding.broadcastFeedbackLayout.visibilityForBoolean(state.isFeedbackVisible)
        binding.streamInfoPreviewContainer.visibilityForBoolean(!state.isFeedbackVisible)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Re-checks orientation on each configuration change because the same view delegate
        // instance survives rotation.
        applyOrientationConstraints(experience.isPortraitMode(context))
    }

    private fun applyOrientationConstraints(isPortraitMode: Boolean) {
        (if (isPortraitMode) portraitConstraintSet else landscapeConstraintSet).applyTo(binding.root)
        transitionHelper.beginDelayedTransition(binding.root)
    }

    // Visibility of these views is driven by render(), so applying a constraint set must not reset it.
    private fun applyIgnoredVisibilityViews(container: ConstraintSet) = with(binding) {
        // A view that gets a new visibility toggle should be added here too, or the next
        // orientation change would reset it to the visibility in the layout XML.
        container.setVisibilityMode(actionOverflowDismissArea.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        container.setVisibilityMode(activityFeedContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        container.setVisibilityMode(dismissButton.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        container.setVisibilityMode(broadcastFeedbackLayout.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
        container.setVisibilityMode(streamInfoPreviewContainer.id, ConstraintSet.VISIBILITY_MODE_IGNORE)
    }
}
