/*
 * Gives playback state listeners a shared object whose start, stop, pause, resume, seek and
 * restart callbacks all do nothing, so a delegating listener overrides only the state changes it
 * reacts to.
 */
package com.amazon.video.sdk.player

import com.amazon.avod.media.TimeSpan
import com.amazon.avod.playback.PlaybackEventContext
import com.amazon.avod.playback.PlaybackStateEventListener

/**
 * No-op implementation of [PlaybackStateEventListener], for listeners that delegate to it.
 */
object AbstractPlaybackStateEventListener : PlaybackStateEventListener {
    override fun onStart(playbackEventContext: PlaybackEventContext) {}
    override fun onStop(playbackEventContext: PlaybackEventContext) {}
    override fun onResume(playbackEventContext: PlaybackEventContext) {}
    override fun onPause(playbackEventContext: PlaybackEventContext) {}
    /**
     * The seek's start position is ignored, like every other argument.
     */
    override fun onSeekStart(startPosition: TimeSpan, playbackEventContext: PlaybackEventContext) {}
    override fun onSeekEnd(playbackEventContext: PlaybackEventContext) {}
    override fun onRestartSuccess() {}
}
