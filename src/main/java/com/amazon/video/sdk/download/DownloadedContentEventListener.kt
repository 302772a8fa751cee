package com.amazon.video.sdk.download

/** Receives the events of one type that a [DownloadedContent] reports. */
fun interface DownloadedContentEventListener<E> {
    fun on(event: E)
}
