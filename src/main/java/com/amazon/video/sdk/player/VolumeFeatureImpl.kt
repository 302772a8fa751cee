package com.amazon.video.sdk.player

import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.playback.PlaybackExperienceController
import com.amazon.avod.util.SDKPlayerLogger

/**
 * Keeps the requested volume itself, so it survives while no controller is attached and can be
 * reapplied once one is set.
 */
open class VolumeFeatureImpl
    : VolumeFeature,
      PlaybackSessionLifecycle {

    private var innerPlaybackExperienceController: PlaybackExperienceController? = null

    fun setPlaybackExperienceController(controller: PlaybackExperienceController?) {
        innerPlaybackExperienceController = controller
        // Applies the current volume to the new controller
        scaleVolume(innerVolume)
    }

    private var innerVolume = UNITY_GAIN

    override var volume: Float
        get() = innerVolume
        set(value) {
            SDKPlayerLogger.log("VolumeFeature.setVolume(%s)", value)
            // Out-of-range input is clamped, e.g. 1.5 stores 1.0 and -0.2 stores 0.0, so the
            // getter stays within 0 to 1.
            innerVolume = value.coerceIn(ZERO_GAIN, UNITY_GAIN)
            scaleVolume(innerVolume)
        }

    override var muted: Boolean
        get() = volume == ZERO_GAIN
        set(value) {
            SDKPlayerLogger.log("VolumeFeature.setMuted(%s)", value)
            // Unmuting restores full gain, not the level before muting. Any volume of exactly 0,
            // including one set through volume, reads as muted.
            innerVolume = if (value) ZERO_GAIN else UNITY_GAIN
            scaleVolume(innerVolume)
        }

    /**
     * Scale volume based on value between 0 and 1.
     *
     * @param volume float value between 0 and 1.
     */
    private fun scaleVolume(volume: Float) {
        // Sets the volume if the controller exists
        innerPlaybackExperienceController?.scaleVolume(volume.coerceIn(ZERO_GAIN, UNITY_GAIN))
    }

    /**
     * Called upon completion of the session prepare process.
     */
    override fun onPrepared(
        videoPresentation: VideoPresentation,
        videoRenderingSettings: VideoRenderingSettings) {
        setPlaybackExperienceController(videoPresentation.player.playbackExperienceController)
    }

    /**
     * Called when the session terminates.
     */
    override fun onTerminate(reset: Boolean) {
        innerPlaybackExperienceController = null
        // Without reset the last volume outlives the session and is applied again when
        // setPlaybackExperienceController attaches a new controller.
        if (reset) {
            innerVolume = UNITY_GAIN
        }
    }

    companion object {
        const val UNITY_GAIN = 1.0f
        const val ZERO_GAIN = 0.0f
    }
}
