/*
 * Measures how long the first feed and its first ad take, as millisecond gaps between timestamps
 * read from coreDateUtil. startFirstFeedAdRequestSession must run first: it sets the start time
 * and clears the other milestones. Each later callback stamps its own milestone and reports,
 * through recordLatency to analyticsTracker, every gap whose two ends are both known.
 */
package tv.twitch.android.shared.in_feed_ads.analytics

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NullableUtils

/** Captures timings for key milestones in building the very first for-you feed (including ads) */
class FirstFeedAdsLatencyTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val coreDateUtil: CoreDateUtil,
) {
    private var startTimeMillis: Long? = null
    private var feedReturnTimeMillis: Long? = null
    private var adRequestReturnTimeMillis: Long? = null
    private var adFinishedRenderingTime: Long? = null

    /**
     * Clearing the three later milestones keeps timestamps from an earlier session from being
     * paired with this new start.
     */
    fun startFirstFeedAdRequestSession() {
        startTimeMillis = coreDateUtil.currentTimeInMillis
        feedReturnTimeMillis = null
        adRequestReturnTimeMillis = null
        adFinishedRenderingTime = null
    }

    fun onDiscoveryFeedRequestFinished() {
        feedReturnTimeMillis = coreDateUtil.currentTimeInMillis
        // The lambda takes both values as non-null Longs, so no latency can be computed from a
        // session that was never started.
        NullableUtils.ifNotNull(startTimeMillis, feedReturnTimeMillis) { start, end ->
            recordLatency("discovery_feed_request", end - start)
        }
    }

    fun onAdRequestReturned() {
        adRequestReturnTimeMillis = coreDateUtil.currentTimeInMillis
        NullableUtils.ifNotNull(startTimeMillis, adRequestReturnTimeMillis) { start, end ->
            recordLatency("discovery_feed_first_feed_ad_request", end - start)
        }
    }

    /**
     * One render timestamp can report up to three gaps. For example, start 1000, feed 1400, ad
     * return 1600 and render 1900 give render 300, ready 900 and difference 500 ms.
     */
    fun onAdFinishedRendering() {
        adFinishedRenderingTime = coreDateUtil.currentTimeInMillis
        NullableUtils.ifNotNull(adRequestReturnTimeMillis, adFinishedRenderingTime) { start, end ->
            recordLatency("discovery_feed_first_feed_ad_render", end - start)
        }

        NullableUtils.ifNotNull(startTimeMillis, adFinishedRenderingTime) { start, end ->
            recordLatency("discovery_feed_first_feed_ad_ready", end - start)
        }

        NullableUtils.ifNotNull(feedReturnTimeMillis, adFinishedRenderingTime) { start, end ->
            recordLatency("discovery_feed_first_feed_ad_difference", end - start)
        }
    }

    /**
     * Every milestone is sent under the same event name with the same screen fields; only
     * latency_event and load_time change between calls.
     */
    private fun recordLatency(latencyEvent: String, timeMs: Long) {
        analyticsTracker.trackEvent(
            LATENCY_EVENT_NAME,
            mapOf(
                "latency_event" to latencyEvent,
                "load_time" to timeMs,
                "screen_name" to "feed",
                "sub_screen" to "feed",
            )
        )
    }

    companion object {
        private const val LATENCY_EVENT_NAME = "mobile_latency_event"
    }
}
