/*
 * Tests one ingest server with the IVS SDK and returns a Single holding a suggested bitrate.
 * startIngestTesting takes the first stream key response, builds a short-lived BroadcastSession,
 * and runs testServer with it. The session is released once that Single ends. testServer turns the
 * SDK's result callback into the Single.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.ingest

import android.content.Context
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastSession
import com.amazonaws.ivs.broadcast.BroadcastSessionTest
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.IngestTester
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse
import tv.twitch.android.util.mainThread

class IvsIngestTester @Inject constructor(
    private val context: Context,
    private val streamKeyProvider: StreamKeyProvider,
): IngestTester {
    override fun startIngestTesting(ingestServer: IngestServerModel): Single<IngestTestResult> {
        // A StreamKeyError is thrown inside map, so it becomes the Single's error. Only the first
        // response is used, and an empty source fails with NoSuchElementException from toSingle.
        return streamKeyProvider.observeStreamKeyResponse().map {
            when (it) {
                is StreamKeyResponse.StreamKey -> it.value
                is StreamKeyResponse.StreamKeyError -> throw Throwable("Failed to run ingest test because of stream key error")
            }
        }.firstElement().toSingle().mainThread().flatMap { streamKey ->
            val config = BroadcastConfiguration()
            // The session uses the default configuration, no listener and no devices, because it
            // is used only for the test.
            val session = BroadcastSession(context, null, config, emptyArray())
            testServer(
                ingestServer,
                streamKey,
                session,
            ).mainThread().doFinally {
                // doFinally runs on success, error or disposal, so the session is released in each
                // case.
                session.release()
            }
        }
    }

    private fun testServer(
        model: IngestServerModel,
        streamKey: String,
        session: BroadcastSession
    ): Single<IngestTestResult> {
        return Single.create { emitter ->
            val started = session.recommendedVideoSettings(model.serverUrlWithoutStreamKey, streamKey, { result ->
                when (result.status) {
                    BroadcastSessionTest.Status.SUCCESS -> {
                        val recommended = result.recommendations.firstOrNull()?.initialBitrate
                        // A success status with no recommendation is turned into an error.
                        if (recommended == null) {
                            emitter.tryOnError(IllegalStateException("Ingest test received empty result"))
                            return@recommendedVideoSettings
                        }
                        // Half of the first recommendation's initial bitrate is kept, then divided
                        // by 1000: for example, 6,000,000 becomes 3,000,000 and is reported as
                        // 3000.
                        val maxBitrateBps = (recommended * 0.5f).toInt()
                        emitter.onSuccess(
                            IngestTestResult(
                                streamQualitySource = StreamQualitySource.RECOMMENDED,
                                ingestServer = model,
                                ingestedBitrate = maxBitrateBps / 1000
                            )
                        )
                    }
                    // Any other status is ignored, so the Single stays pending.
                    BroadcastSessionTest.Status.ERROR -> emitter.tryOnError(IllegalStateException("Failed to test ${model.serverUrl} server: ${result.exception}"))
                    else -> {}
                }
            })

            // A null return means the test did not start, so the Single fails here.
            if (started == null) {
                emitter.tryOnError(IllegalStateException("Failed to create IVS ingest tester"))
            }
        }
    }
}
