package com.amazon.video.sdk.player.timeline

/** The player's position, the range it can seek in and the timeline item it is in. */
interface TimeData {
    val unit: TimeUnit
    val currentPosition: Long
    val playableRange: PlayableRange
    val currentTimelineItemIndex: Long
}
