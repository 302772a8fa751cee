package com.amazon.video.sdk.player

import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener

/**
 * No-op implementation of [VideoPresentationEventListener], for listeners that delegate to it and
 * override only the callbacks they need.
 */
object AbstractVideoPresentationEventListener : VideoPresentationEventListener {
    override fun onCompletion(presentation: VideoPresentation) {}
    override fun onError(presentation: VideoPresentation, errorCode: MediaErrorCode) {}
    override fun onPrepared(presentation: VideoPresentation, dataSource: PlaybackDataSource) {}
    override fun onStarted(presentation: VideoPresentation, dataSource: PlaybackDataSource) {}
    override fun onTerminated() {}
}
