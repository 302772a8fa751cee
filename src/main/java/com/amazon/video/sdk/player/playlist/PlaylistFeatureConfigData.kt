package com.amazon.video.sdk.player.playlist

/**
 * Options available for the playlist feature to the player.
 *
 * This allows custom player implementations to provide feature configuration data for:
 *    <code><pre>
 *       features {
 *          playlist {
 *              autoPlay = false
 *          }
 *          ...
 *       }
 *    </pre></code>
 */
public data class PlaylistFeatureConfigData(
    override val autoPlay: Boolean = true,
) : PlaylistFeatureConfig
