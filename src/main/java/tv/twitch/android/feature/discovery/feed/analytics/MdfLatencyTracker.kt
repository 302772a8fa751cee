/*
 * Measures two latencies per feed item through the shared LatencyTracker: time to video, between
 * startTimeToVideoTimer and stopTimeToVideoTimer, and time to abandon, between the matching
 * abandon calls. Each timer is keyed by route name plus the item's tracking id, so both routes for
 * one item run side by side. Stopping the time-to-video timer records the item in a set, which the
 * abandon stop later reads and clears to pick its result. Only the first time-to-video timer this
 * instance starts reports the cold-start and deep-link flags.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import java.util.Collections
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.viewer.pub.FeedItem

class MdfLatencyTracker @Inject constructor(
    private val latencyTracker: LatencyTracker,
    @Named("screenName") private val screenName: String,
    @Named("IsFromDeepLink") private var isFromDeepLink: Boolean,
) {
    /**
     * Holds items whose time-to-video timer has been stopped but whose abandon timer has not.
     * Lookups rely on FeedItem.ContentItem equality, and the synchronized wrapper guards single
     * add, remove and contains calls.
     */
    private val hadVideoStartedSet: MutableSet<FeedItem.ContentItem> =
        Collections.synchronizedSet(mutableSetOf())
    /**
     * Read once at construction; constructTtvTimerData reports it and then clears it.
     */
    private var isColdStart: Boolean =
        latencyTracker.isColdStart(LATENCY_TRACKING_ROUTE_TIME_TO_VIDEO)

    fun startTimeToVideoTimer(feedItem: FeedItem.ContentItem, hasInteraction: Boolean) {
        latencyTracker.startTracking(
            trackingId = feedItem.toTrackingId(LATENCY_TRACKING_ROUTE_TIME_TO_VIDEO),
            data = constructTtvTimerData(hasInteraction),
        )
    }

    /**
     * Reports item data under the time_to_video branch and marks the item as started, which the
     * later abandon result depends on.
     */
    fun stopTimeToVideoTimer(feedItem: FeedItem.ContentItem) {
        latencyTracker.stopTracking(
            trackingId = feedItem.toTrackingId(LATENCY_TRACKING_ROUTE_TIME_TO_VIDEO),
            data = feedItem.toTimerData(),
            branchName = LATENCY_TRACKING_ROUTE_TIME_TO_VIDEO
        )
        hadVideoStartedSet.add(feedItem)
    }

    fun startTimeToAbandonTimer(feedItem: FeedItem.ContentItem) {
        latencyTracker.startTracking(
            trackingId = feedItem.toTrackingId(LATENCY_TRACKING_ROUTE_TIME_TO_ABANDON)
        )
    }

    fun stopTimeToAbandonTimer(
        feedItem: FeedItem.ContentItem,
        videoLoaded: Boolean
    ) {
        // Example: videoLoaded false after stopTimeToVideoTimer ran for this item gives
        // video_frame_not_load, and neither gives video_frame_never_load. videoLoaded true takes
        // precedence over both.
        val abandonStatus = when {
            videoLoaded -> AbandonStatus.VIDEO_LOADED
            hadVideoStartedSet.contains(feedItem) -> AbandonStatus.VIDEO_NOT_LOADED
            else -> AbandonStatus.VIDEO_NEVER_LOADED
        }
        // Cleared so that on the next view of the same item, this earlier stop does not count.
        hadVideoStartedSet.remove(feedItem)
        latencyTracker.stopTracking(
            trackingId = feedItem.toTrackingId(LATENCY_TRACKING_ROUTE_TIME_TO_ABANDON),
            data = feedItem.toTimerData().apply {
                put(
                    LATENCY_TRACKING_TIMER_DATA_RESULT,
                    abandonStatus.trackingValue
                )
            },
            branchName = LATENCY_TRACKING_ROUTE_TIME_TO_ABANDON
        )
    }

    /**
     * An item with tracking id abc gets time_to_video:abc and time_to_abandon:abc, so start and
     * stop calls must pass items with the same tracking id.
     */
    private fun FeedItem.ContentItem.toTrackingId(routeName: String): String {
        return "${routeName}:${trackingInfo.itemTrackingId}"
    }

    private fun FeedItem.ContentItem.toTimerData(): TimerData {
        return TimerData().apply {
            put(LATENCY_TRACKING_TIMER_DATA_SCREEN_NAME, screenName)
            put(LATENCY_TRACKING_TIMER_DATA_ITEM_TRACKING_ID, trackingInfo.itemTrackingId)
            put(LATENCY_TRACKING_TIMER_DATA_CHANNEL_ID, channelId)
            put(LATENCY_TRACKING_TIMER_DATA_CHANNEL_NAME, channelDisplayName)

            // Clips add their slug under content_id and streams add their stream id under
            // broadcast_id.
            when (this@toTimerData) {
                is FeedItem.ContentItem.ClipItem -> {
                    put(
                        LATENCY_TRACKING_TIMER_DATA_CONTENT_ID,
                        clipModel.clipSlugId
                    )
                }

                is FeedItem.ContentItem.StreamItem -> {
                    put(
                        LATENCY_TRACKING_TIMER_DATA_BROADCAST_ID,
                        streamModel.id
                    )
                }
            }
        }
    }

    private fun constructTtvTimerData(
        hasInteraction: Boolean
    ) = TimerData().apply {
        var interactionMedium: String? = null

        // On a cold start or deep-link open, interaction_medium stays null and no
        // interaction_content is written. Otherwise the medium is the screen name, and
        // hasInteraction only decides whether interaction_content is set to feed.
        if (!isColdStart && !isFromDeepLink) {
            if (hasInteraction) {
                put(LATENCY_TRACKING_TIMER_DATA_INTERACTION_CONTENT, LATENCY_TRACKING_TIMER_INTERACTION_CONTENT_FEED)
                interactionMedium = screenName
            } else {
                interactionMedium = screenName
            }
        }

        put(LATENCY_TRACKING_TIMER_DATA_INTERACTION_MEDIUM, interactionMedium)
        put(LATENCY_TRACKING_TIMER_DATA_IS_DEEP_LINK, isFromDeepLink)
        put(LATENCY_TRACKING_TIMER_DATA_IS_COLD_START, isColdStart)
        // Both flags are cleared after the first call, so later timers from this instance report
        // false for both.
        isColdStart = false
        isFromDeepLink = false
    }

    /**
     * Maps the abandon outcome to the string stored under the result key.
     */
    enum class AbandonStatus(val trackingValue: String) {
        VIDEO_LOADED(LATENCY_TRACKING_ABANDON_STATUS_VIDEO_LOADED),
        VIDEO_NOT_LOADED(LATENCY_TRACKING_ABANDON_STATUS_VIDEO_NOT_LOADED),
        VIDEO_NEVER_LOADED(LATENCY_TRACKING_ABANDON_STATUS_VIDEO_NEVER_LOADED)
    }

    companion object {
        private const val LATENCY_TRACKING_ROUTE_TIME_TO_VIDEO = "time_to_video"
        private const val LATENCY_TRACKING_ROUTE_TIME_TO_ABANDON = "time_to_abandon"
        private const val LATENCY_TRACKING_TIMER_DATA_SCREEN_NAME = "screen_name"
        private const val LATENCY_TRACKING_TIMER_DATA_ITEM_TRACKING_ID = "item_tracking_id"
        private const val LATENCY_TRACKING_TIMER_DATA_CHANNEL_ID = "channel_id"
        private const val LATENCY_TRACKING_TIMER_DATA_CHANNEL_NAME = "channel"
        private const val LATENCY_TRACKING_TIMER_DATA_CONTENT_ID = "content_id"
        private const val LATENCY_TRACKING_TIMER_DATA_BROADCAST_ID = "broadcast_id"
        private const val LATENCY_TRACKING_TIMER_DATA_INTERACTION_CONTENT = "interaction_content"
        private const val LATENCY_TRACKING_TIMER_DATA_INTERACTION_MEDIUM = "interaction_medium"
        private const val LATENCY_TRACKING_TIMER_DATA_IS_DEEP_LINK = "deeplink"
        private const val LATENCY_TRACKING_TIMER_DATA_IS_COLD_START = "cold_start"
        private const val LATENCY_TRACKING_TIMER_DATA_RESULT = "result"
        private const val LATENCY_TRACKING_TIMER_INTERACTION_CONTENT_FEED = "feed"
        private const val LATENCY_TRACKING_ABANDON_STATUS_VIDEO_LOADED = "video_frame_load"
        private const val LATENCY_TRACKING_ABANDON_STATUS_VIDEO_NOT_LOADED = "video_frame_not_load"
        private const val LATENCY_TRACKING_ABANDON_STATUS_VIDEO_NEVER_LOADED =
            "video_frame_never_load"
    }
}
