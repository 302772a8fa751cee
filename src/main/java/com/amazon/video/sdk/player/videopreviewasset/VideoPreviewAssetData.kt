package com.amazon.video.sdk.player.videopreviewasset

import android.graphics.drawable.Drawable

/**
 * Data class carrying an image Drawable.
 */
data class VideoPreviewAssetData(override val image: Drawable) : VideoPreviewAsset
