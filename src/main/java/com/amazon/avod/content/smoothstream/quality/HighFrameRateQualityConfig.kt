/*
 * Exposes the high frame rate settings as one Kotlin object whose properties read their
 * ConfigurationValue afresh on every access, so a changed value shows at the next read. The SERVER
 * values are private and surface only through read-only getters. The INTERNAL values (the clear
 * state, the per-codec dynamic caps and the evaluator's allow flag) are exposed as
 * ConfigurationValue objects so that other code can write them. Static caps from the server and
 * dynamic caps on the device are kept apart per codec, AVC and HEVC, each with a bitrate cap and a
 * resolution cap.
 */
package com.amazon.avod.content.smoothstream.quality

import amazon.android.config.ConfigBase
import amazon.android.config.ConfigType
import amazon.android.config.ConfigurationValue
import com.amazon.avod.media.TimeSpan

/**
 * Settings of high frame rate playback: the server's caps and frame drop rules, and the caps the
 * renderer's performance has set on this device (kept across playbacks until the server's clear
 * state changes).
 */
object HighFrameRateQualityConfig : ConfigBase("HighFrameRateQualityConfig") {
    /**
     * These two constants are the defaults of both the server's static caps and the device's
     * dynamic caps, so until either kind is set the two hold equal values; 50_000_000 is the
     * bitrate default for both codecs.
     */
    private const val NO_BITRATE_CAP = 50_000_000
    private const val NO_RESOLUTION_CAP = "ULTRA_HD"

    /**
     * Defaults to 48, the same as highFrameRateThreshold below, yet each has its own key, so the
     * server can set them apart.
     */
    private val minimumFrameRateRendererPerformanceEvaluationConfig =
        newFloatConfigValue("minimumFrameRateRendererPerformanceEvaluation", 48f, ConfigType.SERVER)
    private val isHFRPerformanceEvaluatorEnabledConfig =
        newBooleanConfigValue("isHFRPerformanceEvaluatorEnabled", false, ConfigType.SERVER)
    private val highFrameRateThresholdConfig = newFloatConfigValue("highFrameRateThreshold", 48f, ConfigType.SERVER)
    private val shouldApplyDynamicQualityCapConfig =
        newBooleanConfigValue("shouldApplyDynamicQualityCap", false, ConfigType.SERVER)
    /**
     * Live and non-live capping are separate switches, both false by default.
     */
    private val shouldApplyHFRCappingLiveConfig = newBooleanConfigValue("shouldApplyHFRCappingLive", false, ConfigType.SERVER)
    private val shouldApplyHFRCappingNonLiveConfig =
        newBooleanConfigValue("shouldApplyHFRCappingNonLive", false, ConfigType.SERVER)
    private val shouldTrackFrameDropBurstConfig = newBooleanConfigValue("shouldTrackFrameDropBurst", false, ConfigType.SERVER)
    /**
     * Burst and continual tracking each take a window length, a count threshold and a percentage:
     * burst defaults to 10_000 ms, 10 and 10, continual to 60_000 ms, 30 and 5.
     */
    private val burstFrameDropWindowLengthMillisConfig =
        newLongConfigValue("burstFrameDropWindowLengthMillis", 10_000L, ConfigType.SERVER)
    private val burstFrameDropWindowThresholdConfig = newIntConfigValue("burstFrameDropWindowThreshold", 10, ConfigType.SERVER)
    private val burstFrameDropDetectionPercentageConfig =
        newFloatConfigValue("burstFrameDropDetectionPercentage", 10f, ConfigType.SERVER)
    private val shouldTrackFrameDropContinualConfig =
        newBooleanConfigValue("shouldTrackFrameDropContinual", false, ConfigType.SERVER)
    private val continualFrameDropWindowLengthMillisConfig =
        newLongConfigValue("continualFrameDropWindowLengthMillis", 60_000L, ConfigType.SERVER)
    private val continualFrameDropWindowThresholdConfig =
        newIntConfigValue("continualFrameDropWindowThreshold", 30, ConfigType.SERVER)
    private val continualFrameDropDetectionPercentageConfig =
        newFloatConfigValue("continualFrameDropDetectionPercentage", 5f, ConfigType.SERVER)
    /**
     * The only SERVER switch here that defaults to true; every other SERVER boolean starts false.
     */
    private val isSDHighFrameRateFallbackAllowedConfig =
        newBooleanConfigValue("isSDHighFrameRateFallbackAllowed", true, ConfigType.SERVER)
    private val shouldReportAllFrameDropAnomaliesConfig =
        newBooleanConfigValue("shouldReportAllFrameDropAnomalies", false, ConfigType.SERVER)
    private val isPlayerRestartOnHFRPerformanceAnomalyEnabledConfig =
        newBooleanConfigValue("isPlayerRestartOnHFRPerformanceAnomalyEnabled", false, ConfigType.SERVER)
    /**
     * Restart on a performance anomaly and restart on dynamic capping are separate switches, both
     * false unless the server sets them.
     */
    private val shouldRestartPlayerOnHFRDynamicCappingConfig =
        newBooleanConfigValue("shouldRestartPlayerOnHFRDynamicCapping", false, ConfigType.SERVER)
    /**
     * Defaults to 0 like clearStateInternalConfig, so on a device where neither has been set the
     * two compare equal.
     */
    private val clearStateConfigValue = newIntConfigValue("clearStateConfig", 0, ConfigType.SERVER)
    private val avcHfrStaticStreamingBitrateCapConfig =
        newIntConfigValue("avcHfrStaticStreamingBitrateCap", NO_BITRATE_CAP, ConfigType.SERVER)
    private val hevcHfrStaticStreamingBitrateCapConfig =
        newIntConfigValue("hevcHfrStaticStreamingBitrateCap", NO_BITRATE_CAP, ConfigType.SERVER)
    private val avcHfrStaticStreamingResolutionCapConfig =
        newStringConfigValue("avcHfrStaticStreamingResolutionCap", NO_RESOLUTION_CAP, ConfigType.SERVER)
    private val hevcHfrStaticStreamingResolutionCapConfig =
        newStringConfigValue("hevcHfrStaticStreamingResolutionCap", NO_RESOLUTION_CAP, ConfigType.SERVER)

