package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.ContentConfig

/** The contents a [PlaylistFeature] plays, in order. */
interface Playlist {
    val items: List<ContentConfig>
}
