/*
 * Checks that a category's stream list is paged by cursor. A reflection proxy stands in for
 * IStreamApi: it logs each call and returns a first page with a cursor, or a final page once it is
 * given a cursor. The Rx io and main schedulers are swapped for trampoline before each test and
 * restored after it, so each fetch finishes on the calling thread before blockingGet returns. One
 * initial fetch and two further fetches must produce exactly two requests and a cache holding both
 * pages in order.
 */
package tv.twitch.android.shared.streams.list

import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.util.Optional

/**
 * A category's live streams come a page at a time, each page asked from where the last one ended.
 */
@RunWith(RobolectricTestRunner::class)
class StreamsListFetcherTest {
    /**
     * Each request as "method(first arg, third arg)"; the third argument is the cursor, for
     * example "getStreamsForGameSingle(Chess, p2)".
     */
    private val asked = mutableListOf<String>()

    /**
     * A page of one stream with the given id, plus the cursor to continue from and whether more
     * pages follow.
     */
    private fun page(id: Long, cursor: String?, hasMore: Boolean) = PaginatedStreamResponse(
        listOf(StreamModelWithGuestStarInfoModel(StreamModel(id = id), null)), cursor, hasMore
    )

    /**
     * A null cursor gets page 1 with cursor "p2" and more to come; any other cursor gets page 2
     * with no cursor and nothing more.
     */
    private val api = Proxy.newProxyInstance(IStreamApi::class.java.classLoader, arrayOf(IStreamApi::class.java)) { _, m, args ->
        asked += "${m.name}(${args[0]}, ${args[2]})"
        Single.just(if (args[2] == null) page(1, "p2", true) else page(2, null, false))
    } as IStreamApi

    @Before
    fun runOnOneThread() {
        // Trampoline runs each task on the subscribing thread, so the fetches and their
        // main-thread observers complete inside blockingGet.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // Restores the default schedulers so later tests are not left running on the trampoline.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aCategorysStreamsArePagedByTheCursorUntilNoneAreLeft() {
        // The category name is the first argument of every request, as the logged strings show.
        val fetcher = StreamsListFetcher(api, RefreshPolicy.createDefault(), Optional.of("Chess"))
        val arg = StreamListArgBundle(emptyList(), BrowseSortMethod.ViewerHighToLow)

        fetcher.fetchInitial(arg).blockingGet()
        fetcher.fetchMore(arg).blockingGet()
        // The last page said no more pages follow, so this third fetch must not add a request to
        // the log.
        fetcher.fetchMore(arg).blockingGet()

        assertEquals(listOf("getStreamsForGameSingle(Chess, null)", "getStreamsForGameSingle(Chess, p2)"), asked)
        // The cache holds both pages' streams in the order they were fetched.
        assertEquals(listOf(1L, 2L), fetcher.getCachedContent().map { (it.streamModel as StreamModel).id })
        assertEquals(false, fetcher.hasMoreContent())
    }
}
