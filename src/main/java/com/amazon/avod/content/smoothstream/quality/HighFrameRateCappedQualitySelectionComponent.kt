package com.amazon.avod.content.smoothstream.quality

import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.smoothstream.manifest.QualityLevel
import com.amazon.avod.content.smoothstream.manifest.VideoQualityLevel
import com.amazon.avod.media.VideoResolution.ResolutionBand
import com.amazon.avod.media.VideoStreamType
import com.amazon.avod.util.DLog

/**
 * HighFrameRateCappedQualitySelectionComponent is a [StreamingBitrateSelectionComponent]
 * that caps the video quality of high frame rate streams, so that the selected video bitrate and
 * resolution do not exceed the caps set for the device per codec.
 *
 * Whether the capping applies to live and non-live playback is controlled by the quality holder.
 */
class HighFrameRateCappedQualitySelectionComponent(private val qualityHolder: HighFrameRateQualityHolderInterface) : StreamingBitrateSelectionComponent, QualityCappingUpdateListener {

    /**
     * Null means there is no bitrate cap for that codec.
     */
    private var avcDeviceBitrateCap: Int?
    private var hevcDeviceBitrateCap: Int?

    private var avcDeviceResolutionCap: ResolutionBand
    private var hevcDeviceResolutionCap: ResolutionBand

    private lateinit var contentSessionContext: ContentSessionContext

    /**
     * Caps are read once here and refreshed only through update().
     */
    init {
        avcDeviceBitrateCap = qualityHolder.getBitrateCap(VideoStreamType.H264.fourCC)
        avcDeviceResolutionCap = getResolutionCap(VideoStreamType.H264.fourCC)
        hevcDeviceBitrateCap = qualityHolder.getBitrateCap(VideoStreamType.H265.fourCC)
        hevcDeviceResolutionCap = getResolutionCap(VideoStreamType.H265.fourCC)
        DLog.logf("HFRQualityCap AVC maxBitrate $avcDeviceBitrateCap maxResolution $avcDeviceResolutionCap")
        DLog.logf("HFRQualityCap HEVC maxBitrate $hevcDeviceBitrateCap maxResolution $hevcDeviceResolutionCap")
    }

    override fun initialize(context: ContentSessionContext) {
        this.contentSessionContext = context
        // Earlier listeners are dropped first, leaving this instance as the registered listener.
        this.qualityHolder.clearBitrateCappingUpdateListenersList()
        this.qualityHolder.registerBitrateCappingUpdateListener(this)
        val videoStream = contentSessionContext.manifest.videoStream

        if (videoStream != null) {
            val sortedQualityLevels = videoStream.getSortedQualityLevels(videoStream.index)
            // The mapping is rebuilt on every initialize, from video levels only; other quality
            // levels are skipped.
            qualityHolder.clearBitrateResolutionMapping()
            for (qualityLevel in sortedQualityLevels) {
                if (qualityLevel is VideoQualityLevel) {
                    qualityHolder.addBitrateResolutionMapping(qualityLevel.bitrate, qualityLevel.maxWidth, qualityLevel.maxHeight, qualityLevel.fourCC)
                }
            }
        }
    }

    /**
     * initialize must run first; contentSessionContext is lateinit and reading it earlier throws.
     */
    override fun selectQuality(state: StreamingBitrateSelectionState, currentQualityLevel: QualityLevel): QualityLevel {
        val videoStream = contentSessionContext.manifest.videoStream
        // If HFR capping should not be applied then return current quality level
        if (!state.stream.isVideo ||
                videoStream == null ||
                !qualityHolder.isHighFrameRate(videoStream.maxFrameRate) ||
                contentSessionContext.specification.isLiveStream && !qualityHolder.shouldApplyHFRCappingLive ||
                !contentSessionContext.specification.isLiveStream && !qualityHolder.shouldApplyHFRCappingNonLive) {
            return currentQualityLevel
        }

        // Get the ascending sorted QualityLevels from StreamIndex
        val stream = state.stream
        val streamIndex = stream.index
        // The kernels rely on this ascending bitrate order so that the last fitting level they
        // keep is the highest one.
        val sortedQualityLevels = state.stream.getSortedQualityLevels(streamIndex)

        // The bitrate cap runs first and the resolution cap then compares against its result; each
        // step can only lower the bitrate, so the result never exceeds the incoming level.
        return tryResolutionCap(sortedQualityLevels, tryBitrateCap(sortedQualityLevels, currentQualityLevel))
    }

    private fun tryBitrateCap(sortedQualityArray: Array<QualityLevel>, qualityLevelIn: QualityLevel): QualityLevel {
        var qualityLevelOut = qualityLevelIn

        val fourCCCode = qualityLevelIn.fourCC
        // Only H.264 and H.265 have caps; levels with any other fourCC pass through unchanged.
        val bitrateCapInBits = if (fourCCCode == VideoStreamType.H264.fourCC) {
            avcDeviceBitrateCap
        } else if (fourCCCode == VideoStreamType.H265.fourCC) {
            hevcDeviceBitrateCap
        } else {
            null
        }

        // If there is no bitrate cap for the stream's fourCC, the quality level is left uncapped.
        bitrateCapInBits?.also {
            val lowerThresholdQualityQualityLevel = bitrateCappingKernel(it, sortedQualityArray)
            // Update the QualityIndex if returned qualityLevel is valid and has a lower bitrate
            // than the incoming quality level
            if (lowerThresholdQualityQualityLevel != null) {
                // A cap never raises quality: if the capped pick is not lower than the incoming
                // level, that level is kept.
                if (lowerThresholdQualityQualityLevel.bitrate < qualityLevelOut.bitrate) {
                    qualityLevelOut = lowerThresholdQualityQualityLevel
                    DLog.devf("HFRQualityCap Heuristics $qualityLevelIn BitrateCap $qualityLevelOut")
                }
            }
        }

        return qualityLevelOut
    }

