package com.amazon.video.sdk.player.videopreviewasset

/** Receives the preview image events of one type. */
fun interface VideoPreviewAssetEventListener<E> {
    fun on(event: E)
}
