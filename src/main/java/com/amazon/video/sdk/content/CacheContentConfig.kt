package com.amazon.video.sdk.content

import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.stream.AudioStreamMatcher

/** A content to cache, with its audio tracks. */
interface CacheContentConfig {
    val contentConfig: ContentConfig
    val cacheConfig: CacheConfig
    val audioStreamMatchers: List<AudioStreamMatcher>
}
