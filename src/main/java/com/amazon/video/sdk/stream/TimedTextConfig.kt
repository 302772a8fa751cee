package com.amazon.video.sdk.stream

/** How subtitles are drawn; handed to the subtitle renderer when a subtitle stream starts. */
interface TimedTextConfig
