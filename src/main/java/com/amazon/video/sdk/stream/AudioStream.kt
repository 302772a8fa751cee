package com.amazon.video.sdk.stream

/** One audio track of the content. */
interface AudioStream {
    val id: String
    val language: String
    val type: AudioType?
    val matcher: AudioStreamMatcher
    val label: String?
    val variants: List<AudioVariant>
    val activeVariant: AudioVariant?
}
