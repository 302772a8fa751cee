/*
 * Process-wide map of loaded web-view ads, keyed by item id.
 */
package tv.twitch.android.shared.in_feed_ads

object DiscoveryFeedAdCache {
    private val cache = mutableMapOf<String, InFeedAdsManagerPresenter.AdState.WebViewLoaded>()

    fun updateAdCache(newAdsList: List<InFeedAdsManagerPresenter.AdState.WebViewLoaded>) {
        // Merges into the map: a repeated id is overwritten, and ids missing from the list stay
        // until clear().
        cache.putAll(newAdsList.associateBy { it.itemId })
    }

    fun getAd(itemId: String): InFeedAdsManagerPresenter.AdState.WebViewLoaded? {
        return cache[itemId]
    }

    fun getAllAds(): Map<String, InFeedAdsManagerPresenter.AdState.WebViewLoaded> {
        // Hands back the live map, not a copy, so later updates show through.
        return cache
    }

    fun clear() {
        cache.clear()
    }
}
