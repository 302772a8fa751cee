package com.amazon.video.sdk.player.playlist

/** Settings of the playlist feature. */
interface PlaylistFeatureConfig {
    val autoPlay: Boolean
}
