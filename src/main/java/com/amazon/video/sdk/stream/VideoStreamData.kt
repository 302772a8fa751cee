/*
 * Holds a video stream's id, its variants and the active variant.
 */
package com.amazon.video.sdk.stream

data class VideoStreamData(
    override val id: String = "",
    override var variants: List<VideoVariant> = mutableListOf(),
    override var activeVariant: VideoVariant? = null
): VideoStream
