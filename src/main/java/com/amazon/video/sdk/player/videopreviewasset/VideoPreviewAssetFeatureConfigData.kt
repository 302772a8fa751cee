/*
 * Holds whether preview assets preload; preloading defaults to true when omitted.
 */
package com.amazon.video.sdk.player.videopreviewasset

data class VideoPreviewAssetFeatureConfigData(
    override val preloadAssets: Boolean = true
) : VideoPreviewAssetFeatureConfig
