package com.amazon.avod.content.smoothstream.quality

import android.annotation.SuppressLint
import com.amazon.avod.media.ExternalFourCCMapper
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.VideoResolution
import com.amazon.avod.media.VideoStreamType
import com.amazon.avod.util.DLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

object HighFrameRateQualityHolder : HighFrameRateQualityHolderInterface {

    private val config: HighFrameRateQualityConfig = HighFrameRateQualityConfig

    override val minimumFrameRateRendererPerformanceEvaluation: Float =
        config.minimumFrameRateRendererPerformanceEvaluation

    override val isHFRPerformanceEvaluatorEnabled: Boolean = config.isHFRPerformanceEvaluatorEnabled

    /**
     * Frame rate at or above which content is treated as high frame rate
     */
    private val highFrameRateThreshold: Float = config.highFrameRateThreshold

    /**
     * Whether to apply dynamic quality capping, this uses performance evaluation to subsequently
     * cap quality to satisfy suitable performance
     */
    override val shouldApplyDynamicQualityCap: Boolean = config.shouldApplyDynamicQualityCap

    /**
     * Whether to apply HFR capping for live and non-live playback respectively.
     */
    override val shouldApplyHFRCappingLive: Boolean = config.shouldApplyHFRCappingLive
    override val shouldApplyHFRCappingNonLive: Boolean = config.shouldApplyHFRCappingNonLive


    /**
     * Whether to track frame drops in burst, this flag is for both AVC and HEVC codecs.
     */
    override val shouldTrackFrameDropBurst: Boolean = config.shouldTrackFrameDropBurst

    /**
     * The amount of time that frame drops will be tracked within for frame drop burst
     */
    override val burstFrameDropWindowLength: TimeSpan = config.burstFrameDropWindowLength

    /**
     * Threshold for frame drops within the provided [burstFrameDropWindowLength] for frame drop burst
     */
    override val burstFrameDropWindowThreshold: Int = config.burstFrameDropWindowThreshold

    /**
     * Threshold for CV frame drop burst percentage for frame drops after which performance anomaly
     * is flagged for CV
     */
    override val burstFrameDropDetectionPercentage: Float = config.burstFrameDropDetectionPercentage

    /**
     * Whether to track frame drops continual, this flag is for both AVC and HEVC codecs.
     */
    override val shouldTrackFrameDropContinual: Boolean = config.shouldTrackFrameDropContinual

    /**
     * The amount of time that frame drops will be tracked within for frame drop continual
     */
    override val continualFrameDropWindowLength: TimeSpan = config.continualFrameDropWindowLength

    /**
     * Threshold for frame drops within the provided [continualFrameDropWindowLength] for frame drop continual
     */
    override val continualFrameDropWindowThreshold: Int = config.continualFrameDropWindowThreshold

    /**
     * Threshold for CV frame drops percentage for frame drops after which performance anomaly is
     * flagged for CV
     */
    override val continualFrameDropDetectionPercentage: Float = config.continualFrameDropDetectionPercentage

    /**
     * Whether falling back to SD high frame rate streams is allowed
     */
    override val isSDHighFrameRateFallbackAllowed: Boolean = config.isSDHighFrameRateFallbackAllowed

    /**
     * Whether to report all frame drop anomalies
     */
    override val shouldReportAllFrameDropAnomalies: Boolean = config.shouldReportAllFrameDropAnomalies

    /**
     * Whether to restart the player on an HFR performance anomaly
     */
    override val isPlayerRestartOnHFRPerformanceAnomalyEnabled: Boolean = config.isPlayerRestartOnHFRPerformanceAnomalyEnabled

    /**
     * Whether to restart the player when HFR dynamic capping is applied
     */
    override val shouldRestartPlayerOnHFRDynamicCapping: Boolean = config.shouldRestartPlayerOnHFRDynamicCapping

    /**
     * Means "no dynamic bitrate cap". It is used when dynamic capping is off and by the reset of
     * the dynamic caps.
     */
    private val MAX_VIDEO_BITRATE = 50_000_000

