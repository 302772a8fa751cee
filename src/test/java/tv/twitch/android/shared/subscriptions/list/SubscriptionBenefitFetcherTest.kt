/*
 * Tests the subscription benefits list, which is built from two sources: the viewer's Android
 * subscriptions and the subscriptions on other platforms. Fake APIs log each request's platform
 * and cursor and return fixed pages. initialFetch emits the Android list and then the
 * other-platform list, and the other-platform list leaves out non-gift Android subscriptions.
 * fetchMore continues from the last cursor: first through the Android list, then through the other
 * one. Before reset, no request is made and the fetch emits only empty lists.
 */
package tv.twitch.android.shared.subscriptions.list

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.SubscriptionBenefitApi
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitOwner
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPageModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPlatform
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo

class SubscriptionBenefitFetcherTest {
    /**
     * Each request as a platform and cursor pair, in call order.
     */
    private val asked = mutableListOf<Pair<SubscriptionBenefitPlatform, String?>>()

    /**
     * A benefit node whose cursor also serves as its id and channel suffix; it is marked as a gift
     * only when asked.
     */
    private fun node(cursor: String, platform: SubscriptionPlatform, gift: Boolean = false) = SubscriptionBenefitNodeModel(
        cursor, platform, GiftSubInfo(gift), null, null, false, SubscriptionProductTier.TIER_1, cursor, false,
        SubscriptionBenefitOwner.Channel("c-$cursor", "Channel $cursor", null)
    )

    /** One page a platform: Android's first page has a next one; the second page starts at its cursor. */
    private val fetcher = SubscriptionBenefitFetcher(object : SubscriptionBenefitApi {
        override fun getSubscriptionBenefitPage(platform: SubscriptionBenefitPlatform, cursor: String?, count: Int, channelPerksCount: Int): Single<SubscriptionBenefitPageModel> {
            asked += platform to cursor
            // The other-platform page mixes a web sub, a non-gift Android sub and a gifted Android
            // sub, to show which of them the other-platform list keeps.
            val page = when {
                platform == SubscriptionBenefitPlatform.ANDROID && cursor == null ->
                    SubscriptionBenefitPageModel(true, false, listOf(node("a1", SubscriptionPlatform.ANDROID)))
                platform == SubscriptionBenefitPlatform.ANDROID ->
                    SubscriptionBenefitPageModel(false, true, listOf(node("a1", SubscriptionPlatform.ANDROID), node("a2", SubscriptionPlatform.ANDROID)))
                else -> SubscriptionBenefitPageModel(false, false, listOf(
                    node("w1", SubscriptionPlatform.WEB),
                    node("x1", SubscriptionPlatform.ANDROID),
                    node("g1", SubscriptionPlatform.ANDROID, gift = true)
                ))
            }
            return Single.just(page)
        }
    })

    /**
     * Reduces a list to its cursors so the expected values stay short.
     */
    private fun List<SubscriptionBenefitNodeModel>.cursors() = map { it.cursor }

    @Test
    fun theListShowsAndroidSubsThenOtherPlatformsWithoutAndroidsOwnTwiceAndPagesOnFromTheLastCursor() {
        // reset comes first; the third test shows that without it nothing is requested.
        fetcher.reset()

        val firstLoad = fetcher.initialFetch().toList().blockingGet()
        // The other-platform list keeps "w1" and the gifted "g1" but drops "x1", the non-gift
        // Android sub.
        assertEquals(listOf(listOf("a1"), listOf("w1", "g1")), firstLoad.map { it.cursors() })

        // The next Android page starts at "a1" and repeats it, yet only "a2" is returned, so the
        // node already shown is not returned again.
        assertEquals(listOf("a2"), fetcher.fetchMore().blockingGet().cursors())
        assertEquals(SubscriptionBenefitPlatform.ANDROID to "a1", asked.last())

        // Both sources have said no more pages follow, so this call returns an empty list and
        // makes no request: the log stays at three requests.
        assertTrue(fetcher.fetchMore().blockingGet().isEmpty())
        assertEquals(3, asked.size)
    }

    @Test
    fun theOtherListPagesOnPastAnAndroidSubItLeavesOutAtThePageEnd() {
        // The other platforms' subscriptions in order, two a page, each page starting at its cursor.
        val others = listOf(node("w1", SubscriptionPlatform.WEB), node("x1", SubscriptionPlatform.ANDROID), node("w2", SubscriptionPlatform.WEB))
        val paged = SubscriptionBenefitFetcher(object : SubscriptionBenefitApi {
            override fun getSubscriptionBenefitPage(platform: SubscriptionBenefitPlatform, cursor: String?, count: Int, channelPerksCount: Int): Single<SubscriptionBenefitPageModel> {
                if (platform == SubscriptionBenefitPlatform.ANDROID) return Single.just(SubscriptionBenefitPageModel(false, false, emptyList()))
                // A null cursor matches no node, so indexOfFirst gives -1 and coerceAtLeast(0)
                // starts the page at the first node.
                val start = others.indexOfFirst { it.cursor == cursor }.coerceAtLeast(0)
                // More pages follow while at least three nodes remain from the start: from index
                // 0, 3 > 2 is true; from index 1, 3 > 3 is false.
                return Single.just(SubscriptionBenefitPageModel(others.size > start + 2, start > 0, others.drop(start).take(2)))
            }
        })
        paged.reset()

        // The Android list is empty; the first other-platform page is [w1, x1], and only "w1" is
        // kept because "x1" is a non-gift Android sub.
        assertEquals(listOf(emptyList(), listOf("w1")), paged.initialFetch().toList().blockingGet().map { it.cursors() })
        // The next request starts at "x1", the node that was left out at the end of the page, so
        // the page is [x1, w2] and only "w2" is new.
        assertEquals(listOf("w2"), paged.fetchMore().blockingGet().cursors())
    }

    @Test
    fun nothingIsAskedBeforeTheListResetsAndAnEmptyAccountReadsAsEmpty() {
        // The fetcher has not been reset, so every emitted list is empty and the API is never
        // asked.
        assertTrue(fetcher.initialFetch().toList().blockingGet().all { it.isEmpty() })
        assertTrue(asked.isEmpty())

        val none = SubscriptionBenefitFetcher(object : SubscriptionBenefitApi {
            override fun getSubscriptionBenefitPage(platform: SubscriptionBenefitPlatform, cursor: String?, count: Int, channelPerksCount: Int) =
                Single.just(SubscriptionBenefitPageModel(false, false, null))
        })
        none.reset()
        none.initialFetch().toList().blockingGet()
        // A page with a null node list leaves the fetcher empty once the initial fetch has
        // finished.
        assertTrue(none.isEmpty())
    }
}
