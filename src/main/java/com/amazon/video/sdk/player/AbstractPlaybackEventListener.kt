/*
 * A single shared listener whose playback callbacks all do nothing. It can be passed wherever a
 * PlaybackEventListener is required but no playback events need handling.
 */
package com.amazon.video.sdk.player

import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.playback.PlaybackEventListener

/**
 * No-op implementation of [PlaybackEventListener].
 */
object AbstractPlaybackEventListener: PlaybackEventListener {
    override fun onStarted(dataSource: PlaybackDataSource) {}
    override fun onPrepared(source: PlaybackDataSource?) {}
    override fun onCompletion() {}
    override fun onTerminated() {}
    override fun onError(code: MediaErrorCode?) {}
}
