/*
 * Connects a content list view to the activity feed presenter. setAdapter wires the adapter's
 * scroll callbacks into presenter events and can also manage a "more below" button that jumps to
 * the newest item. render draws the list state and snaps to the last item only when the state asks
 * for it and the user has not scrolled back. setAdapter must run before scroll events can reach
 * the presenter.
 */
package tv.twitch.android.shared.activityfeed.ui

import tv.twitch.android.core.adapters.ScrolledBackListener
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.activityfeed.ActivityFeedPresenter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState

class ActivityFeedViewDelegate(private val contentListViewDelegate: ContentListViewDelegate) :
    RxViewDelegate<ActivityFeedViewDelegate.State, ActivityFeedPresenter.UpdateEvent.View>(
        contentView = contentListViewDelegate.contentView
    ) {

    init {
        // The label is set once at construction, but the button only appears when setAdapter
        // enables it.
        val moreBelowText = context.getString(R.string.more_events_below)
        contentListViewDelegate.setMoreBelowText(moreBelowText)
    }

    fun setAdapter(adapter: TwitchAdapter, showSeeMoreBelowButton: Boolean) {
        with(contentListViewDelegate) {
            setAdapter(adapter)
            // itemCount is read when the button is clicked, not when the listener is set, so it
            // targets the current last item: with 20 items it snaps to position 19.
            if (showSeeMoreBelowButton) setMoreBelowClickListener { snapToBottom(adapter.itemCount) }
        }
        adapter.setScrolledBackListener(object : ScrolledBackListener {
            override fun onScrolledBack() {
                // Scrolling back shows the button, and reaching the bottom hides it again; the
                // presenter gets both events whether or not the button is enabled.
                if (showSeeMoreBelowButton) contentListViewDelegate.showMoreBelow()
                pushEvent(ActivityFeedPresenter.UpdateEvent.View.OnScrolledBack)
            }

            override fun onScrolledToBottom() {
                if (showSeeMoreBelowButton) contentListViewDelegate.hideMoreBelow()
                pushEvent(ActivityFeedPresenter.UpdateEvent.View.OnScrolledToBottom)
            }
        })
    }

    override fun render(state: State) {
        contentListViewDelegate.render(state.listViewState)
        // If the user has scrolled back, no snap happens, so new items never pull the list away
        // from the older entries being read.
        if (!state.isScrolledBack && state.snapToBottom) {
            contentListViewDelegate.snapToPosition(state.itemCount - 1)
        }
    }

    private fun snapToBottom(itemCount: Int) {
        contentListViewDelegate.snapToPosition(itemCount - 1)
    }

    data class State(
        val listViewState: ListViewState,
        val itemCount: Int,
        val isScrolledBack: Boolean,
        val snapToBottom: Boolean
    ) : ViewDelegateState
}
