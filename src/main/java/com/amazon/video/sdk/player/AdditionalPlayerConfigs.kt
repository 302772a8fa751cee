package com.amazon.video.sdk.player

/**
 * Assorted configurations for the player.
 *
 * @param enableDebugOptions Whether or not to show the player debug options.
 */
data class AdditionalPlayerConfigs(
    val enableDebugOptions: Boolean = false
)
