package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.playlist.PlaylistFeatureConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig
import com.amazon.video.sdk.stream.StreamFeatureConfig

/**
 * Feature configuration.
 */
internal data class FeatureConfigsData @JvmOverloads constructor(
        override val stream: StreamFeatureConfig? = null,
        override val videoPreviewAsset: VideoPreviewAssetFeatureConfig? = null,
        override val playlist: PlaylistFeatureConfig? = null
) : FeatureConfigs
