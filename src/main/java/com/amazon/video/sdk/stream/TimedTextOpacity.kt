package com.amazon.video.sdk.stream

/** Opacities the subtitle text and its background can take. */
enum class TimedTextOpacity {
    SEMITRANSPARENT,
    NORMAL
}
