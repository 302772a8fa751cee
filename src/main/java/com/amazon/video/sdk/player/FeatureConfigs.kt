package com.amazon.video.sdk.player

import com.amazon.video.sdk.player.playlist.PlaylistFeatureConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetFeatureConfig
import com.amazon.video.sdk.stream.StreamFeatureConfig

/** Settings of the optional player features; a null entry leaves the feature at its defaults. */
interface FeatureConfigs {
    val stream: StreamFeatureConfig?
    val videoPreviewAsset: VideoPreviewAssetFeatureConfig?
    val playlist: PlaylistFeatureConfig?
}
