package com.amazon.video.sdk.player

import com.amazon.avod.playback.PlaybackAdStateChangeListener

/**
 * No-op implementation of [PlaybackAdStateChangeListener], for listeners that delegate to it.
 */
object AbstractPlaybackAdStateChangeListener : PlaybackAdStateChangeListener {
    override fun onAdPlaybackLoaded() {}
    override fun onAdPlaybackPaused() {}
    override fun onAdPlaybackPlaying() {}
    override fun onAdPlaybackCompleted() {}
}