    /**
     * Returns the highest-bitrate video level at or under the cap in bits per second. For example,
     * levels of 1, 3 and 6 Mbps with a 4 Mbps cap give 3 Mbps. Returns null when none fits, which
     * leaves the level uncapped.
     */
    private fun bitrateCappingKernel(bitrateCap: Int, sortedQualityArray: Array<QualityLevel>): QualityLevel? {
        var selectedQualityLevel: QualityLevel? = null
        for (qualityLevel in sortedQualityArray) {
            // Keep the last video quality level whose bitrate does not exceed the cap
            // Note: sortedQualityArray is always sorted from lowest bitrate to highest bitrate
            if (qualityLevel is VideoQualityLevel && qualityLevel.bitrate <= bitrateCap) {
                selectedQualityLevel = qualityLevel
            }
        }
        return selectedQualityLevel
    }

    private fun tryResolutionCap(sortedQualityArray: Array<QualityLevel>, qualityLevelIn: QualityLevel): QualityLevel {
        var qualityLevelOut = qualityLevelIn

        val fourCCCode = qualityLevelIn.fourCC
        val resolutionCap = if (fourCCCode == VideoStreamType.H264.fourCC) {
            avcDeviceResolutionCap
        } else if (fourCCCode == VideoStreamType.H265.fourCC) {
            hevcDeviceResolutionCap
        } else {
            // No resolution cap for other fourCCs; the stream is left uncapped
            ResolutionBand.UNKNOWN
        }

        // If Resolution Band for current stream's fourCC is not unknown apply resolution capping
        if (resolutionCap != ResolutionBand.UNKNOWN) {
            val lowerThresholdQualityQualityLevel = resolutionCappingKernel(resolutionCap, sortedQualityArray)
            // Update the QualityIndex if returned qualityLevel is valid and has a lower bitrate
            // than the incoming quality level
            if (lowerThresholdQualityQualityLevel != null &&
                    lowerThresholdQualityQualityLevel.bitrate < qualityLevelOut.bitrate) {
                qualityLevelOut = lowerThresholdQualityQualityLevel
                DLog.devf("HFRQualityCap Heuristics $qualityLevelIn ResolutionCap $qualityLevelOut")
            }
        }

        return qualityLevelOut
    }

    /**
     * Returns null when no video level fits the band, in which case tryResolutionCap keeps the
     * incoming level.
     */
    private fun resolutionCappingKernel(resolutionCap: ResolutionBand, sortedQualityArray: Array<QualityLevel>): QualityLevel? {
        var selectedQualityLevel: QualityLevel? = null
        for (qualityLevel in sortedQualityArray) {
            if (qualityLevel !is VideoQualityLevel) {
                continue
            }
            // Keep the last video quality level whose resolution does not exceed the cap
            // Note: sortedQualityArray is always sorted from lowest bitrate to highest bitrate
            if (resolutionCap.doesNotExceed(qualityLevel.maxWidth, qualityLevel.maxHeight)) {
                selectedQualityLevel = qualityLevel
            }
        }
        return selectedQualityLevel
    }

    // region QualityCappingUpdateListener
    /**
     * Re-reads the bitrate and resolution caps from the quality holder after they have changed.
     */
    override fun update() {
        // Same reads as init, so cap changes in the holder take effect on the next selectQuality
        // call.
        avcDeviceBitrateCap = qualityHolder.getBitrateCap(VideoStreamType.H264.fourCC)
        avcDeviceResolutionCap = getResolutionCap(VideoStreamType.H264.fourCC)
        hevcDeviceBitrateCap = qualityHolder.getBitrateCap(VideoStreamType.H265.fourCC)
        hevcDeviceResolutionCap = getResolutionCap(VideoStreamType.H265.fourCC)
        DLog.logf("Modified HFRQualityCap AVC maxBitrate $avcDeviceBitrateCap maxResolution $avcDeviceResolutionCap")
        DLog.logf("Modified HFRQualityCap HEVC maxBitrate $hevcDeviceBitrateCap maxResolution $hevcDeviceResolutionCap")
    }
    // endregion QualityCappingUpdateListener

    private fun getResolutionCap(fourCC: String): ResolutionBand {
        val staticResolutionCap = qualityHolder.getStaticResolutionCap(fourCC)
        val dynamicResolutionCap = qualityHolder.getDynamicResolutionCap(fourCC)
        // The dynamic cap replaces the static one only when dynamic capping is on and it reaches
        // at least the static band's minimum width and height; otherwise the static cap applies.
        if (qualityHolder.shouldApplyDynamicQualityCap && dynamicResolutionCap.satisfiesOrExceeds(staticResolutionCap.minWidth, staticResolutionCap.minHeight)) {
            return dynamicResolutionCap
        }
        return staticResolutionCap
    }
}
