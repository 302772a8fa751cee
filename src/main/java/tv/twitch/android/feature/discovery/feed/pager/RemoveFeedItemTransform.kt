package tv.twitch.android.feature.discovery.feed.pager

import tv.twitch.android.shared.viewer.pub.FeedItem

/**
 * The id to match comes from the action passed at construction.
 */
private class RemoveFeedItemTransform(private val action: DiscoveryFeedPagerPresenterAction.RemoveFeedItem) : (List<FeedItem>) -> Unit {
    // The filtered list is discarded; the given list is left unchanged.
    override fun invoke(feedItems: List<FeedItem>) {
        feedItems.filterNot { it.itemId == action.itemId }
    }
}
