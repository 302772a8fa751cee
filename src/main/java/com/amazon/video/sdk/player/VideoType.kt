package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.timeline.TimeUnit

/** Kind of title a [ContentConfig] plays. */
enum class VideoType {
    VOD,
    Trailer,
    Live;

    val isLive: Boolean
        get() = this == Live

    /** Live positions are wall-clock times; other content counts from its start. */
    val timeUnit: TimeUnit
        get() = if (isLive) TimeUnit.EPOCH_MILLIS else TimeUnit.CONTENT_MILLIS
}
