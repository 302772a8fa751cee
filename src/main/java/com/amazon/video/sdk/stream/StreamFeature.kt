/*
 * Lets callers read the content's audio, video and subtitle stream groups, set ordered stream
 * preferences, pick the active streams and subscribe to [StreamEvent]s by their class.
 */
package com.amazon.video.sdk.stream

import com.amazon.video.sdk.player.EventListener

/** The audio, video and subtitle streams of the playing content, and which of them play. */
interface StreamFeature {
    /**
     * Each group is nullable, so callers must handle its absence.
     */
    val audioStreams: AudioStreamGroup?

    val videoStreams: VideoStreamGroup?

    val timedTextStreams: TimedTextStreamGroup?

    var audioStreamPreferences: List<AudioStreamMatcher>

    var timedTextStreamPreferences: List<TimedTextStreamMatcher>

    fun selectActiveAudioStream(stream: AudioStream)

    fun selectActiveTimedTextStream(stream: TimedTextStream)

    fun setTimedTextConfig(timedTextConfig: TimedTextConfig)

    /**
     * The on, once and off calls each take the event class and the callback.
     */
    fun <E : StreamEvent> on(event: Class<E>, callback: EventListener<E>)

    fun <E : StreamEvent> once(event: Class<E>, callback: EventListener<E>)

    fun <E : StreamEvent> off(event: Class<E>, callback: EventListener<E>)
}