    /**
     * Each getter has a get() body rather than an initializer, so it reads the current config
     * value on each access.
     */
    val minimumFrameRateRendererPerformanceEvaluation: Float get() = minimumFrameRateRendererPerformanceEvaluationConfig.value
    val isHFRPerformanceEvaluatorEnabled: Boolean get() = isHFRPerformanceEvaluatorEnabledConfig.value
    val highFrameRateThreshold: Float get() = highFrameRateThresholdConfig.value
    val shouldApplyDynamicQualityCap: Boolean get() = shouldApplyDynamicQualityCapConfig.value
    val shouldApplyHFRCappingLive: Boolean get() = shouldApplyHFRCappingLiveConfig.value
    val shouldApplyHFRCappingNonLive: Boolean get() = shouldApplyHFRCappingNonLiveConfig.value
    val shouldTrackFrameDropBurst: Boolean get() = shouldTrackFrameDropBurstConfig.value
    /**
     * Milliseconds are wrapped at each read: the default 10_000 becomes a TimeSpan of ten seconds,
     * and the 60_000 behind continualFrameDropWindowLength becomes one of a minute.
     */
    val burstFrameDropWindowLength: TimeSpan get() = TimeSpan.fromMilliseconds(burstFrameDropWindowLengthMillisConfig.value)
    val burstFrameDropWindowThreshold: Int get() = burstFrameDropWindowThresholdConfig.value
    val burstFrameDropDetectionPercentage: Float get() = burstFrameDropDetectionPercentageConfig.value
    val shouldTrackFrameDropContinual: Boolean get() = shouldTrackFrameDropContinualConfig.value
    val continualFrameDropWindowLength: TimeSpan
        get() = TimeSpan.fromMilliseconds(continualFrameDropWindowLengthMillisConfig.value)
    val continualFrameDropWindowThreshold: Int get() = continualFrameDropWindowThresholdConfig.value
    val continualFrameDropDetectionPercentage: Float get() = continualFrameDropDetectionPercentageConfig.value
    val isSDHighFrameRateFallbackAllowed: Boolean get() = isSDHighFrameRateFallbackAllowedConfig.value
    val shouldReportAllFrameDropAnomalies: Boolean get() = shouldReportAllFrameDropAnomaliesConfig.value
    val isPlayerRestartOnHFRPerformanceAnomalyEnabled: Boolean
        get() = isPlayerRestartOnHFRPerformanceAnomalyEnabledConfig.value
    val shouldRestartPlayerOnHFRDynamicCapping: Boolean get() = shouldRestartPlayerOnHFRDynamicCappingConfig.value

    /**
     * The server's clear state: when it differs from [clearStateInternalConfig], the caps set on
     * this device are dropped.
     */
    val clearStateConfig: Int get() = clearStateConfigValue.value

    /**
     * The clear state the caps set on this device were last dropped for.
     */
    val clearStateInternalConfig: ConfigurationValue<Int> = newIntConfigValue("clearStateInternalConfig", 0, ConfigType.INTERNAL)

    /**
     * Read-only server caps; with no server value they return the constants above.
     */
    val avcHfrStaticStreamingBitrateCap: Int get() = avcHfrStaticStreamingBitrateCapConfig.value
    val hevcHfrStaticStreamingBitrateCap: Int get() = hevcHfrStaticStreamingBitrateCapConfig.value
    val avcHfrStaticStreamingResolutionCap: String get() = avcHfrStaticStreamingResolutionCapConfig.value
    val hevcHfrStaticStreamingResolutionCap: String get() = hevcHfrStaticStreamingResolutionCapConfig.value

    /**
     * Typed as ConfigurationValue of INTERNAL type, so the caller reads and writes the device's
     * cap itself, unlike the server caps above, which expose only their value.
     */
    val avcHfrDynamicStreamingBitrateCap: ConfigurationValue<Int> =
        newIntConfigValue("avcHfrDynamicStreamingBitrateCap", NO_BITRATE_CAP, ConfigType.INTERNAL)
    val hevcHfrDynamicStreamingBitrateCap: ConfigurationValue<Int> =
        newIntConfigValue("hevcHfrDynamicStreamingBitrateCap", NO_BITRATE_CAP, ConfigType.INTERNAL)
    val avcHfrDynamicStreamingResolutionCap: ConfigurationValue<String> =
        newStringConfigValue("avcHfrDynamicStreamingResolutionCap", NO_RESOLUTION_CAP, ConfigType.INTERNAL)
    val hevcHfrDynamicStreamingResolutionCap: ConfigurationValue<String> =
        newStringConfigValue("hevcHfrDynamicStreamingResolutionCap", NO_RESOLUTION_CAP, ConfigType.INTERNAL)
    /**
     * Starts true, so high frame rate playback is allowed until something writes false.
     */
    val isHFRPlaybackAllowedByPerfEvaluator: ConfigurationValue<Boolean> =
        newBooleanConfigValue("isHFRPlaybackAllowedByPerfEvaluator", true, ConfigType.INTERNAL)
}
