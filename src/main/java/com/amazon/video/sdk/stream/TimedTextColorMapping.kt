package com.amazon.video.sdk.stream

import android.graphics.Color

/** The colour value each [TimedTextColor] is drawn with. */
enum class TimedTextColorMapping(val color: Int) {
    BLACK(Color.BLACK),
    WHITE(Color.WHITE),
    RED(Color.RED),
    GREEN(Color.GREEN),
    YELLOW(Color.YELLOW),
    MAGENTA(Color.MAGENTA),
    CYAN(Color.CYAN),
    BLUE(Color.BLUE)
}
