/*
 * Connects a playback session to a trickplay feature that loads seek-preview images, and passes
 * each loaded Drawable on as a VideoPreviewChange event. The constructor decides once whether the
 * feature is active. After that, onPrepared and onTerminate prepare, reset or destroy it, and
 * requestVideoPreviewAsset asks for an image at a seek time. Loaded images come back through the
 * loader listener and go to the registered listeners.
 */
package com.amazon.video.sdk.player.videopreviewasset

import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.util.DLog
import com.amazon.video.sdk.avod.playbackclient.activity.feature.PlaybackTrickplayFeature
import com.amazon.video.sdk.avod.playbackclient.trickplay.TrickplayImageLoader
import com.amazon.video.sdk.player.PlaybackSessionLifecycle
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.videopreviewasset.VideoPreviewAssetEvent.VideoPreviewChange

/**
 * Implementation class of VideoPreviewAssetFeature. Extends PlaybackSessionLifeCycle to bind the
 * feature with the Playback Session.
 */
open class VideoPreviewAssetFeatureImpl(config: PlayerConfig) : VideoPreviewAssetFeature,
    PlaybackSessionLifecycle {

    /**
     * Listeners called on every VideoPreviewChange until removed with off; being a set, adding the
     * same callback twice has no effect.
     */
    private val videoPreviewChangeEventListenerSet = mutableSetOf<VideoPreviewAssetEventListener<VideoPreviewChange>>()
    /**
     * Listeners called for the next VideoPreviewChange only and then dropped; off also removes
     * them.
     */
    private val videoPreviewChangeOneTimeEventListenerSet = mutableSetOf<VideoPreviewAssetEventListener<VideoPreviewChange>>()
    /**
     * Fixed in init; every call into videoPreviewFeature is guarded by it.
     */
    private var isEnabled: Boolean
    /**
     * Assigned only when isEnabled is true; reading it on a disabled instance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoPreviewFeature: PlaybackTrickplayFeature

    // Trickplay image loader listener
    private val trickplayImageLoaderListener = TrickplayImageLoader.ImageLoaderListener {
        // Runs for each Drawable the loader delivers, wrapping it and sending it to both listener
        // sets.
        val videoPreviewAsset = VideoPreviewAssetData(image = it)
        onVideoPreviewEvent(
            VideoPreviewChange(videoPreviewAsset),
            videoPreviewChangeEventListenerSet,
            videoPreviewChangeOneTimeEventListenerSet
        )
    }

    init {
        // A null features, a null videoPreviewAsset or preloadAssets false all give false; for
        // example, features == null makes the left side null, and null == true is false.
        isEnabled =
            (config.features?.videoPreviewAsset?.preloadAssets == true)
        if (isEnabled) {
            // The loader listener is declared above this block, so it is already set when passed
            // here; property initializers run in textual order, so moving it below would pass
            // null.
            videoPreviewFeature = PlaybackTrickplayFeature(config.context)
            videoPreviewFeature.initialize(trickplayImageLoaderListener)
        } else {
            DLog.warnf("VideoPreviewAssetFeature is not enabled on the given PlayerConfig")
        }
    }

    override fun onPrepared(
        videoPresentation: VideoPresentation,
        videoRenderingSettings: VideoRenderingSettings
    ) {
        if (isEnabled) {
            videoPreviewFeature.prepareForPlayback(videoPresentation)
        }
    }

    override fun onTerminate(shouldDestroy: Boolean) {
        if (isEnabled) {
            // reset runs on every terminate, while destroy is added only when shouldDestroy is
            // true.
            videoPreviewFeature.reset()

            if (shouldDestroy) {
                videoPreviewFeature.destroy()
            }
        }
    }

    override fun requestVideoPreviewAsset(seekTimeMs: Long) {
        if (isEnabled) {
            // A disabled instance ignores the request, so no event follows.
            videoPreviewFeature.requestTrickplay(seekTimeMs)
        }
    }

    private fun <E : VideoPreviewAssetEvent> onVideoPreviewEvent(
        event: E,
        eventListenerQueue: Set<VideoPreviewAssetEventListener<E>>,
        oneTimeEventListenerQueue: MutableSet<VideoPreviewAssetEventListener<E>>
    ) {
        // Iterates over a copy, so a listener that calls on, once or off during dispatch does not
        // change the set being walked.
        for (listener in eventListenerQueue.toList()) {
            listener.on(event)
        }

        // One-time listeners run after the persistent ones. The called ones are removed only after
        // all of them have been called.
        val calledOneTimeListeners = oneTimeEventListenerQueue.toList()
        for (listener in calledOneTimeListeners) {
            listener.on(event)
        }
        // Removes only the snapshot, so a one-time listener added by a callback during this
        // dispatch stays for the next event.
        oneTimeEventListenerQueue.removeAll(calledOneTimeListeners)
    }

    override fun <E : VideoPreviewAssetEvent> on(
        event: Class<E>,
        callback: VideoPreviewAssetEventListener<E>
    ) {
        // Only VideoPreviewChange is recognized; any other event class is ignored.
        when (event) {
            VideoPreviewChange::class.java -> videoPreviewChangeEventListenerSet.add(
                callback as VideoPreviewAssetEventListener<VideoPreviewChange>
            )
            VideoPreviewChange::class.java -> videoPreviewChangeOneTimeEventListenerSet.add(
                callback as VideoPreviewAssetEventListener<VideoPreviewChange>
            )
        }
    }

    override fun <E : VideoPreviewAssetEvent> once(
        event: Class<E>,
        callback: VideoPreviewAssetEventListener<E>
    ) {
        when (event) {
            // The callback fires on the next VideoPreviewChange and is then removed by
            // onVideoPreviewEvent.
            VideoPreviewChange::class.java -> videoPreviewChangeOneTimeEventListenerSet.add(
                callback as VideoPreviewAssetEventListener<VideoPreviewChange>
            )
        }
    }

    override fun <E : VideoPreviewAssetEvent> off(
        event: Class<E>,
        callback: VideoPreviewAssetEventListener<E>
    ) {
        when (event) {
            // Removes from both sets, so a callback registered by either on or once is dropped;
            // removing one that is absent does nothing.
            VideoPreviewChange::class.java -> {
                videoPreviewChangeEventListenerSet.remove(
                    callback as VideoPreviewAssetEventListener<VideoPreviewChange>
                )

                videoPreviewChangeOneTimeEventListenerSet.remove(
                    callback as VideoPreviewAssetEventListener<VideoPreviewChange>
                )
            }
        }
    }
}
