/*
 * Adds up watch time per feed item id in a map owned by this instance, and works out how much is
 * left against a given total.
 */
package tv.twitch.android.feature.discovery.feed.analytics

import javax.inject.Inject

class DiscoveryFeedWatchTimeManager @Inject constructor() {

    private val feedItemToWatchTimeMillis = mutableMapOf<String, Long>()

    fun incrementWatchTime(feedItemId: String, timeMillis: Long) {
        // Adds to the running total, counting an unseen id as 0.
        feedItemToWatchTimeMillis[feedItemId] = getCumulativeTimeWatchedMillis(feedItemId) + timeMillis
    }

    fun getWatchTimeRemainingMillis(feedItemId: String, totalTimeToWatch: Long): Long {
        // For example, a total of 10000 with 4000 watched gives 6000. A total already exceeded
        // gives a negative result.
        return totalTimeToWatch - getCumulativeTimeWatchedMillis(feedItemId)
    }

    fun getCumulativeTimeWatchedMillis(feedItemId: String): Long {
        return feedItemToWatchTimeMillis[feedItemId] ?: 0L
    }
}
