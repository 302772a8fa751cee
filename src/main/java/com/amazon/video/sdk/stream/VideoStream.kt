package com.amazon.video.sdk.stream

/** The video track of the content and the qualities it comes in. */
interface VideoStream {
    val id: String
    val variants: List<VideoVariant>
    val activeVariant: VideoVariant?
}
