/*
 * Function object that extracts the feed item list from a Loaded presenter state.
 */
package tv.twitch.android.feature.discovery.feed.pager

import tv.twitch.android.shared.viewer.pub.FeedItem

private object LoadedStateFeedItems : (DiscoveryFeedPagerPresenter.State.Loaded) -> List<FeedItem> {
    override fun invoke(state: DiscoveryFeedPagerPresenter.State.Loaded): List<FeedItem> {
        return state.feedItems
    }
}
