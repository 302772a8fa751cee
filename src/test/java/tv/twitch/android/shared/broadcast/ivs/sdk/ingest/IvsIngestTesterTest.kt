/*
 * Runs the IVS ingest tester against one ingest server with a stream-key provider that replays a
 * fixed response, once with a key and once with a key error. The result is read through an RxJava
 * test observer only after the main looper is drained, so work posted to the main thread has run
 * before the assertions.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.ingest

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

@RunWith(RobolectricTestRunner::class)
class IvsIngestTesterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The server URL keeps a {stream_key} placeholder in its path.
     */
    private val server = IngestServerModel(serverName = "SFO", serverUrl = "rtmps://ingest.example/app/{stream_key}")

    /**
     * The provider ignores update requests and emits the given response once.
     */
    private fun keyProvider(response: StreamKeyResponse) = object : StreamKeyProvider {
        override fun updateStreamKey(): Completable = Completable.complete()
        override fun updateStreamKeyContext(context: String?) = Unit
        override fun observeStreamKeyResponse(): Flowable<StreamKeyResponse> = Flowable.just(response)
    }

    @Test
    fun theIngestTestKeepsHalfTheRecommendedBitrateForTheServer() {
        val result = IvsIngestTester(context, keyProvider(StreamKeyResponse.StreamKey("live_key")))
            .startIngestTesting(server).test()
        // Idling the main looper runs the queued main-thread tasks before the result is asserted.
        shadowOf(Looper.getMainLooper()).idle()

        // The session recommends its configured 1,500,000 bps; half of it is kept, in kbps.
        result.assertValue(IngestTestResult(StreamQualitySource.RECOMMENDED, server, 750))
    }

    @Test
    fun withoutAStreamKeyTheTestFails() {
        // A TwoFactorDisabled error stands in for any key error; the tester turns it into a
        // failure with a fixed message.
        val result = IvsIngestTester(context, keyProvider(StreamKeyResponse.StreamKeyError(StreamKeyErrorType.TwoFactorDisabled)))
            .startIngestTesting(server).test()
        shadowOf(Looper.getMainLooper()).idle()

        result.assertErrorMessage("Failed to run ingest test because of stream key error")
    }
}
