/*
 * Carries the byte allocation, optional storage path and optional cache duration that configure
 * local content caching.
 */
package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan

/**
 * @suppress
 */
data class LocalContentManagerConfigData(
    override val allocationBytes: Long,
    override val storagePath: String?,
    override val cacheDuration: TimeSpan?
) : LocalContentManagerConfig {
    companion object {
        /**
         * Zero bytes and null values; a null cacheDuration makes LocalContentManagerImpl use its
         * minimum duration.
         */
        val defaultConfig = LocalContentManagerConfigData(
            allocationBytes = 0L,
            storagePath = null,
            cacheDuration = null
        )
    }
}
