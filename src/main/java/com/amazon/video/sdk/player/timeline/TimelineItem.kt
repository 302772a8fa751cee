package com.amazon.video.sdk.player.timeline

/** One stretch of a [Timeline]: its bounds in [timeUnit] and what plays there. */
interface TimelineItem {
    val timeUnit: TimeUnit
    val startTime: Long?
    val endTime: Long?
    val contentInfo: ContentInfo
}
