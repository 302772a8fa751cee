package com.amazon.video.sdk.player.videopreviewasset

/** Gives preview images of the video; each arrives as a [VideoPreviewAssetEvent.VideoPreviewChange]. */
interface VideoPreviewAssetFeature {
    fun requestVideoPreviewAsset(seekTimeMs: Long)

    fun <E : VideoPreviewAssetEvent> on(event: Class<E>, callback: VideoPreviewAssetEventListener<E>)

    fun <E : VideoPreviewAssetEvent> once(event: Class<E>, callback: VideoPreviewAssetEventListener<E>)

    fun <E : VideoPreviewAssetEvent> off(event: Class<E>, callback: VideoPreviewAssetEventListener<E>)
}
