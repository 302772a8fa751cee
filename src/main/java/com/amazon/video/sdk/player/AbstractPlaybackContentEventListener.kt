package com.amazon.video.sdk.player

import com.amazon.avod.media.VideoResolution
import com.amazon.avod.playback.PlaybackContentEventListener

/**
 * No-op implementation of [PlaybackContentEventListener], for listeners that delegate to it.
 */
object AbstractPlaybackContentEventListener : PlaybackContentEventListener {
    override fun onContentMetadataAvailable(videoResolutions: Array<VideoResolution>?, playbackEnvelopePtsOffsetSeconds: Double) {}
    override fun onContentDownloaded() {}
}
