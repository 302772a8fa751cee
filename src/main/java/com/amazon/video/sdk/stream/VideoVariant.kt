package com.amazon.video.sdk.stream

/** Resolution class of a video stream's quality. */
enum class VideoVariant {
    SD,
    HD,
    HD_1080,
    UHD
}
