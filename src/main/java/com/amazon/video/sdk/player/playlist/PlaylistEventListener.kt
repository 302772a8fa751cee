package com.amazon.video.sdk.player.playlist

/** Receives the playlist events of one type. */
fun interface PlaylistEventListener<E> {
    fun on(event: E)
}
