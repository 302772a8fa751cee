package com.amazon.video.sdk.player.timeline

/**
 * @suppress
 */
public data class TimelineItemData constructor(
    override val timeUnit: TimeUnit = TimeUnit.CONTENT_MILLIS,
    override val startTime: Long? = null,
    override val endTime: Long? = null,
    override val contentInfo: ContentInfo,

    // Do not expose the following fields to the public API
    internal val absoluteStartTime: Long? = startTime,
    internal val absoluteEndTime: Long? = endTime
) : TimelineItem
