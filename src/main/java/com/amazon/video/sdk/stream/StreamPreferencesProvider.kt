package com.amazon.video.sdk.stream

/** Gives the current stream preferences; asked each time a stream is picked. */
interface StreamPreferencesProvider<T : StreamMatcher> {
    fun get(): List<T>
}
