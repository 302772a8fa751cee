/*
 * Shows or hides the stories shelf list according to presenter state, and attaches a
 * caller-supplied section adapter. render only toggles visibility and never touches the adapter,
 * so setupListView must be called separately for items to appear.
 */
package tv.twitch.android.feature.discovery.feed.stories

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedStoriesShelfBinding

class DiscoveryFeedStoriesShelfViewDelegate(
    private val viewBinding: DiscoveryFeedStoriesShelfBinding
) : RxViewDelegate<DiscoveryFeedStoriesShelfPresenter.State, ViewDelegateEvent>(viewBinding.root) {

    override fun render(state: DiscoveryFeedStoriesShelfPresenter.State) {
        when (state) {
            DiscoveryFeedStoriesShelfPresenter.State.ShelfClosed -> {
                hideStoriesShelf()
            }
            DiscoveryFeedStoriesShelfPresenter.State.ShelfOpen -> {
                showStoriesShelf()
            }
        }
    }

    /**
     * Replaces any previous adapter and layout manager; the layout manager takes the list's own
     * context and the default vertical orientation.
     */
    fun setupListView(sectionAdapter: TwitchSectionAdapter) {
        viewBinding.storiesShelf.apply {
            adapter = sectionAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a closed shelf takes no layout space.
     */
    private fun hideStoriesShelf() {
        viewBinding.storiesShelf.visibility = View.GONE
    }

    private fun showStoriesShelf() {
        viewBinding.storiesShelf.visibility = View.VISIBLE
    }
}
