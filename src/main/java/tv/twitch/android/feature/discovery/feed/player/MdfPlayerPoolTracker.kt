/*
 * Gives each pooled player its own playback analytics tracker and feeds that player's state
 * changes and events into it. registerPlayer creates a tracker for the player, ties it to this
 * presenter's lifecycle and starts the subscriptions. updateModelForPlayer later points that
 * tracker at new content and adds discovery feed properties. The player-to-tracker map is the
 * shared state, so a player must be registered before its model is updated.
 */
package tv.twitch.android.feature.discovery.feed.player

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.models.player.BufferReason
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingModel
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider

class MdfPlayerPoolTracker @Inject constructor(
        private val trackerProvider: PlayerPresenterTracker.Factory,
        private val feedSessionInfoProvider: FeedSessionInfoProvider,
) : BasePresenter() {

    /**
     * Keyed by player instance. Registering the same player again replaces its entry with a newly
     * created tracker.
     */
    private val playerToTrackerMap = mutableMapOf<TwitchPlayer, PlayerPresenterTracker>()

    fun registerPlayer(player: TwitchPlayer) {
        // Inside apply, the tracker is registered for lifecycle events and subscribed to the
        // player before the map stores it.
        playerToTrackerMap[player] = trackerProvider.create(VideoRequestPlayerType.MOBILE_DISCOVERY_FEED).apply {
            this@MdfPlayerPoolTracker.registerSubPresenterForLifecycleEvents(this)
            observePlayerEvents(this, player)
        }
    }

    private fun observePlayerEvents(trackerPresenter: PlayerPresenterTracker, player: TwitchPlayer) {
        // Subscriptions are owned by the tracker, not by the pool tracker
        with(trackerPresenter) {
            // Video init is reported once, at registration, before the player emits any state.
            trackerPresenter.trackVideoInit()
            player.playbackStateObserver().directSubscribe { state ->
                when (state) {
                    // PREPARING is reported as a buffer refill, the same call used below for
                    // buffering that ends with an empty buffer.
                    TwitchPlayer.PlaybackState.PREPARING -> trackerPresenter.trackBufferRefill()
                    TwitchPlayer.PlaybackState.PLAYING -> {
                        trackerPresenter.startMinutesWatchedTracking()
                        trackerPresenter.trackVideoPlayOrResume(null)
                        trackerPresenter.shouldTrackVideoPlay = false
                    }
                    TwitchPlayer.PlaybackState.PAUSED -> {
                        trackerPresenter.trackVideoPause()
                        trackerPresenter.stopMinutesWatchedTracking()
                    }
                    // On completion, the end is reported, minutes-watched tracking stops, and a
                    // new playback session id is generated on the same tracker.
                    TwitchPlayer.PlaybackState.PLAYBACK_COMPLETE -> {
                        trackerPresenter.trackVideoEnd()
                        trackerPresenter.stopMinutesWatchedTracking()
                        trackerPresenter.generateNewPlaybackSessionId()
                    }
                    // A null state, like stopped, error and idle, only stops minutes-watched
                    // tracking. States not listed here are ignored.
                    TwitchPlayer.PlaybackState.STOPPED,
                    TwitchPlayer.PlaybackState.ERROR,
                    TwitchPlayer.PlaybackState.IDLE,
                    null -> trackerPresenter.stopMinutesWatchedTracking()
                    else -> {}
                }
            }

            player.playerEventObserver()
                    .ofType(PlayerEvent.AnalyticsEvent::class.java)
                    .directSubscribe { analyticsEvent ->
                        trackerPresenter.trackPlayerCoreEvent(
                                analyticsEvent.name,
                                analyticsEvent.properties,
                                null
                        )
                    }

            player.playerEventObserver().ofType(PlayerEvent.Buffering.Ended::class.java)
                    .filter { it.reason == BufferReason.BUFFER_EMPTY }
                    .directSubscribe { trackerPresenter.trackBufferRefill() }

            player.playerEventObserver()
                    .ofType(PlayerEvent.Error::class.java)
                    .directSubscribe { errorEvent ->
                        trackerPresenter.trackVideoError(errorEvent.exception, false)
                    }
        }
    }

    fun updateModelForPlayer(
            player: TwitchPlayer,
            trackingModel: PlayerTrackingModel,
            mdfTrackingInfo: DiscoveryFeedTrackingInfo,
            feedLocation: FeedLocation,
    ) {
        // A player that was never registered has no map entry, so the call does nothing.
        // prepareForNewSession runs before the new tracking model is set.
        playerToTrackerMap[player]?.apply {
            prepareForNewSession()
            setTrackingModel(trackingModel)
            // The lambda asks the feed session provider for the session and focus ids each time it
            // fills videoProperties. It does not capture them when it is added.
            customVideoPropertiesProviders.add { videoProperties ->
                videoProperties["feed_session_id"] = feedSessionInfoProvider.feedSessionIdForFeedContentType(feedLocation)
                videoProperties["feed_focus_id"] = feedSessionInfoProvider.feedFocusIdForFeedContentType(feedLocation)
                videoProperties["is_clip_featured"] = mdfTrackingInfo.isClipFeatured
                videoProperties["item_tracking_id"] = mdfTrackingInfo.itemTrackingId
            }
        }

    }
}
