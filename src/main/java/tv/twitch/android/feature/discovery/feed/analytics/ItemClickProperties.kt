/*
 * Payload for an item click event: the shared discovery feed event fields plus the subsection that
 * was clicked.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo

/**
 * Each overriding value is also passed to the base constructor, so the base and the subclass hold
 * the same data. Because this is a data class, equality covers all nine constructor values,
 * including clickSubsection.
 */
data class ItemClickProperties(
    override val discoveryFeedTrackingInfo: DiscoveryFeedTrackingInfo,
    override val itemPosition: Int,
    override val isLive: Boolean,
    override val isFollowing: Boolean,
    override val broadcastId: String?,
    override val category: String,
    override val categoryId: String,
    override val title: String,
    val clickSubsection: DiscoveryFeedTracker.ClickSubsectionValues
) : DiscoveryFeedEventProperties(
    discoveryFeedTrackingInfo = discoveryFeedTrackingInfo,
    itemPosition = itemPosition,
    isLive = isLive,
    isFollowing = isFollowing,
    broadcastId = broadcastId,
    category = category,
    categoryId = categoryId,
    title = title,
)
