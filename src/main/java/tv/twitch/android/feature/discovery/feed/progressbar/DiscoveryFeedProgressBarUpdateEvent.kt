/*
 * Possible progress-bar updates for a discovery feed content item: playing with a config, loading,
 * paused, completed or hidden. Each case is both a presenter state and a state-update event.
 */
package tv.twitch.android.feature.discovery.feed.progressbar

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.shared.viewer.pub.FeedItem

sealed class DiscoveryFeedProgressBarUpdateEvent : PresenterState, StateUpdateEvent {
    data class Playing(val config: DiscoveryFeedProgressBarConfig, val feedItem: FeedItem.ContentItem) : DiscoveryFeedProgressBarUpdateEvent()
    data class Loading(val feedItem: FeedItem.ContentItem) : DiscoveryFeedProgressBarUpdateEvent()
    /**
     * Hidden is a singleton and, unlike every other case, carries no feed item.
     */
    object Hidden : DiscoveryFeedProgressBarUpdateEvent()
    data class Paused(val feedItem: FeedItem.ContentItem) : DiscoveryFeedProgressBarUpdateEvent()
    data class Completed(val feedItem: FeedItem.ContentItem) : DiscoveryFeedProgressBarUpdateEvent()
}
