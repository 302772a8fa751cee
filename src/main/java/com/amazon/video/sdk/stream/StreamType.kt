package com.amazon.video.sdk.stream

/** Kind of stream a group holds. */
enum class StreamType {
    Audio,
    Video,
    TimedText
}
