package com.amazon.video.sdk.player.timeline

import com.amazon.video.sdk.player.timeline.metadata.ContentMetadata

/**
 * @suppress
 */
public data class ContentInfoData(
    override val titleId: String,
    override val contentType: ContentType,
    override val metadata: ContentMetadata? = null,
) : ContentInfo
