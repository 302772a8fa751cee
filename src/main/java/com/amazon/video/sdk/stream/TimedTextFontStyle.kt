package com.amazon.video.sdk.stream

/** Typeface styles the subtitle text can take. */
enum class TimedTextFontStyle {
    DEFAULT,
    MONOSPACE_SERIF,
    PROPORTIONAL_SERIF,
    MONOSPACE_SANS_SERIF,
    PROPORTIONAL_SANS_SERIF,
    CASUAL,
    CURSIVE,
    SMALL_CAPITALS
}
