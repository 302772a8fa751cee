package com.amazon.video.sdk.stream

/** The scale of the base subtitle text size each [TimedTextFontSize] is drawn at. */
enum class TimedTextFontSizeMapping(val size: Float) {
    SMALL(0.75f),
    MEDIUM(1.0f),
    LARGE(1.5f),
    EXTRALARGE(2.0f)
}
