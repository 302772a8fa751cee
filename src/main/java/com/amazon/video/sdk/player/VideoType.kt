package com.amazon.video.sdk.player

/** Kind of title a [ContentConfig] plays. */
enum class VideoType {
    VOD,
    Trailer,
    Live;

    val isLive: Boolean
        get() = this == Live
}
