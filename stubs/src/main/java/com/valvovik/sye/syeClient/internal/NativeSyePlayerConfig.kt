// Stand-in for the live player library's native player config: with no native core here, it keeps the settings in memory.
package com.valvovik.sye.syeClient.internal

import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.video.SyeVideoPreferences
import java.util.concurrent.atomic.AtomicLong

class NativeSyePlayerConfig {
    var handle: Long = 0
        private set

    private var videoPreferences = SyeVideoPreferences()
    private var audioPreferences = SyeAudioPreferences()
    private var playingStallThresholdMillis = 0
    private var presentationDelayMillis = 0
    private var stallPlayingThresholdMillis = 0

    fun createHandle(): Long {
        handle = nextHandle.incrementAndGet()
        return handle
    }

    fun applyDefaults(live: Boolean) {
        videoPreferences = SyeVideoPreferences()
        audioPreferences = SyeAudioPreferences()
        playingStallThresholdMillis = 0
        presentationDelayMillis = 0
        stallPlayingThresholdMillis = 0
    }

    fun getVideoPreferences(handle: Long): SyeVideoPreferences = videoPreferences

    fun setVideoPreferences(handle: Long, value: SyeVideoPreferences) {
        videoPreferences = value
    }

    fun getAudioPreferences(handle: Long): SyeAudioPreferences = audioPreferences

    fun setAudioPreferences(handle: Long, value: SyeAudioPreferences) {
        audioPreferences = value
    }

    fun getPlayingStallThresholdMillis(handle: Long): Int = playingStallThresholdMillis

    fun setPlayingStallThresholdMillis(handle: Long, value: Int) {
        playingStallThresholdMillis = value
    }

    fun getPresentationDelayMillis(handle: Long): Int = presentationDelayMillis

    fun setPresentationDelayMillis(handle: Long, value: Int) {
        presentationDelayMillis = value
    }

    fun getStallPlayingThresholdMillis(handle: Long): Int = stallPlayingThresholdMillis

    fun setStallPlayingThresholdMillis(handle: Long, value: Int) {
        stallPlayingThresholdMillis = value
    }

    private companion object {
        val nextHandle = AtomicLong()
    }
}
