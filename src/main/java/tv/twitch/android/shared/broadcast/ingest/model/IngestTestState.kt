package tv.twitch.android.shared.broadcast.ingest.model

import tv.twitch.android.app.broadcast.ingest.IngestTestResult

/**
 * This class describes the different states of the IngestTest process.
 */
sealed class IngestTestState {
    object IngestTestNotStarted : IngestTestState()
    object IngestTestInProgress : IngestTestState()
    data class IngestTestServerSelected(val testResult: IngestTestResult): IngestTestState()
    /**
     * The error is private, so consumers can match this state but cannot read the cause.
     */
    data class IngestTestingFailed(private val error: Throwable) : IngestTestState()
}
