package com.amazon.video.sdk.player.timeline

/** What a [TimelineItem] plays. */
enum class ContentType {
    FEATURE,
    ADVERTISEMENT
}
