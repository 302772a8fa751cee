/*
 * Defines the closed set of state-update events a discovery feed content item presenter can
 * receive, covering playback, video size, impressions, mute, overlay, clicks, follow status,
 * stream status and first load. Because the class is sealed, a `when` over these events can be
 * exhaustive, so a new subtype forces every such `when` to handle it. The data classes compare by
 * value, so two events with equal fields are equal.
 */
package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

sealed class FeedContentItemPresenterUpdateEvent : StateUpdateEvent {
    data class PlayerStatusUpdate(val endStatusValues: DiscoveryFeedTracker.EndStatusValues) : FeedContentItemPresenterUpdateEvent()
    data class VideoSizeChanged(val width: Int, val height: Int) : FeedContentItemPresenterUpdateEvent()
    /**
     * adapterPosition ties the event to the item's position in the feed list, as it does in
     * several events below.
     */
    data class PlaybackEvent(val isPlaying: Boolean, val adapterPosition: Int) : FeedContentItemPresenterUpdateEvent()
    /**
     * These data objects carry no payload, and their toString prints the type name, unlike the
     * plain objects StreamUp and StreamDown.
     */
    data object TogglePlayPause : FeedContentItemPresenterUpdateEvent()
    data object MaxWatchDurationReached : FeedContentItemPresenterUpdateEvent()
    data class ItemImpressionStart(val trackingInfo: DiscoveryFeedTrackingInfo, val adapterPosition: Int) : FeedContentItemPresenterUpdateEvent()
    /**
     * Carries tracking info and position like ItemImpressionStart, plus an end reason and a
     * completeness flag.
     */
    data class ItemImpressionEnd(
        val trackingInfo: DiscoveryFeedTrackingInfo,
        val adapterPosition: Int,
        val endWith: DiscoveryFeedTracker.EndWithValues,
        val isComplete: Boolean
    ) : FeedContentItemPresenterUpdateEvent()
    data class MuteUpdatedEvent(val isMuted: Boolean, val adapterPosition: Int, val shouldTrackClick: Boolean) : FeedContentItemPresenterUpdateEvent()
    data class OverlayVisibilityEvent(val isOverlayVisible: Boolean) : FeedContentItemPresenterUpdateEvent()
    data class ContainerClicked(val adapterPosition: Int) : FeedContentItemPresenterUpdateEvent()
    data class FollowStatusUpdated(val isFollowing: Boolean, val isNotificationsEnabled: Boolean) : FeedContentItemPresenterUpdateEvent()
    object StreamUp : FeedContentItemPresenterUpdateEvent()
    object StreamDown : FeedContentItemPresenterUpdateEvent()
    data class StreamViewerCountChanged(val updatedViewerCount: Int) : FeedContentItemPresenterUpdateEvent()
    data class StreamInfoUpdate(val title: String, val game: String, val gameId: Int) : FeedContentItemPresenterUpdateEvent()
    /**
     * Bundles the content item with its initial overlay visibility and mute state.
     */
    data class FirstLoad(val feedItem: FeedItem.ContentItem, val overlayVisibility: Boolean, val isMuted: Boolean) : FeedContentItemPresenterUpdateEvent()
}
