package com.amazon.video.sdk.avod.playbackclient.activity.feature

import android.content.Context
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.playback.sye.trickplay.TrickplayManager
import com.amazon.video.sdk.avod.playbackclient.trickplay.TrickplayImageLoader

/**
 * Preview images for seeking: once a presentation is prepared its player's trickplay images are
 * cached, and each request hands the image at the asked time to the listener, if there is one.
 */
class PlaybackTrickplayFeature(context: Context) {
    private var imageLoaderListener: TrickplayImageLoader.ImageLoaderListener? = null
    private var trickplayManager: TrickplayManager? = null

    fun initialize(listener: TrickplayImageLoader.ImageLoaderListener) {
        imageLoaderListener = listener
    }

    fun prepareForPlayback(videoPresentation: VideoPresentation) {
        trickplayManager = videoPresentation.getPlayer().getTrickplayManager().also { it.startCaching() }
    }

    fun requestTrickplay(seekTimeMs: Long) {
        val image = trickplayManager?.getImageAtTimeCode(seekTimeMs) ?: return
        imageLoaderListener?.onImageLoaded(image.getDrawable())
    }

    fun reset() {
        trickplayManager = null
    }

    fun destroy() {
        reset()
        imageLoaderListener = null
    }
}
