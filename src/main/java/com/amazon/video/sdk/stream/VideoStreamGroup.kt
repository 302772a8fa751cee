package com.amazon.video.sdk.stream

/** The video track of the content. */
interface VideoStreamGroup {
    val type: StreamType
    val activeStream: VideoStream
    val streams: List<VideoStream>
}
