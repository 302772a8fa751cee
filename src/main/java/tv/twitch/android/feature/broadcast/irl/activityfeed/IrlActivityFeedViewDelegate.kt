/*
 * Shows an activity feed either as a collapsed notification area or as an expanded list, driven by
 * the presenter's State and reporting clicks back as view events. The binding inflates the layout
 * straight into the given container. The shared feed list view is attached to the expanded
 * container only while the state is expanded. Each render applies overall visibility first, then
 * moves the feed view, then shows exactly one of the two containers.
 */
package tv.twitch.android.feature.broadcast.irl.activityfeed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.broadcast.irl.databinding.IrlActivityFeedLayoutBinding
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class IrlActivityFeedViewDelegate(
    context: Context,
    container: ViewGroup,
    private val binding: IrlActivityFeedLayoutBinding =
        IrlActivityFeedLayoutBinding.inflate(LayoutInflater.from(context), container, true)
) : RxViewDelegate<IrlActivityFeedPresenter.State, IrlActivityFeedPresenter.Event.View>(binding.root) {

    /**
     * Exposes the collapsed container so other code in the module can place notification views
     * into it.
     */
    internal val activityFeedNotificationContainer: ViewDelegateContainer =
        binding.collapsedActivityFeedContainer.toContainer()

    /**
     * Builds one list delegate for the delegate's lifetime, with a custom-divider row config and a
     * default empty-content config.
     */
    internal val activityFeedViewDelegate = ActivityFeedViewDelegate(
        ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            binding.expandedActivityFeedContainer,
            ListViewDelegateConfig.rowsWithCustomDivider(null),
            NoContentConfig()
        ).apply {
            setGridViewId(R.id.irl_activity_feed_recycler)
        }
    )

    init {
        // Clicks intercepted by the expanded feed container are reported as feed clicks.
        binding.expandedActivityFeedContainer.clickInterceptAction = {
            pushEvent(IrlActivityFeedPresenter.Event.View.ActivityFeedClick)
        }
    }

    override fun render(state: IrlActivityFeedPresenter.State) {
        setVisible(state.isVisible)

        // The single feed view is reparented rather than recreated, so it is detached whenever the
        // state is collapsed.
        if (state.isExpanded) {
            activityFeedViewDelegate.removeFromParentAndAddTo(binding.expandedActivityFeedContainer)
        } else {
            activityFeedViewDelegate.removeFromParent()
        }

        // The flags are complementary: isExpanded true shows the expanded container and hides the
        // collapsed one, and false does the reverse.
        binding.collapsedActivityFeedContainer.visibilityForBoolean(!state.isExpanded)
        binding.expandedActivityFeedContainer.visibilityForBoolean(state.isExpanded)
    }
}
