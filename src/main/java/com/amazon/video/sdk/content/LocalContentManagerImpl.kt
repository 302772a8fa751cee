/*
 * Turns content configs into cache requests for a VideoCacheManager and asks it to cache or evict
 * them. Both cache and clearCache build each video spec through VideoSpecUtil with the same
 * clamped cache duration and the SDK's ePrivacy consent data. Caching skips live content and
 * derives audio track ids from each entry's stream matchers. Eviction removes one spec per content
 * item. The no-argument clear goes straight to the manager's whole-cache clear.
 */
package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.contentcache.CacheRequest
import com.amazon.avod.media.contentcache.VideoCacheManager
import com.amazon.avod.pmet.WhisperCacheMetrics
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.VideoType
import com.amazon.video.sdk.player.util.VideoSpecUtil
import com.amazon.video.sdk.stream.util.MultiTrackAudioUtils
import com.google.common.collect.ImmutableList

class LocalContentManagerImpl(
    private val sdkConfig: PlayerSdkConfig,
    private val config: LocalContentManagerConfig,
    private val videoCacheManager: VideoCacheManager,
    private val videoSpecUtil: VideoSpecUtil = VideoSpecUtil(),
    private val mtaUtils: MultiTrackAudioUtils = MultiTrackAudioUtils()
) : LocalContentManager {

    override fun cache(
        cacheContentConfigList: List<CacheContentConfig>
    ) {
        DLog.devf("LocalContentManager: Caching content using Player SDK")
        val cacheRequestList =
            mutableListOf<CacheRequest>()
        // Input order is kept, but Live entries add no request, so the request list can end up
        // shorter than the input or empty.
        cacheContentConfigList.forEach { config ->
            val contentConfig = config.contentConfig
            // cacheConfig is not used here.
            if (contentConfig.videoType == VideoType.Live) {
                // live streams are skipped
                return@forEach
            }
            val audioStreamMatchers = config.audioStreamMatchers
            val audioTrackIds = mtaUtils.generateAudioTrackIdsFromStreamMatchers(audioStreamMatchers)

            // The first generated id becomes the primary track while the full list keeps the
            // preference order; when no id is generated, the primary is null.
            val preferredAudioTrackId = when {
                audioTrackIds.size > 0 -> audioTrackIds[0]
                else -> null
            }

            val videoSpec = videoSpecUtil.createVideoSpec(
                content = contentConfig,
                duration = getCacheDuration(),
                preferredAudioTrackIds = audioTrackIds,
                primaryAudioTrackId = preferredAudioTrackId,
                ePrivacyConsent = sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData
            )
            val videoOptions = videoSpecUtil.createVideoOptions(
                content = contentConfig
            )
            // Every cache request is flagged as entitled to watch; this method performs no
            // entitlement check.
            val cacheRequest = CacheRequest.newBuilder()
                .setVideoSpecification(videoSpec)
                .setVideoOptions(videoOptions)
                .setIsEntitledToWatch(true)
                .build()
            cacheRequestList.add(cacheRequest)
        }
        val listSize = cacheRequestList.size
        // Nothing is sent when the input was empty or every entry was live; one request goes
        // through cacheTitle, and several go through a single cacheTitleList call on an immutable
        // copy.
        when {
            listSize == 0 -> return
            listSize == 1 -> videoCacheManager.cacheTitle(cacheRequestList.get(0))
            listSize > 1 -> videoCacheManager.cacheTitleList(ImmutableList.copyOf(cacheRequestList))
        }
    }

    override fun clearCache(contentList: List<ContentConfig>) {
        val cacheRequestList =
            mutableListOf<CacheRequest>()
        // Each spec is rebuilt with no audio preferences and evicted right away, one evict call
        // per content item, tagged as a clear-cache eviction.
        contentList.forEach { contentConfig ->
            val videoSpec = videoSpecUtil.createVideoSpec(
                content = contentConfig,
                duration = getCacheDuration(),
                preferredAudioTrackIds = ImmutableList.of(),
                primaryAudioTrackId = null,
                ePrivacyConsent = sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData
            )
            val videoOptions = videoSpecUtil.createVideoOptions(
                content = contentConfig
            )
            val cacheRequest = CacheRequest.newBuilder()
                .setVideoSpecification(videoSpec)
                .setVideoOptions(videoOptions)
                .build()
            cacheRequestList.add(cacheRequest)
            videoCacheManager.evict(videoSpec, WhisperCacheMetrics.CacheEviction.CLEAR_CACHE, null)
        }
    }

    override fun clearCache() {
        videoCacheManager.clearCache()
    }

    /**
     * Raises the configured duration to at least 8 seconds: null, 3 s or exactly 8 s all yield the
     * 8 s constant, while 30 s is returned unchanged.
     */
    private fun getCacheDuration(): TimeSpan {
        if (config.cacheDuration == null ||
            config.cacheDuration!! <= MIN_CACHE_DURATION_TIMESPAN) return MIN_CACHE_DURATION_TIMESPAN
        return config.cacheDuration as TimeSpan
    }

    companion object {
        private val MIN_CACHE_DURATION_TIMESPAN = TimeSpan.fromSeconds(8.0)
    }
}
