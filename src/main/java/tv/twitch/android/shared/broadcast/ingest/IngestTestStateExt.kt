/*
 * Wraps a test result as a server-selected state, keeping its server and bitrate but always
 * setting the quality source to RECOMMENDED.
 */
package tv.twitch.android.shared.broadcast.ingest

import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState

fun IngestTestResult.toIngestTestState(): IngestTestState =
    IngestTestState.IngestTestServerSelected(
        IngestTestResult(
            streamQualitySource = StreamQualitySource.RECOMMENDED,
            ingestServer = this.ingestServer,
            ingestedBitrate = this.ingestedBitrate
        )
    )
