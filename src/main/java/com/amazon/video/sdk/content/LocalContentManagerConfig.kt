package com.amazon.video.sdk.content

import com.amazon.avod.media.TimeSpan

/** How much space the content cache may take, where, and how long it keeps content. */
interface LocalContentManagerConfig {
    val allocationBytes: Long
    val storagePath: String?
    val cacheDuration: TimeSpan?

    /** No cache: nothing is allocated. */
    object NoLocalContentManagerConfig : LocalContentManagerConfig {
        override val allocationBytes: Long = 0L
        override val storagePath: String? = null
        override val cacheDuration: TimeSpan? = null
    }
}
