package com.amazon.video.sdk.stream

/** Picks streams by language. */
interface StreamMatcher {
    val language: String
}
