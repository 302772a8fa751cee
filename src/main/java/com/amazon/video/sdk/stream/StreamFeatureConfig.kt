package com.amazon.video.sdk.stream

/** Settings of the stream feature: the streams to prefer, in order. */
interface StreamFeatureConfig {
    val preferredAudioStreams: List<AudioStreamMatcher>
    val preferredTimedTextStreams: List<TimedTextStreamMatcher>
}
