package com.amazon.video.sdk.stream

/**
 * The scale of the base subtitle text size each [TimedTextFontSize] is drawn at: the platform's
 * caption text sizes (small 50%, normal 100%, large 150%, very large 200%).
 */
enum class TimedTextFontSizeMapping(val size: Float) {
    SMALL(0.5f),
    MEDIUM(1.0f),
    LARGE(1.5f),
    EXTRALARGE(2.0f)
}
