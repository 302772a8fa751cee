package com.amazon.avod.playback.smoothstream.diagnostics

/**
 * One fragment download as the diagnostics see it: its rate in bits per second and its latency.
 */
data class DiagnosticDataPoint(val downloadRate: Double, val latencyInNanos: Long)
