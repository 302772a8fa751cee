package com.amazon.video.sdk.player

/** Control of the ad being played. */
interface AdPlaybackFeature {
    fun skip()

    fun reportEvent(adEvent: AdEvent)
}
