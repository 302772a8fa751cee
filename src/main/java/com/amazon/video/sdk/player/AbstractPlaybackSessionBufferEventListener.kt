/*
 * Gives buffer event listeners a shared object whose buffer start, end and progress callbacks all
 * do nothing, so a listener that delegates to it ignores any buffer event it does not override.
 */
package com.amazon.video.sdk.player

import com.amazon.avod.playback.BufferingAnalysis
import com.amazon.avod.playback.PlaybackBufferEventType
import com.amazon.avod.playback.PlaybackEventContext
import com.amazon.avod.playback.PlaybackSessionBufferEventListener

/**
 * No-op implementation of [PlaybackSessionBufferEventListener], for listeners that delegate to it.
 */
object AbstractPlaybackSessionBufferEventListener : PlaybackSessionBufferEventListener {
    /**
     * The buffering reason may be null; nothing here reads it.
     */
    override fun onBufferStart(type: PlaybackBufferEventType, playbackEventContext: PlaybackEventContext, bufferingReason: BufferingAnalysis?) {}
    override fun onBufferEnd(type: PlaybackBufferEventType, playbackEventContext: PlaybackEventContext) {}
    override fun onBufferProgress(percent: Float) {}
}
