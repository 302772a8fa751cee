/*
 * Sealed base that lists the tracking info and item fields every discovery feed event payload
 * supplies. Subclasses override each open property.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo

sealed class DiscoveryFeedEventProperties(
    open val discoveryFeedTrackingInfo: DiscoveryFeedTrackingInfo,
    open val itemPosition: Int,
    open val isLive: Boolean,
    open val isFollowing: Boolean,
    open val broadcastId: String?,
    open val category: String,
    open val categoryId: String,
    open val title: String
)
