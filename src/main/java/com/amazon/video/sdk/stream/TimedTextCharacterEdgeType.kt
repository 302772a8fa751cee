package com.amazon.video.sdk.stream

/** Edges the subtitle characters can be drawn with. */
enum class TimedTextCharacterEdgeType {
    NONE,
    RAISED,
    DEPRESSED,
    UNIFORM,
    LEFT_DROP_SHADOW,
    RIGHT_DROP_SHADOW
}
