package com.amazon.video.sdk.player.playlist

import com.amazon.avod.playbackclient.presentation.PresentationCache
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.PlayerImpl

/** Makes a player's playlist feature with the player's SDK config and the given cache. */
class PlaylistFeatureFactoryImpl(
    private val config: PlayerConfig,
    private val localContentManager: LocalContentManager,
    private val presentationCache: PresentationCache
) : PlaylistFeatureFactory {
    override fun createPlaylistFeature(player: PlayerImpl): PlaylistFeatureImpl =
        PlaylistFeatureImpl(player.sdkConfig, config, localContentManager, presentationCache, player)
}
