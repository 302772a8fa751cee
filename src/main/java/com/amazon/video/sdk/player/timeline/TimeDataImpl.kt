package com.amazon.video.sdk.player.timeline

/**
 * @suppress
 */
public data class TimeDataImpl(
    override val unit: TimeUnit = TimeUnit.CONTENT_MILLIS,
    override val currentPosition: Long,
    override val playableRange: PlayableRange = PlayableRangeData(),
    override val currentTimelineItemIndex: Long = 0,
) : TimeData
