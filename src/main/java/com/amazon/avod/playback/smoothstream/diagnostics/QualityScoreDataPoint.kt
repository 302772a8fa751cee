package com.amazon.avod.playback.smoothstream.diagnostics

import com.amazon.avod.media.TimeSpan

/**
 * The target quality score and average media bitrate at one point of the timeline; points sort by time.
 */
data class QualityScoreDataPoint(
    val timeStamp: TimeSpan,
    val qualityScore: Double,
    val avgMediaBitrateMbps: Double
) : Comparable<QualityScoreDataPoint> {
    override fun compareTo(other: QualityScoreDataPoint): Int = timeStamp.compareTo(other.timeStamp)
}
