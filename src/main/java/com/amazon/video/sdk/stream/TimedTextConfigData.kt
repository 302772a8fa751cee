package com.amazon.video.sdk.stream

/** The renderer's default subtitle look. */
class TimedTextConfigData : TimedTextConfig
