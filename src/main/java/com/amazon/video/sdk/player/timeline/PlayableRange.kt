package com.amazon.video.sdk.player.timeline

/** The range the player can seek in, in [unit]. */
interface PlayableRange {
    val unit: TimeUnit
    val start: Long
    val end: Long
}
