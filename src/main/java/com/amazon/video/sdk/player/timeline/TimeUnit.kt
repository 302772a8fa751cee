package com.amazon.video.sdk.player.timeline

/** Milliseconds into the content, or milliseconds since the epoch (live). */
enum class TimeUnit {
    CONTENT_MILLIS,
    EPOCH_MILLIS
}
