/*
 * Tells the overflow menu whether to appear. Show carries the feed view model, the tracking info
 * and the content item it acts on, while Hide carries nothing.
 */
package tv.twitch.android.feature.discovery.feed.overflow

import tv.twitch.android.feature.discovery.feed.DiscoveryFeedViewModel
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

sealed class DiscoveryFeedOverflowMenuVisibilityEvent {
    data class Show(
        val viewModel: DiscoveryFeedViewModel,
        val trackingInfo: DiscoveryFeedTrackingInfo,
        val feedItem: FeedItem.ContentItem
    ) : DiscoveryFeedOverflowMenuVisibilityEvent()

    object Hide : DiscoveryFeedOverflowMenuVisibilityEvent()
}
