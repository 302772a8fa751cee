package com.amazon.video.sdk.player

import android.content.Context

/**
 * Player configuration.
 *
 * @param context Context for the player.
 */
internal data class PlayerConfigData @JvmOverloads constructor(
        override val context: Context,
        override val features: FeatureConfigs?,
        override val additionalConfigs: AdditionalPlayerConfigs = AdditionalPlayerConfigs()
) : PlayerConfig
