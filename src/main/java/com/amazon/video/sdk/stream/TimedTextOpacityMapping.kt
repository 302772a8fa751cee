package com.amazon.video.sdk.stream

/** The alpha, from 0 to 1, each [TimedTextOpacity] is drawn with. */
enum class TimedTextOpacityMapping(val opacity: Float) {
    SEMITRANSPARENT(0.5f),
    NORMAL(1.0f)
}
