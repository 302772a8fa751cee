/*
 * Caps the quality level picked for a video chunk using per-chunk quality scores from the stream
 * index, so that a lower bitrate is used when its score is enough. selectQuality routes the
 * request to one of two capping strategies taken from the heuristics config. Both strategies scan
 * the stream's sorted levels and only ever return the input level or a level whose bitrate is no
 * higher.
 */
package com.amazon.avod.content.smoothstream.quality

import com.amazon.avod.content.ContentSessionContext
import com.amazon.avod.content.config.QualityScoreCappingStrategy
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackConfig
import com.amazon.avod.content.smoothstream.manifest.QualityLevel
import com.amazon.avod.content.smoothstream.manifest.StreamIndex
import com.amazon.avod.content.smoothstream.manifest.VideoQualityLevel
import com.amazon.avod.util.DLog
import kotlin.math.abs

/**
 * QualityScoreBitrateSelectionComponent choose quality
 * based on QualityScore and QualityScoreCappingStrategy
 */
class QualityScoreBitrateSelectionComponent(val heuristicsPlaybackConfig: HeuristicsPlaybackConfig?) : StreamingBitrateSelectionComponent {
    private var contentSessionContext: ContentSessionContext? = null
    /**
     * With no config the strategy is NO_QUALITY_SCORE, so selectQuality returns the input level
     * unchanged.
     */
    private val qualityScoreCappingStrategy = heuristicsPlaybackConfig?.qualityScoreCappingStrategy ?: QualityScoreCappingStrategy.NO_QUALITY_SCORE
    private val desiredMediaQualityScore = heuristicsPlaybackConfig?.desiredMediaQualityScore ?: 100.0

    /**
     * Initialize the component with context
     */
    override fun initialize(contentSessionContext: ContentSessionContext?) {
        // A null context returns early and keeps any context stored by an earlier call.
        this.contentSessionContext = contentSessionContext ?: return
    }

    /**
     * Caps the given video quality level according to the quality score capping strategy
     */
    override fun selectQuality(state: StreamingBitrateSelectionState?, currentQualityLevel: QualityLevel): QualityLevel {
        // Audio and other non-video streams, and a missing state, pass through uncapped.
        if (state == null || !state.stream.isVideo) {
            return currentQualityLevel
        }

        val index = state.stream
        val result = currentQualityLevel
        return when (qualityScoreCappingStrategy) {
            QualityScoreCappingStrategy.MAX_QUALITY_SCORE -> selectQualityLevelWithMaxQualityScore(index, result, state.chunkIndex)
            QualityScoreCappingStrategy.IDEAL_QUALITY_SCORE -> selectQualityLevelWithIdealQualityScore(index, result, state.chunkIndex)
            else -> result
        }
    }

    /**
     * Selects higher media quality score, but avoid exceeding desired media quality score
     */
    private fun selectQualityLevelWithMaxQualityScore(index: StreamIndex, level: QualityLevel, chunkIndex: Int): QualityLevel {
        val availableQualityLevels = index.getSortedQualityLevels(index.index)
        // Double.MIN_VALUE is the smallest positive double, so only levels scoring above zero can
        // replace the input level.
        var qualityLevelWithMaxScore = Double.MIN_VALUE
        var result = level
        for (qualityLevel in availableQualityLevels) {
            // Non-video levels carry no usable score here and are skipped.
            if (qualityLevel !is VideoQualityLevel) continue;
            val qualityScore = index.getChunkQualityScore(qualityLevel, chunkIndex)
            DLog.devf("QualityScore Index ${chunkIndex} Bitrate ${qualityLevel.bitrate} Score ${qualityScore} DesiredScore ${desiredMediaQualityScore} ")
            // Example: input 3000 bps, levels 1000/2000/3000 with scores 70/85/95 and desired 90
            // gives 2000, since 95 exceeds the desired score; on equal scores the strict check
            // keeps the level seen first.
            if (qualityScore > qualityLevelWithMaxScore
                && qualityScore <= desiredMediaQualityScore
                && qualityLevel.bitrate <= level.bitrate) {
                result = qualityLevel
                qualityLevelWithMaxScore = qualityScore
            }
        }

        DLog.devf("MaxQualityScore capping InputBitrate ${level.bitrate} capped ${result.bitrate}")
        return result
    }

    /**
     * Selects quality that is closest to desired quality score, but don't request higher bitrate than selected
     */
    private fun selectQualityLevelWithIdealQualityScore(index: StreamIndex, level: QualityLevel, chunkIndex: Int): QualityLevel {
        val availableQualityLevels = index.getSortedQualityLevels(index.index)
        var smallestScoreDelta = Double.MAX_VALUE
        var result = level
        for (qualityLevel in availableQualityLevels) {
            if (qualityLevel !is VideoQualityLevel) continue;
            val qualityScore = index.getChunkQualityScore(qualityLevel, chunkIndex)
            // Distance in either direction counts, so a score above the desired one can win if it
            // is nearer.
            val scoreDelta = abs(desiredMediaQualityScore - qualityScore)
            DLog.devf("QualityScore Index ${chunkIndex} Bitrate ${qualityLevel.bitrate} Score ${qualityScore} DesiredScore ${desiredMediaQualityScore}")
            // Example: desired 90, scores 70/85/95 give deltas 20/5/5; at input 3000 bps both 2000
            // and 3000 tie, and the strict check keeps whichever comes first in the sorted list.
            if (scoreDelta < smallestScoreDelta
                && qualityLevel.bitrate <= level.bitrate) {
                result = qualityLevel
                smallestScoreDelta = scoreDelta
            }
        }

        DLog.devf("IdealQualityScore capping InputBitrate ${level.bitrate} capped ${result.bitrate}")
        return result
    }
}
