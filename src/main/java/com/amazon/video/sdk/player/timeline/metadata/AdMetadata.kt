package com.amazon.video.sdk.player.timeline.metadata

import com.amazon.avod.ads.api.Extension

/** What an ad timeline item shows around the ad. */
interface AdMetadata : ContentMetadata {
    val showCountdownTimer: Boolean
    val skipOffset: Long?
    val showSkipCountdownTimer: Boolean?
    val clickThroughUri: String?
    val extensions: List<Extension>
}
