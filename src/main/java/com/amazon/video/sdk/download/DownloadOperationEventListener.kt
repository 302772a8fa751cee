package com.amazon.video.sdk.download

/** Receives the events of one type that a [DownloadOperation] reports. */
fun interface DownloadOperationEventListener<E> {
    fun on(event: E)
}
