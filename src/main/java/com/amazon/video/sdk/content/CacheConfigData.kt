package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan

/**
 * @suppress
 */
data class CacheConfigData(
    override val cachePriority: CachePriority = CachePriority.MEDIUM,
    override val timeToLive: TimeSpan
) : CacheConfig
