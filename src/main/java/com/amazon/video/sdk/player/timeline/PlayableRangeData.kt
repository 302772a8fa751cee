/*
 * Plain value holder for a playable range.
 */
package com.amazon.video.sdk.player.timeline

/**
 * With every default, the range is empty (0 to 0) in content milliseconds.
 */
data class PlayableRangeData(
    override val unit: TimeUnit = TimeUnit.CONTENT_MILLIS,
    override val start: Long = 0L,
    override val end: Long = 0L
) : PlayableRange
