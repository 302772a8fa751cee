package com.amazon.video.sdk.player

import com.amazon.avod.media.ads.AdBreak
import com.amazon.avod.media.ads.AdClip
import com.amazon.avod.media.ads.AdEnabledVideoEventListener
import com.amazon.avod.media.ads.AdError

/**
 * No-op implementation of [AdEnabledVideoEventListener], for listeners that delegate to it and
 * override only the callbacks they need.
 */
object AbstractAdEnabledVideoEventListener : AdEnabledVideoEventListener {
    override fun onBeginAdBreak(adBreak: AdBreak) {}
    override fun onEndAdBreak(adBreak: AdBreak) {}
    override fun onAdBreakError(adBreak: AdBreak, error: AdError) {}
    override fun onBeginAdClip(adClip: AdClip) {}
    override fun onEndAdClip(adClip: AdClip) {}
    override fun onAdClipError(adClip: AdClip, error: AdError) {}
    override fun onAdPlaybackPaused() {}
    override fun onAdPlaybackPlaying() {}
    override fun onAdPlaybackLoaded() {}
}
