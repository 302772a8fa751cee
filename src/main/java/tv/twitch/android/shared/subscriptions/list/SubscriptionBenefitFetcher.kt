/*
 * Loads subscription benefit nodes page by page, separately for each SubscriptionBenefitPlatform,
 * and caches every page under that platform's cacheKey through BaseFetcher. initialFetch requests
 * a page from each platform in enum order, and fetchMore requests one page from the first platform
 * that can still page. Two maps hold the state for each platform: whether its last page was the
 * end, and the last raw node received, which gives the next cursor. A platform missing from the
 * first map is never fetched, and reset is what fills that map with false.
 */
package tv.twitch.android.shared.subscriptions.list

import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.shared.subscriptions.pub.SubscriptionBenefitApi
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitNodeModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPlatform
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform
import tv.twitch.android.util.then

class SubscriptionBenefitFetcher @Inject constructor(
    private val subscriptionBenefitApi: SubscriptionBenefitApi
) : BaseFetcher<String, SubscriptionBenefitNodeModel>(
    RefreshPolicy.createAlwaysRefresh()
) {

    /**
     * False means more pages remain, and true is set once a page reports no next page.
     */
    private val hasFetchedAllSubscriptions = ConcurrentHashMap<SubscriptionBenefitPlatform, Boolean>()

    private val lastReceivedNodes = ConcurrentHashMap<SubscriptionBenefitPlatform, SubscriptionBenefitNodeModel>()

    companion object {
        private const val SUBSCRIPTION_LIST_COUNT = 30
        private const val CHANNEL_PERKS_COUNT = 50
    }

    /**
     * Marking every platform false after the clear lets each one fetch again.
     */
    override fun reset() {
        super.reset()

        hasFetchedAllSubscriptions.clear()
        lastReceivedNodes.clear()
        SubscriptionBenefitPlatform.values().forEach {
            hasFetchedAllSubscriptions[it] = false
        }
    }

    /**
     * True only when no platform has cached nodes and no platform in the map is still marked
     * false.
     */
    fun isEmpty(): Boolean {
        return !hasCachedContent() && !hasMoreToFetch()
    }

    private fun hasCachedContent(): Boolean {
        return SubscriptionBenefitPlatform.values().any {
            getCachedContent(it.cacheKey)?.isNotEmpty() ?: false
        }
    }

    private fun hasMoreToFetch(): Boolean {
        return hasFetchedAllSubscriptions.values.contains(false)
    }

    /**
     * Each Single is built here, and its shouldFetchMore check and cursor are taken here too.
     * Concat then subscribes to the Singles in turn and emits one list per platform.
     */
    fun initialFetch(): Flowable<List<SubscriptionBenefitNodeModel>> {
        val fetches = SubscriptionBenefitPlatform.values().map {
            fetchByPlatform(it)
        }
        return Single.concat(fetches)
    }

    fun fetchMore(): Single<List<SubscriptionBenefitNodeModel>> {
        // A platform that is done, or has a request running, is skipped for the next one in enum
        // order.
        return SubscriptionBenefitPlatform.values().find { shouldFetchMore(it) }?.let {
            fetchByPlatform(it)
        } ?: Single.just(emptyList())
    }

    private fun fetchByPlatform(
        platform: SubscriptionBenefitPlatform
    ): Single<List<SubscriptionBenefitNodeModel>> {
        if (!shouldFetchMore(platform)) {
            return Single.just(emptyList())
        }

        // A null cursor requests the first page. Otherwise paging continues from the last node
        // received for this platform, even one that was filtered out and never cached.
        val cursor = (lastReceivedNodes[platform] ?: getCachedContent(platform.cacheKey)?.lastOrNull())?.cursor
        return subscriptionBenefitApi.getSubscriptionBenefitPage(
            platform,
            cursor,
            SUBSCRIPTION_LIST_COUNT,
            CHANNEL_PERKS_COUNT
        ).doOnSubscribe {
            // The flag is set on subscribe and cleared on both error and success, so
            // shouldFetchMore refuses a second request for a platform only while one is running.
            setRequestInFlight(platform.cacheKey, true)
        }.doOnError {
            setRequestInFlight(platform.cacheKey, false)
        }.doOnSuccess { page ->
            setRequestInFlight(platform.cacheKey, false)
            hasFetchedAllSubscriptions[platform] = !page.hasNextPage
            updateLastRefreshTime()
        }.then { page ->
            var benefits = page.benefits ?: emptyList()
            benefits.lastOrNull()?.let { lastReceivedNodes[platform] = it }

            // in the OTHER list, drop Android subscriptions that are not gifts
            if (platform == SubscriptionBenefitPlatform.OTHER) {
                // Filtered nodes are never cached, so the next cursor comes from the last node
                // that was received.
                benefits = benefits.filterNot { !it.giftSubInfo.isGift && it.platform == SubscriptionPlatform.ANDROID }
            }

            addCachedContent(platform.cacheKey, benefits)

            // when paging from a cursor, the first node is left out of the returned list
            if (cursor != null && benefits.isNotEmpty() && benefits.first() === page.benefits?.firstOrNull()) {
                // Example: paging from a cursor, a page [A, B, C] with A kept caches A, B and C
                // but returns [B, C]. If filtering removed A, the first nodes differ by identity
                // and every kept node is returned.
                Single.just(benefits.subList(1, benefits.size))
            } else {
                Single.just(benefits)
            }
        }
    }

    private fun shouldFetchMore(platform: SubscriptionBenefitPlatform): Boolean {
        return hasFetchedAllSubscriptions[platform] == false &&
            !isRequestInFlight(platform.cacheKey)
    }
}
