package com.amazon.video.sdk.player.videopreviewasset

/**
 * Events associated with the video preview feature.
 */
sealed class VideoPreviewAssetEvent {
    /**
     * Event containing the VideoPreviewAsset object which is returned when seek preview is available.
     */
    data class VideoPreviewChange(val videoPreviewAsset: VideoPreviewAsset) :
        VideoPreviewAssetEvent()
}