    /**
     * Registering the same listener twice makes it receive each broadcast twice.
     */
    private val QUALITY_CAPPING_UPDATE_LISTENERS_LIST =
        ArrayList<QualityCappingUpdateListener>()
    /**
     * Keyed by bitrate, so a later mapping for the same bitrate replaces the earlier resolution.
     */
    override val avcBitrateResolutionMap: MutableMap<Int, VideoResolution> = ConcurrentHashMap<Int, VideoResolution>()
    override val hevcBitrateResolutionMap: MutableMap<Int, VideoResolution> = ConcurrentHashMap<Int, VideoResolution>()

    /**
     * Runs once, on first access to the object. Storing clearStateConfig before the reset means
     * the dynamic caps are cleared only once for each new clearStateConfig value, not on every
     * start.
     */
    init {
        // Clear dynamic quality capping config values if clear state config is updated.
        if (config.clearStateInternalConfig.value != config.clearStateConfig) {
            config.clearStateInternalConfig.updateValue(config.clearStateConfig)
            clearDynamicQualityCappingConfigs()
        }
    }

    /**
     * Returns the lower of the static and dynamic caps. With dynamic capping off,
     * MAX_VIDEO_BITRATE takes the dynamic slot, so the static cap applies unless it is above it:
     * static 20_000_000 and dynamic 8_000_000 give 8_000_000, or 20_000_000 with dynamic capping
     * off. Codecs other than H264 and H265 get null.
     */
    override fun getBitrateCap(fourCC: String): Int? =
        when (ExternalFourCCMapper.mapVideoCodecToStreamType(fourCC)) {
            VideoStreamType.H264 ->
                min(
                    config.avcHfrStaticStreamingBitrateCap, if (shouldApplyDynamicQualityCap)
                        config.avcHfrDynamicStreamingBitrateCap.value
                    else
                        MAX_VIDEO_BITRATE
                )
            VideoStreamType.H265 ->
                min(
                    config.hevcHfrStaticStreamingBitrateCap, if (shouldApplyDynamicQualityCap)
                        config.hevcHfrDynamicStreamingBitrateCap.value
                    else
                        MAX_VIDEO_BITRATE
                )
            else ->
                null
        }

    /**
     * The configured string must match a ResolutionBand constant name exactly, because valueOf is
     * case-sensitive. Otherwise the error is logged and UNKNOWN is returned, as it is for codecs
     * other than H264 and H265.
     */
    override fun getStaticResolutionCap(fourCC: String): VideoResolution.ResolutionBand {
        val resolution = when (ExternalFourCCMapper.mapVideoCodecToStreamType(fourCC)) {
            VideoStreamType.H264 ->
                config.avcHfrStaticStreamingResolutionCap
            VideoStreamType.H265 ->
                config.hevcHfrStaticStreamingResolutionCap
            else ->
                null
        }

        return when {
            resolution == null -> { VideoResolution.ResolutionBand.UNKNOWN }
            else -> { try {
                VideoResolution.ResolutionBand.valueOf(resolution)
            } catch (exception: IllegalArgumentException) {
                // no valid mapping for given resolution, fall back to UNKNOWN
                DLog.exceptionf(
                    exception,
                    "No valid mapping for given resolution " + resolution)
                VideoResolution.ResolutionBand.UNKNOWN
            }}
        }
    }

    override fun getDynamicResolutionCap(fourCC: String): VideoResolution.ResolutionBand {
        val resolution = when (ExternalFourCCMapper.mapVideoCodecToStreamType(fourCC)) {
            VideoStreamType.H264 ->
                config.avcHfrDynamicStreamingResolutionCap
            VideoStreamType.H265 ->
                config.hevcHfrDynamicStreamingResolutionCap
            else ->
                null
        }

        return when {
            resolution == null -> {
                VideoResolution.ResolutionBand.UNKNOWN
            }

            else -> {
                try {
                    // Only IllegalArgumentException is caught, so the stored dynamic value must be
                    // non-null by the time it is read here.
                    VideoResolution.ResolutionBand.valueOf(resolution.value!!)
                } catch (exception: IllegalArgumentException) {
                    // no valid mapping for given resolution, fall back to UNKNOWN
                    DLog.exceptionf(
                        exception,
                        "No valid mapping for given resolution " + resolution
                    )
                    VideoResolution.ResolutionBand.UNKNOWN
                }
            }
        }
    }

