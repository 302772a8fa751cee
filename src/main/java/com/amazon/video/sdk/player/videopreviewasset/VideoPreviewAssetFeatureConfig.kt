package com.amazon.video.sdk.player.videopreviewasset

/** Settings of the preview image feature. */
interface VideoPreviewAssetFeatureConfig {
    val preloadAssets: Boolean
}
