/*
 * Runs an ingest server test for broadcasting and exposes its progress as a stream of
 * IngestTestState values. startIngestTest reads the current state and does nothing while a test is
 * running. Otherwise it either reuses a result stored for the current network IP or asks the API
 * for a prioritized server, tests it, and stores the result under that IP. Each stage pushes a new
 * state into one shared state holder, which starts at IngestTestNotStarted and returns there on
 * reset.
 */
package tv.twitch.android.shared.broadcast.ingest

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestServerModel
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.app.broadcast.ingest.IngestTester
import tv.twitch.android.app.broadcast.ingest.StreamQualitySource
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.broadcast.R
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.network.info.NetworkIpProvider
import tv.twitch.android.util.async

@ActivityScope
class IngestTestRunner @Inject constructor(
    private val networkIpProvider: NetworkIpProvider,
    private val ingestTester: IngestTester,
    private val resultRepository: IngestTestResultsRepository,
    private val ingestApi: IngestApi
) {

    /**
     * Seeded with IngestTestNotStarted so that a state exists before any test has been requested.
     */
    private val stateSubject: StateObserver<IngestTestState> =
        StateObserver<IngestTestState>()
            .also { it.pushState(IngestTestState.IngestTestNotStarted) }

    fun observeState(): Flowable<IngestTestState> {
        return stateSubject.stateObserver()
    }

    fun startIngestTest(forceRun: Boolean): Completable {
        // Only the current state is read, once. Callers get test results through observeState, not
        // through this Completable.
        return observeState()
            .firstOrError()
            .map { currentState -> isTestInProgress(currentState) }
            .flatMapCompletable { isTestInProgress ->
                if (isTestInProgress) {
                    // A call made while a test is running returns at once rather than starting a
                    // second, parallel test.
                    Completable.complete()
                } else {
                    if (!forceRun) {
                        // Without forceRun, a result stored for this network IP may be reused
                        // instead of testing again.
                        startOptimizedIngestTest().complete()
                    } else {
                        startIngestTest().complete()
                    }
                }
            }
    }

    fun resetIngestTestState() {
        stateSubject.pushState(IngestTestState.IngestTestNotStarted)
    }

    /**
     * Drops the emitted value so callers see only completion or error.
     */
    private fun Single<*>.complete(): Completable {
        return this.flatMapCompletable { Completable.complete() }
    }

    private fun startOptimizedIngestTest(): Single<IngestTestResult> {
        // Failures in the IP lookup or the cache read become empty through onErrorComplete, so the
        // code falls through to a fresh test. The success value, cached or fresh, is then pushed
        // with its source relabelled as RECOMMENDED.
        return observeNetworkIp()
            .flatMapMaybe { networkIp -> resultRepository.fetchResultsByIp(networkIp) }
            .async()
            .onErrorComplete()
            .switchIfEmpty(Single.defer { startIngestTest() })
            .doOnSuccess { state -> stateSubject.pushState(state.toIngestTestState()) }
    }

    /**
     * Pushes InProgress on subscribe, Failed on error and ServerSelected on success.
     */
    private fun startIngestTest(): Single<IngestTestResult> {
        // A failed server lookup is replaced by the fallback server, so an API error does not fail
        // this Single.
        return ingestApi.getPrioritizedServer()
            .onErrorReturn { FALLBACK_INGEST_SERVER }
            .flatMap { ingestServer ->
                // The fallback server is only used when the server lookup failed, so it is not tested
                if (ingestServer != FALLBACK_INGEST_SERVER) {
                    ingestTester.startIngestTesting(ingestServer)
                        .flatMap { testResult ->
                            saveResultToRepository(testResult)
                        }
                } else {
                    // The fallback result is returned without being saved to the repository.
                    Single.just(FALLBACK_TEST_RESULT)
                }
            }
            .doOnSubscribe { stateSubject.pushState(IngestTestState.IngestTestInProgress) }
            .doOnError { exception ->
                stateSubject.pushState(
                    IngestTestState.IngestTestingFailed(
                        exception
                    )
                )
            }
            .doOnSuccess { ingestTestResult ->
                stateSubject.pushState(IngestTestState.IngestTestServerSelected(ingestTestResult))
            }
    }

    /**
     * Storage errors are reported as non-fatal and the original result is still returned, so a
     * failed save never fails the test.
     */
    private fun saveResultToRepository(result: IngestTestResult): Single<IngestTestResult> {
        return observeNetworkIp()
            .flatMap { networkIp ->
                resultRepository.insertResult(networkIp, result)
                    .andThen(Single.just(result))
            }
            .onErrorReturn {
                CrashReporter.nonFatal(R.string.failed_to_store_ingest_results_locally)
                result
            }
    }

    private fun observeNetworkIp(): Single<String> {
        return networkIpProvider.fetchNetworkIp()
    }

    /**
     * The when has no else branch, so adding a new IngestTestState subtype requires a branch here.
     */
    private fun isTestInProgress(state: IngestTestState): Boolean {
        return when (state) {
            IngestTestState.IngestTestInProgress -> true
            IngestTestState.IngestTestNotStarted -> false
            is IngestTestState.IngestTestServerSelected -> false
            is IngestTestState.IngestTestingFailed -> false
        }
    }

    companion object {
        /**
         * Compared by equality in startIngestTest to recognise that the lookup failed.
         */
        val FALLBACK_INGEST_SERVER =
            IngestServerModel(
                0,
                "SFO",
                0,
                "rtmps://live.twitch.tv/app/{stream_key}"
            )

        /**
         * Returned in place of a test when the fallback server is used.
         */
        val FALLBACK_TEST_RESULT =
            IngestTestResult(
                streamQualitySource = StreamQualitySource.DEFAULT,
                ingestServer = FALLBACK_INGEST_SERVER,
                ingestedBitrate = 1_000
            )
    }
}
