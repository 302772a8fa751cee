package tv.twitch.android.app.broadcast.ingest

import io.reactivex.Single

/**
 * Tests an ingest server and tells the stream quality it supports.
 */
interface IngestTester {
    fun startIngestTesting(ingestServer: IngestServerModel): Single<IngestTestResult>
}
