package com.amazon.video.sdk.stream

/** Colours the subtitle text and its background can take. */
enum class TimedTextColor {
    BLACK,
    WHITE,
    RED,
    GREEN,
    YELLOW,
    MAGENTA,
    CYAN,
    BLUE
}
