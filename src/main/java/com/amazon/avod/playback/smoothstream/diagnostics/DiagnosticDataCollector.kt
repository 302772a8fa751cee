package com.amazon.avod.playback.smoothstream.diagnostics

import com.amazon.avod.content.ContentSessionContext
import java.util.TreeSet

/**
 * Keeps the samples of one content session that the diagnostic overlays show: the streams'
 * bitrates, downloads, CDN switches, dropped frames and target quality scores.
 */
class DiagnosticDataCollector(val context: ContentSessionContext) {
    var playHeadInNanos: Long = 0
    var bufferingCount: Int = 0
    var lastVideoBitrate: Int = 0
    var lastAudioBitrate: Int = 0
    var framesPerSecond: Float = 0f
    var totalDecoderDroppedCount: Int = 0
    var totalRendererDroppedCount: Int = 0
    var rendererScheme: String? = null
    var drmScheme: String? = null
    var maxQualityScore: Double = 0.0

    /** Downloads in the order they finished. */
    val diagnosticDataPoints: MutableList<DiagnosticDataPoint> = ArrayList()

    /** CDN switches in the order they happened. */
    val cdnSwitchedDataPoints: MutableList<CdnSwitchedDataPoint> = ArrayList()

    /** Readers and writers hold the set's monitor while they use it. */
    val qualityScoreDataPoints: TreeSet<QualityScoreDataPoint> = TreeSet()
}
