package com.amazon.avod.playback.smoothstream.diagnostics

/**
 * Told each time a diagnostic data collector has taken new samples.
 */
interface DiagnosticUpdateListener {
    fun diagnosticDataUpdated(diagnosticDataCollector: DiagnosticDataCollector)
}
