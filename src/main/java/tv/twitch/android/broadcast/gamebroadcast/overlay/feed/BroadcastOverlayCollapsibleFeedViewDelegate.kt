/*
 * Shows a broadcast overlay with two collapsible sections, a stream preview and an activity feed,
 * and switches between them based on presenter state. The constructor inflates the layout, wraps
 * each section container in a section view delegate and moves an activity feed list into the feed
 * section. render turns each handled state into header button icons plus visibility of the preview
 * section and its content. Taps on either section's header button reach the presenter as the same
 * toggle event, so the presenter alone decides which section ends up expanded.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay.feed

import android.content.Context
import android.view.LayoutInflater
import io.reactivex.Flowable
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.databinding.BroadcastOverlayCollapsibleFeedViewBinding
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlaySectionType
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlaySectionViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The binding is inflated with no parent and without attaching, so its root becomes the content
 * view handed to RxViewDelegate.
 */
class BroadcastOverlayCollapsibleFeedViewDelegate(
    context: Context,
    private val transitionHelper: TransitionHelper,
    private val binding: BroadcastOverlayCollapsibleFeedViewBinding = BroadcastOverlayCollapsibleFeedViewBinding.inflate(
        LayoutInflater.from(context),
        null,
        false
    )
) : RxViewDelegate<BroadcastOverlayCollapsibleFeedPresenter.State, BroadcastOverlayCollapsibleFeedPresenter.Event.View>(binding.root) {

    private val previewSectionViewDelegate =
        BroadcastOverlaySectionViewDelegate(
            container = binding.broadcastPreviewSectionContainer,
            type = BroadcastOverlaySectionType.Preview
        )
    private val activityFeedSectionViewDelegate =
        BroadcastOverlaySectionViewDelegate(
            container = binding.broadcastActivityFeedSectionContainer,
            type = BroadcastOverlaySectionType.ActivityFeed
        )

    /**
     * Exposes the preview section's content area so another view delegate can be placed there;
     * setUpVisibleViews shows or hides it.
     */
    val previewContainer = ViewDelegateContainer(previewSectionViewDelegate.sectionContentContainer)
    /**
     * The list is created without a container and then moved into the activity feed section; its
     * empty state shows the no-recent-activity title and description.
     */
    val activityFeedViewDelegate =
        ContentListViewDelegate.createCustom(
            inflater = LayoutInflater.from(context),
            container = null,
            listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context),
            noContentConfig = NoContentConfig(
                title = context.resources.getString(StringsR.string.no_recent_activity),
                body = context.resources.getString(StringsR.string.no_recent_activity_description)
            )
        ).apply {
            setGridViewId(R.id.broadcast_overlay_collapsible_feed_recycler)
            removeFromParentAndAddTo(activityFeedSectionViewDelegate.sectionContentContainer)
        }.let { ActivityFeedViewDelegate(it) }

    override fun render(state: BroadcastOverlayCollapsibleFeedPresenter.State) {
        // Only three states change the view; any other state leaves the current layout as it is.
        when (state) {
            BroadcastOverlayCollapsibleFeedPresenter.State.ActivityFeedExpanded -> { expandActivityToFull() }
            BroadcastOverlayCollapsibleFeedPresenter.State.PreviewExpanded -> { expandPreviewToFull() }
            // Hides the whole preview section and its content and drops both header buttons, with
            // no animation.
            BroadcastOverlayCollapsibleFeedPresenter.State.ActivityFeedOnly -> { setUpVisibleViews(sectionVisible = false, previewContentVisible = false) }
            else -> Unit
        }
    }

    override fun eventObserver(): Flowable<BroadcastOverlayCollapsibleFeedPresenter.Event.View> {
        // Both section events map to one toggle value, so the presenter cannot tell which
        // section's button was tapped.
        return super.eventObserver().mergeWith(
            previewSectionViewDelegate.eventObserver().map {
                BroadcastOverlayCollapsibleFeedPresenter.Event.View.ExpandCollapsibleSectionToggled }
        ).mergeWith(
            activityFeedSectionViewDelegate.eventObserver().map {
                BroadcastOverlayCollapsibleFeedPresenter.Event.View.ExpandCollapsibleSectionToggled }
        )
    }

    /**
     * Header arrows point opposite ways: with preview content shown, the preview arrow points up
     * and the feed arrow down; with it hidden, the arrows swap.
     */
    private fun setUpVisibleViews(
        sectionVisible: Boolean,
        previewContentVisible: Boolean
    ) {
        if (!sectionVisible) {
            previewSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.NoActionButton)
            activityFeedSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.NoActionButton)
        } else if (previewContentVisible) {
            previewSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.ActionButton(R.drawable.ic_arrow_up))
            activityFeedSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.ActionButton(R.drawable.ic_arrow_down))
        } else if (!previewContentVisible) {
            previewSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.ActionButton(R.drawable.ic_arrow_down))
            activityFeedSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.ActionButton(R.drawable.ic_arrow_up))
        }

        // Content and section visibility are separate, so the preview header can stay visible
        // while its content is collapsed.
        previewContainer.viewGroup.visibilityForBoolean(previewContentVisible)
        binding.broadcastPreviewSectionContainer.visibilityForBoolean(sectionVisible)
    }

    private fun expandActivityToFull() {
        // The transition must begin before the visibility changes so that those changes animate
        // instead of jumping.
        transitionHelper.beginDelayedTransition(contentView)
        setUpVisibleViews(sectionVisible = true, previewContentVisible = false)
    }

    private fun expandPreviewToFull() {
        transitionHelper.beginDelayedTransition(contentView)
        setUpVisibleViews(sectionVisible = true, previewContentVisible = true)
    }
}
