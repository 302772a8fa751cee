/*
 * Feeds FollowedChannelNotificationsFetcher two canned follow pages from a reflection proxy of
 * IFollowApi that logs the cursor argument of each call. The test runs fetchInitial, then
 * fetchMore, waiting on each Maybe while pumping Robolectric's main looper, and reads
 * hasMoreContent after each step. The order of the logged cursors and the queue of pages both
 * depend on the two fetches running one after the other.
 */
package tv.twitch.android.settings.notifications.channels

import android.os.Looper
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.FollowedUserModel
import tv.twitch.android.shared.follow.pub.CurrentUserFollowsQueryResponse
import tv.twitch.android.shared.follow.pub.IFollowApi

/**
 * The per-channel notification list pages through the followed channels: the first page is asked
 * for without a cursor, the next with the cursor the last page gave, until no more are left.
 */
@RunWith(RobolectricTestRunner::class)
class FollowedChannelNotificationsFetcherTest {
    private val cursors = mutableListOf<String?>()
    /**
     * Consumed front to back, one page per API call; a third call would throw
     * NoSuchElementException from removeFirst.
     */
    private val pages = ArrayDeque(listOf(page(1, hasMore = true, cursor = "c1"), page(2, hasMore = false, cursor = null)))
    private val api = Proxy.newProxyInstance(IFollowApi::class.java.classLoader, arrayOf(IFollowApi::class.java)) { _, method, args ->
        check(method.name == "getFollowsForCurrentUser")
        // The second argument is logged as the cursor; the nullable cast lets the first request
        // pass null.
        cursors += args[1] as String?
        Single.just(pages.removeFirst())
    } as IFollowApi

    private fun page(id: Int, hasMore: Boolean, cursor: String?) = CurrentUserFollowsQueryResponse(
        mutableListOf(FollowedUserModel(id, "user$id", "User$id", 0, null, 0, null)), emptyMap(), hasMore, cursor
    )

    /**
     * Polls every 10 ms for up to 20 seconds, idling the main looper each time so results posted
     * there get delivered; single() then throws if no value or more than one arrived.
     */
    private fun <T : Any> await(maybe: io.reactivex.Maybe<T>): T {
        val result = maybe.test()
        val deadline = System.currentTimeMillis() + 20_000
        while (result.values().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result.values().single()
    }

    @Test
    fun pagesGoFromNoCursorToTheLastPagesCursorUntilNoneAreLeft() {
        val fetcher = FollowedChannelNotificationsFetcher(api, RefreshPolicy.createDefault())

        assertEquals(listOf(1), await(fetcher.fetchInitial()).map { it.id })
        assertTrue(fetcher.hasMoreContent())
        await(fetcher.fetchMore())

        // The first request had no cursor and the second used c1, the cursor page 1 returned.
        assertEquals(listOf(null, "c1"), cursors)
        // Page 2 reported hasMore false, so the fetcher reports no further content.
        assertFalse(fetcher.hasMoreContent())
    }
}
