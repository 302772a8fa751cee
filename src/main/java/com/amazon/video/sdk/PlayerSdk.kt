package com.amazon.video.sdk

import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.download.DownloadFeature
import com.amazon.video.sdk.player.Player
import com.amazon.video.sdk.player.PlayerConfig

/**
 * Entry point of the SDK, handed out by [PlayerLoader.getSdk]. Gives the player and the
 * download and cache features.
 */
interface PlayerSdk {
    val sdkConfig: PlayerSdkConfig

    val version: String

    val features: List<PlayerSdkFeature>

    val localContentManagerFeature: LocalContentManager

    val downloadFeature: DownloadFeature

    fun getPlayerFeature(config: PlayerConfig): Player

    fun reset()
}
