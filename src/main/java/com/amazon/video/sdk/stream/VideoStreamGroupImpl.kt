/*
 * Reports a single video stream whose variants are rebuilt from player resolution data. The one
 * VideoStreamData instance is also activeStream and the only item in streams, so each update shows
 * through both.
 */
package com.amazon.video.sdk.stream

import com.amazon.avod.media.VideoResolution
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.video.sdk.player.PlaybackSessionLifecycle

class VideoStreamGroupImpl : VideoStreamGroup, PlaybackSessionLifecycle {
    private val videoStream : VideoStreamData = VideoStreamData()
    override val type = StreamType.Video
    override val activeStream: VideoStream = videoStream
    override val streams = listOf(activeStream)

    override fun onPrepared(
        videoPresentation: VideoPresentation,
        videoRenderingSettings: VideoRenderingSettings
    ) {
    }

    override fun onTerminate(forced: Boolean) {
    }

    /**
     * Null becomes SD, and distinct() merges resolutions that share a band. For example, two
     * HD-band resolutions yield a single HD entry, in the order first seen.
     */
    fun updateVariants(eventActiveStream: VideoResolution?, availableResolutions: Array<VideoResolution>) {
        videoStream.activeVariant = resolveStreamQuality(eventActiveStream)
        videoStream.variants = availableResolutions.map { resolveStreamQuality(it) }.distinct()
    }

    /**
     * Maps a resolution band to a variant; SUB_SD, UNKNOWN, null and any unlisted band all give
     * SD.
     */
    fun resolveStreamQuality(videoResolution: VideoResolution?) =
        when (videoResolution?.resolutionBand) {
            VideoResolution.ResolutionBand.SUB_SD -> VideoVariant.SD
            VideoResolution.ResolutionBand.HD -> VideoVariant.HD
            VideoResolution.ResolutionBand.HD_1080P -> VideoVariant.HD_1080
            VideoResolution.ResolutionBand.ULTRA_HD -> VideoVariant.UHD
            VideoResolution.ResolutionBand.UNKNOWN -> VideoVariant.SD
            else -> VideoVariant.SD
        }

}
