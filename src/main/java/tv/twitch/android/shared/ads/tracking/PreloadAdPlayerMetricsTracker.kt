/*
 * Keeps one AdPlayerMetricsTracker per ad id, so preload metrics for several ads can run side by
 * side. Each per-ad call looks up or creates that ad's tracker. clearTracker drops a single
 * tracker, and theatreExit notifies every tracker before emptying the map.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import javax.inject.Provider

class PreloadAdPlayerMetricsTracker @Inject constructor(
    private val trackerProvider: Provider<AdPlayerMetricsTracker>
) {
    private val trackerMap = mutableMapOf<String, AdPlayerMetricsTracker>()

    fun startLoading(adId: String, typeOfLoading: Int?, isLive: Boolean) {
        getTrackerForAdId(adId).startLoading(adId, typeOfLoading, isLive)
    }

    fun clearTracker(adId: String) {
        trackerMap.remove(adId)
    }

    /**
     * An unknown id gets a fresh tracker from the provider, stored before it is returned, so later
     * calls such as finishLoading reach the same instance.
     */
    private fun getTrackerForAdId(adId: String): AdPlayerMetricsTracker {
        return trackerMap[adId] ?: trackerProvider.get().also {
            trackerMap[adId] = it
        }
    }

    fun finishLoading(adId: String) {
        getTrackerForAdId(adId).finishLoading()
    }

    fun startBuffering(adId: String) {
        getTrackerForAdId(adId).startBuffering()
    }

    fun timeout(adId: String) {
        getTrackerForAdId(adId).timeout()
    }

    fun theatreExit() {
        trackerMap.values.forEach { it.theatreExit() }
        trackerMap.clear()
    }

}
