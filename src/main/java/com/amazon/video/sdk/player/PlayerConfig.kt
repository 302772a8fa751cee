package com.amazon.video.sdk.player

import android.content.Context

/** What a [Player] is created with. */
interface PlayerConfig {
    val context: Context
    val features: FeatureConfigs?
    val additionalConfigs: AdditionalPlayerConfigs
}
