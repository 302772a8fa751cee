package com.amazon.video.sdk.player.videopreviewasset

import android.graphics.drawable.Drawable

/** A preview image of the video at some position. */
interface VideoPreviewAsset {
    val image: Drawable
}
