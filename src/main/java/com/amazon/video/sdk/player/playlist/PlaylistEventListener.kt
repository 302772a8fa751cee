package com.amazon.video.sdk.player.playlist

/** Receives the playlist events of one type. */
fun interface PlaylistEventListener<E : PlaylistEvent> {
    fun on(event: E)
}
