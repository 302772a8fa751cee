package com.amazon.video.sdk.stream

/** Sizes the subtitle text can take. */
enum class TimedTextFontSize {
    SMALL,
    MEDIUM,
    LARGE,
    EXTRALARGE
}
