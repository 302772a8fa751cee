package com.amazon.video.sdk.player.timeline

/** The items (feature, ads) that make up what the player plays, in order. */
interface Timeline {
    val items: List<TimelineItem>
}
