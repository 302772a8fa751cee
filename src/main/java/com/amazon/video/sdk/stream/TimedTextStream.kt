package com.amazon.video.sdk.stream

/** One subtitle or caption track of the content. */
interface TimedTextStream {
    val id: String
    val language: String
    val type: TimedTextType
    val subtype: TimedTextSubtype
    val matcher: TimedTextStreamMatcher
    val label: String?
}
