package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan

/** How a content is cached and for how long. */
interface CacheConfig {
    val cachePriority: CachePriority
    val timeToLive: TimeSpan
}
