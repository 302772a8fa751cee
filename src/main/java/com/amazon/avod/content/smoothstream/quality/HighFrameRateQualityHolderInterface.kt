package com.amazon.avod.content.smoothstream.quality

import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.VideoResolution

/**
 * The quality caps of high frame rate streams per codec (given by its FourCC), static and set from
 * the renderer's performance, and how frame drops are watched to set them.
 */
interface HighFrameRateQualityHolderInterface {
    val minimumFrameRateRendererPerformanceEvaluation: Float
    val isHFRPerformanceEvaluatorEnabled: Boolean
    val shouldApplyDynamicQualityCap: Boolean
    val shouldApplyHFRCappingLive: Boolean
    val shouldApplyHFRCappingNonLive: Boolean
    val shouldTrackFrameDropBurst: Boolean
    val burstFrameDropWindowLength: TimeSpan
    val burstFrameDropWindowThreshold: Int
    val burstFrameDropDetectionPercentage: Float
    val shouldTrackFrameDropContinual: Boolean
    val continualFrameDropWindowLength: TimeSpan
    val continualFrameDropWindowThreshold: Int
    val continualFrameDropDetectionPercentage: Float
    val isSDHighFrameRateFallbackAllowed: Boolean
    val shouldReportAllFrameDropAnomalies: Boolean
    val isPlayerRestartOnHFRPerformanceAnomalyEnabled: Boolean
    val shouldRestartPlayerOnHFRDynamicCapping: Boolean
    val avcBitrateResolutionMap: MutableMap<Int, VideoResolution>
    val hevcBitrateResolutionMap: MutableMap<Int, VideoResolution>

    /**
     * @return the highest bitrate allowed, or null where the codec has no cap.
     */
    fun getBitrateCap(fourCC: String): Int?

    fun getStaticResolutionCap(fourCC: String): VideoResolution.ResolutionBand

    fun getDynamicResolutionCap(fourCC: String): VideoResolution.ResolutionBand

    fun addBitrateResolutionMapping(bitrate: Int, width: Int, height: Int, fourCC: String)

    fun clearBitrateResolutionMapping()

    fun updateBitrateCap(bitrateCap: Int, fourCC: String)

    fun updateResolutionCap(resolutionCap: String, fourCC: String)

    fun isHighFrameRate(framerate: Float): Boolean

    fun registerBitrateCappingUpdateListener(listener: QualityCappingUpdateListener)

    fun broadcastBitrateCappingUpdate()

    fun clearBitrateCappingUpdateListenersList()

    fun disableHFRPlaybackForPerfIssues()

    fun isHFRPlaybackAllowedByPerfEvaluator(): Boolean
}
