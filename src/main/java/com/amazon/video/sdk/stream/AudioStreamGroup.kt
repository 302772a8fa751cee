package com.amazon.video.sdk.stream

/** The audio tracks of the content and the one playing. */
interface AudioStreamGroup {
    val type: StreamType
    val activeStream: AudioStream
    val streams: List<AudioStream>
}
