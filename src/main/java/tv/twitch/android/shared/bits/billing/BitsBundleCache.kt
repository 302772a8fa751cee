package tv.twitch.android.shared.bits.billing

import tv.twitch.android.models.bits.BitsBundleModel
import tv.twitch.android.models.bits.IapBundleModel

class BitsBundleCache {
    /**
     * Null means nothing has been cached since creation or the last clear. An empty map means a
     * list was cached but held no IAP bundles.
     */
    private var cache: MutableMap<String, BitsBundleModel>? = null

    val isInitialized: Boolean
        get() = cache != null

    fun hasBundles(): Boolean = !cache.isNullOrEmpty()

    fun clear() {
        cache = null
    }

    fun cache(bundles: List<BitsBundleModel>) {
        // Clear the existing cache first. We want to cache bundles and replace the cache, not add bundles to it.
        clear()

        // Cache the bundles using the SKU as the key.
        cache = bundles
            .filterIsInstance<IapBundleModel>()
            .associateBy({ it.skuDetails.sku }, { it })
            .toMutableMap()
    }

    fun getBundleList(): List<BitsBundleModel> =
        cache?.values?.toList() ?: emptyList()

    fun getIapBundleList(): List<IapBundleModel> =
        cache?.values?.toList()?.filterIsInstance<IapBundleModel>() ?: emptyList()
}
