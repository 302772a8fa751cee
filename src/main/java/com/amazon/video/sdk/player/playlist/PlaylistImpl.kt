/*
 * Wraps a list of content configs as a Playlist whose items are returned as an immutable copy.
 */
package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.ContentConfig
import com.google.common.collect.ImmutableList

public data class PlaylistImpl
    (private val playlistItems: List<ContentConfig>) : Playlist {
    // Each read returns a copy, so later changes to the backing list never show through it.
    override val items: List<ContentConfig>
        get() = ImmutableList.copyOf(playlistItems)
}
