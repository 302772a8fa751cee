/*
 * Builds the creator home layout: three containers that the presenter fills with child presenters,
 * plus an activity feed list created in code and placed in its own container. The see-all button
 * emits the only event, and render ignores the state because it holds nothing.
 */
package tv.twitch.android.shared.creator.home.home

import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedViewDelegate
import tv.twitch.android.shared.creator.home.databinding.CreatorHomeFragmentBinding
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

class CreatorHomeViewDelegate constructor(
    inflater: LayoutInflater,
    binding: CreatorHomeFragmentBinding
) : RxViewDelegate<CreatorHomePresenter.State, CreatorHomeViewDelegate.Event>(binding.root) {

    /**
     * Each container wraps a layout view so that a child presenter can place its own view in it.
     */
    internal val streamStatsViewDelegate: ViewDelegateContainer = binding.streamStatsContainer.toContainer()
    internal val creatorCalloutsContainer: ViewDelegateContainer = binding.creatorCalloutsContainer.toContainer()
    internal val streamPreviewContainer: ViewDelegateContainer = binding.streamPreviewContainer.toContainer()
    internal val activityFeedListViewDelegate: ActivityFeedViewDelegate

    init {
        // Created with no parent and moved into activityFeedEventsContainer below; the no-content
        // title and body are for a feed with no recent activity.
        val activityFeedViewDelegate = ContentListViewDelegate.createCustom(
            inflater = inflater,
            container = null,
            listViewDelegateConfig = ListViewDelegateConfig.rowsWithDefaultDivider(context),
            noContentConfig = NoContentConfig(
                title = context.getString(R.string.no_recent_activity),
                body = context.getString(R.string.no_recent_activity_description)
            )
        ).apply {
            setGridViewId(ResourcesR.id.creator_home_activity_feed_recycler)
            removeFromParentAndAddTo(binding.activityFeedEventsContainer)
        }

        // Wraps the list so that ActivityFeedPresenter can attach to it through
        // activityFeedListViewDelegate.
        activityFeedListViewDelegate = ActivityFeedViewDelegate(activityFeedViewDelegate)

        binding.seeAllActivityButton.setOnClickListener {
            // Consumed by CreatorHomePresenter, which navigates to the stream manager.
            pushEvent(Event.SeeAllActivityTapped)
        }
    }

    /**
     * State is a singleton with no data, so there is nothing to draw; child views are updated by
     * their own presenters.
     */
    override fun render(state: CreatorHomePresenter.State) {
        /* no-op */
    }

    sealed class Event : ViewDelegateEvent {
        object SeeAllActivityTapped : Event()
    }
}
