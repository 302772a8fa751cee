package com.amazon.video.sdk.player

import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings

/**
 * Extract functionality required from the SDK.
 */
interface PlaybackSessionLifecycle {
    /**
     * Called when the playback session has been prepared.
     */
    fun onPrepared(presentation: VideoPresentation, renderingSettings: VideoRenderingSettings)

    /**
     * Executed when a playback session terminates.
     * @param keepAlive Flag to indicate whether or not the playback session should be kept alive.
     */
    fun onTerminate(keepAlive: Boolean)
}
