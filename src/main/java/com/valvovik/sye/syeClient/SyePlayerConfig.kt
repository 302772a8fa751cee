/*
 * Wraps a native player configuration. Construction creates the native config and two handles,
 * then applies native defaults, and most numeric and preference properties read and write straight
 * through to it using nativeConfig.handle. The boolean flags are plain fields here, and the
 * deprecated properties read 0 and ignore writes.
 */
package com.valvovik.sye.syeClient

import com.valvovik.sye.syeClient.audio.SyeAudioPreferences
import com.valvovik.sye.syeClient.internal.NativeAdaptorConfig
import com.valvovik.sye.syeClient.internal.NativeSyePlayerConfig
import com.valvovik.sye.syeClient.video.SyeVideoPreferences

open class SyePlayerConfig {
    internal val nativeConfig = NativeSyePlayerConfig()
    internal val nativeConfigHandle = nativeConfig.createHandle()

    /**
     * createHandle is called a second time to build the adaptor configuration, separate from
     * nativeConfigHandle.
     */
    private val nativeAdaptorConfigHandle = NativeAdaptorConfig(nativeConfig.createHandle())

    var dynamicAudioLatencyCompensation = true

    var continuePlaybackInBackground: Boolean = false

    /**
     * Runs after the properties declared above it are initialized, so defaults are applied once
     * the handles exist. It runs before renderLatencyCompensation and smoothFrameRendering get
     * their initial values.
     */
    init {
        nativeConfig.applyDefaults(true)
    }

    var renderLatencyCompensation = true

    @Deprecated("")
    var preferredInitialBitrate: Int
        get() = 0
        set(value) {}

    var videoPreferences: SyeVideoPreferences
        get() = nativeConfig.getVideoPreferences(nativeConfig.handle)
        set(value) {
            nativeConfig.setVideoPreferences(nativeConfig.handle, value)
        }

    var audioPreferences: SyeAudioPreferences
        get() = nativeConfig.getAudioPreferences(nativeConfig.handle)
        set(value) {
            nativeConfig.setAudioPreferences(nativeConfig.handle, value)
        }

    var smoothFrameRendering: Boolean = true

    @Deprecated("")
    var loadingStallHoldOffDurationMillis: Int
        get() = 0
        set(value) {}

    @Deprecated("")
    var playingStallHoldOffDurationMillis: Int
        get() = 0
        set(value) {}

    /**
     * Values go to native storage unchanged, with no range check on this side.
     */
    var playingStallThresholdMillis: Int
        get() {
            return nativeConfig.getPlayingStallThresholdMillis(nativeConfig.handle)
        }
        set(value) {
            nativeConfig.setPlayingStallThresholdMillis(nativeConfig.handle, value)
        }

    var presentationDelayMillis: Int
        get() = nativeConfig.getPresentationDelayMillis(nativeConfig.handle)
        set(value) {
            nativeConfig.setPresentationDelayMillis(nativeConfig.handle, value)
        }

    var stallPlayingThresholdMillis: Int
        get() = nativeConfig.getStallPlayingThresholdMillis(nativeConfig.handle)
        set(value) {
            nativeConfig.setStallPlayingThresholdMillis(nativeConfig.handle, value)
        }
}
