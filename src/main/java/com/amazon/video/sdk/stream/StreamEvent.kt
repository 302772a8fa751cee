package com.amazon.video.sdk.stream

/** Changes of the streams being played. */
sealed class StreamEvent {
    data class ActiveStreamChange(val type: StreamType, val stream: Any) : StreamEvent()

    data class ActiveVariantChange(val type: StreamType, val variant: Any?) : StreamEvent()
}
