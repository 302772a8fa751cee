/*
 * Tests CachingFetcher's per-key caching. singleProvider counts its calls, onErrorReturn maps any
 * failure to a fallback, and shouldUseCached decides whether a stored value may be reused instead
 * of making a new request. The calls counter is the evidence of whether a fetch took place.
 */
package tv.twitch.android.core.fetchers

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CachingFetcherTest {
    /**
     * Incremented on each provider call, so the nth request receives n. The tests use it both to
     * pick responses and to count requests.
     */
    private var calls = 0

    /**
     * Failures become the empty string, and only non-empty values count as usable cached values.
     */
    private fun fetcher(response: (Int) -> Single<String>) = CachingFetcher<String, String>(
        singleProvider = { response(++calls) },
        onErrorReturn = { _, _ -> "" },
        shouldUseCached = { it.isNotEmpty() }
    )

    @Test
    fun aUsableCachedValueIsSharedWithoutANewRequest() {
        val fetcher = fetcher { Single.just("page $it") }

        assertEquals("page 1", fetcher.fetchOrUseCached("a").blockingFirst())
        assertEquals("page 1", fetcher.fetchOrUseCached("a").blockingFirst())
        assertEquals("page 1", fetcher.cached("a"))
        assertEquals(1, calls)
    }

    @Test
    fun anErrorIsCachedAsItsValueAndAnUnusableValueIsFetchedAgain() {
        val fetcher = fetcher { if (it == 1) Single.error(IllegalStateException()) else Single.just("page $it") }

        // The failed first request emits the empty fallback. cached("a") then reports nothing, and
        // the next call makes a second request that returns "page 2".
        assertEquals("", fetcher.fetchOrUseCached("a").blockingFirst())
        assertNull(fetcher.cached("a"))
        assertEquals("page 2", fetcher.fetchOrUseCached("a").blockingFirst())
        assertEquals(2, calls)
    }

    @Test
    fun aFailedFetchWithNoFallbackValueIsFetchedAgainWithoutAnUnhandledError() {
        val unhandled = mutableListOf<Throwable>()
        // Collects errors that RxJava would otherwise send to its global handler. The finally
        // block resets the plugins so other tests keep the default handler.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
        try {
            val fetcher = CachingFetcher<String, String?>(
                singleProvider = { if (++calls == 1) Single.error(IllegalStateException()) else Single.just("page $calls") },
                onErrorReturn = { _, _ -> null },
                shouldUseCached = { !it.isNullOrEmpty() }
            )

            // With a null fallback, the failed fetch emits no value at all, and the error handler
            // must have recorded nothing.
            assertEquals(emptyList<String?>(), fetcher.fetchOrUseCached("a").test().values())
            assertEquals(listOf("page 2"), fetcher.fetchOrUseCached("a").test().values())
            assertEquals(2, calls)
            assertEquals(emptyList<Throwable>(), unhandled)
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
