package com.amazon.video.sdk.player.videopreviewasset

/** Receives the preview image events of one type. */
fun interface VideoPreviewAssetEventListener<E : VideoPreviewAssetEvent> {
    fun on(event: E)
}
