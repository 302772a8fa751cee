package com.amazon.video.sdk.player

/** Receives the events of one type that a feature reports. */
fun interface EventListener<E> {
    fun on(event: E)
}
