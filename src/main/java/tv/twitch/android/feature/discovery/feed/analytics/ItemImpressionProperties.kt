/*
 * Describes the payload of a discovery-feed item impression as a sealed pair: Start for when an
 * impression begins and End for when it finishes, with End also carrying how and in what state it
 * ended. Both subclasses take every field in their own constructor and pass it up to
 * ItemImpressionProperties, which forwards the eight shared event fields to
 * DiscoveryFeedEventProperties.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import tv.twitch.android.models.clips.VideoOrientation
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo

/**
 * Adds viewer count, orientation and completion to the shared event fields. Because the class is
 * sealed, Start and End are its only subtypes, so a when over it needs no else branch.
 */
sealed class ItemImpressionProperties(
    override val discoveryFeedTrackingInfo: DiscoveryFeedTrackingInfo,
    override val itemPosition: Int,
    override val isLive: Boolean,
    override val isFollowing: Boolean,
    override val broadcastId: String?,
    override val category: String,
    override val categoryId: String,
    override val title: String,
    open val streamCCU: Int?,
    open val videoOrientation: VideoOrientation?,
    open val isComplete: Boolean
) : DiscoveryFeedEventProperties(
    discoveryFeedTrackingInfo,
    itemPosition,
    isLive,
    isFollowing,
    broadcastId,
    category,
    categoryId,
    title,
) {

    /**
     * Redeclares each field as a data-class property so that the generated equals, hashCode, copy
     * and toString cover all of them.
     */
    data class Start(
        override val discoveryFeedTrackingInfo: DiscoveryFeedTrackingInfo,
        override val itemPosition: Int,
        override val isLive: Boolean,
        override val isFollowing: Boolean,
        override val broadcastId: String?,
        override val category: String,
        override val categoryId: String,
        override val title: String,
        override val streamCCU: Int?,
        override val videoOrientation: VideoOrientation?,
        override val isComplete: Boolean,
    ) : ItemImpressionProperties(
        discoveryFeedTrackingInfo,
        itemPosition,
        isLive,
        isFollowing,
        broadcastId,
        category,
        categoryId,
        title,
        streamCCU,
        videoOrientation,
        isComplete
    )

    /**
     * Has the same fields as Start plus endWith and endStatus, which only this subtype holds; both
     * also take part in its generated equality.
     */
    data class End(
        override val discoveryFeedTrackingInfo: DiscoveryFeedTrackingInfo,
        override val itemPosition: Int,
        override val isLive: Boolean,
        override val isFollowing: Boolean,
        override val broadcastId: String?,
        override val category: String,
        override val categoryId: String,
        override val title: String,
        override val streamCCU: Int?,
        override val videoOrientation: VideoOrientation?,
        override val isComplete: Boolean,
        val endWith: DiscoveryFeedTracker.EndWithValues,
        val endStatus: DiscoveryFeedTracker.EndStatusValues
    ) : ItemImpressionProperties(
        discoveryFeedTrackingInfo,
        itemPosition,
        isLive,
        isFollowing,
        broadcastId,
        category,
        categoryId,
        title,
        streamCCU,
        videoOrientation,
        isComplete
    )

}