    /**
     * Matches the exact fourCC strings of H264 and H265. Any other string is ignored without
     * logging.
     */
    override fun addBitrateResolutionMapping(bitrate: Int, width: Int, height: Int, fourCC: String) {
        when {
            fourCC == VideoStreamType.H264.fourCC ->
                avcBitrateResolutionMap.put(bitrate, VideoResolution(width, height))
            fourCC == VideoStreamType.H265.fourCC ->
                hevcBitrateResolutionMap.put(bitrate, VideoResolution(width, height))
        }
    }

    override fun clearBitrateResolutionMapping() {
        avcBitrateResolutionMap.clear()
        hevcBitrateResolutionMap.clear()
    }

    /**
     * Only stores the dynamic cap. getBitrateCap applies it only while
     * shouldApplyDynamicQualityCap is set, and listeners are told only when
     * broadcastBitrateCappingUpdate is called.
     */
    override fun updateBitrateCap(bitrateCap: Int, fourCC: String) {
        DLog.logf("HFRQuality performanceCappedBitrate " + bitrateCap + " for " + fourCC)
        when {
            fourCC == VideoStreamType.H264.fourCC ->
                config.avcHfrDynamicStreamingBitrateCap.updateValue(bitrateCap)
            fourCC == VideoStreamType.H265.fourCC ->
                config.hevcHfrDynamicStreamingBitrateCap.updateValue(bitrateCap)
        }
    }

    override fun updateResolutionCap(resolutionCap: String, fourCC: String) {
        DLog.logf("HFRQuality performanceCappedResolution " + resolutionCap + " for " + fourCC)
        when {
            fourCC == VideoStreamType.H264.fourCC ->
                config.avcHfrDynamicStreamingResolutionCap.updateValue(resolutionCap)
            fourCC == VideoStreamType.H265.fourCC ->
                config.hevcHfrDynamicStreamingResolutionCap.updateValue(resolutionCap)
        }
    }

    /**
     * The threshold is inclusive, so a frame rate exactly equal to it counts as high frame rate.
     */
    override fun isHighFrameRate(framerate: Float): Boolean = framerate >= highFrameRateThreshold

    override fun registerBitrateCappingUpdateListener(listener: QualityCappingUpdateListener) {
        QUALITY_CAPPING_UPDATE_LISTENERS_LIST.add(listener)
    }

    @SuppressLint("NewApi")
    override fun broadcastBitrateCappingUpdate() {
        QUALITY_CAPPING_UPDATE_LISTENERS_LIST.forEach { it.update() }
    }

    override fun clearBitrateCappingUpdateListenersList() {
        QUALITY_CAPPING_UPDATE_LISTENERS_LIST.clear()
    }

    /**
     * Resets the dynamic caps to their least restrictive values: the bitrate ceiling and ULTRA_HD
     * for both codecs, and HFR allowed again.
     */
    private fun clearDynamicQualityCappingConfigs() {
        config.avcHfrDynamicStreamingBitrateCap.updateValue(MAX_VIDEO_BITRATE)
        config.hevcHfrDynamicStreamingBitrateCap.updateValue(MAX_VIDEO_BITRATE)
        config.avcHfrDynamicStreamingResolutionCap.updateValue("ULTRA_HD")
        config.hevcHfrDynamicStreamingResolutionCap.updateValue("ULTRA_HD")
        config.isHFRPlaybackAllowedByPerfEvaluator.updateValue(true)
    }

    /**
     * Stays false until clearDynamicQualityCappingConfigs runs, which happens only in init when
     * clearStateConfig has changed.
     */
    override fun disableHFRPlaybackForPerfIssues() {
        config.isHFRPlaybackAllowedByPerfEvaluator.updateValue(false)
    }

    override fun isHFRPlaybackAllowedByPerfEvaluator(): Boolean = config.isHFRPlaybackAllowedByPerfEvaluator.value
}
