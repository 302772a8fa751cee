package com.amazon.video.sdk.player.timeline

import com.amazon.video.sdk.player.timeline.metadata.ContentMetadata

/** The title a [TimelineItem] plays. */
interface ContentInfo {
    val titleId: String
    val contentType: ContentType
    val metadata: ContentMetadata?
}
