/*
 * Supplies the ViewPager2 pages of the home tab, one page for each active feed location in the
 * config. Each page is a new DiscoveryFeedPagerFragment whose arguments carry its nav tag,
 * location, position and Firefly flag. Created fragments are remembered by position so that player
 * visibility transitions can be forwarded to them.
 */
package tv.twitch.android.feature.discovery.feed.tab

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.feature.discovery.feed.config.FeedTabsConfig
import tv.twitch.android.feature.discovery.feed.pager.DiscoveryFeedPagerFragment
import tv.twitch.android.models.Feed
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.feed.FeedLocation

class DiscoveryFeedHomePagerAdapter @Inject constructor(
    fragment: Fragment,
    feedTabsConfig: FeedTabsConfig,
    @param:Named private val isViewingFirefly: Boolean
) : FragmentStateAdapter(fragment) {

    /**
     * This list is read once at construction and fixes both the page count and the order of the
     * pages.
     */
    val activeFeedLocationList = feedTabsConfig.getActiveFeedLocations()

    /**
     * Holds the most recent fragment created for each position; the entry is overwritten when
     * ViewPager2 recreates that page.
     */
    private val fragmentsByPosition = mutableMapOf<Int, Fragment>()

    override fun getItemCount() = activeFeedLocationList.size

    /**
     * For example, with locations [DISCOVER_LIVE, DISCOVER_CLIPS], position 1 gets DISCOVER_CLIPS,
     * the nav tag Feed.Clips and a tab position of 1.
     */
    override fun createFragment(position: Int) = with(activeFeedLocationList[position]) {
        DiscoveryFeedPagerFragment().apply {
            arguments = Bundle().apply {
                putParcelable("parcelableNavTag", getNavTag(this@with))
                putSerializable("discoveryFeedLocation", this@with)
                putInt("discoveryFeedTabPosition", position)
                putBoolean("IsViewingFirefly", isViewingFirefly)
            }
        }.also { fragmentsByPosition[position] = it }
    }

    /**
     * Does nothing if the page at this position has not been created yet or is not a
     * TwitchFragment.
     */
    fun onPlayerVisibilityTransition(position: Int, visibilityTransition: TwitchFragment.VisibilityTransition) {
        (fragmentsByPosition[position] as? TwitchFragment)?.onPlayerVisibilityTransition(visibilityTransition)
    }

    /**
     * Returns the NavTag for the provided [feedLocation].
     *
     * All clips locations use Feed.Clips.
     */
    private fun getNavTag(feedLocation: FeedLocation): NavTag = when (feedLocation) {
        // Follows and discover live each get their own live tag, while a live category page shares
        // Feed.Live with discover live.
        FeedLocation.LIVE_FOLLOWS -> Feed.LiveFollowing
        FeedLocation.DISCOVER_LIVE,
        FeedLocation.LIVE_CATEGORY -> Feed.Live
        FeedLocation.DISCOVER_CLIPS,
        FeedLocation.CLIPS_FOLLOWS,
        FeedLocation.CLIPS_CATEGORY -> Feed.Clips
    }
}
