package com.amazon.video.sdk.content

import com.amazon.video.sdk.Feature
import com.amazon.video.sdk.player.ContentConfig

/**
 * @suppress
 */
interface LocalContentManager : Feature {

    /**
     * Starts caching content using Player SDK.
     *
     * @param cacheContentConfigList [CacheContentConfig] ordered list to start Content Caching.
     */
    fun cache(
        cacheContentConfigList: List<CacheContentConfig>
    )

    /**
     * Starts clearing cached content using Player SDK.
     *
     * @param contentList List of [ContentConfig] - content to be cleared.
     */
    fun clearCache(
        contentList: List<ContentConfig>
    )

    /**
     * Used to clear the entire cache.
     */
    fun clearCache()
}
