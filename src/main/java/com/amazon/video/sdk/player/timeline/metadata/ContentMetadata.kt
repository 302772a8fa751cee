package com.amazon.video.sdk.player.timeline.metadata

/** Extra information about the content of a timeline item. */
interface ContentMetadata
