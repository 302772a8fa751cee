package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.PlayerImpl

/** Makes the playlist feature of a player. */
interface PlaylistFeatureFactory {
    fun createPlaylistFeature(player: PlayerImpl): PlaylistFeatureImpl
}
