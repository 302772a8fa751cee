/*
 * Fetches a channel's subscription products for a logged-in user and turns them into view models
 * priced with Google Play SKU data. The channel-only fetch keeps one request Single per channel in
 * a five-entry LRU cache and reuses it unless a refresh is forced, the entry is missing, or it is
 * older than five minutes. The purchaser overload builds on that fetch: it checks the subscription
 * or eligibility state, then merges each product with SKU prices. Prime offers are kept apart from
 * the priced offers, and one offer is chosen for each of the 1, 3 and 6 month slots. Every cache
 * access synchronizes on the cache object, since callers may be on different threads.
 */
package tv.twitch.android.shared.subscriptions

import android.util.LruCache

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.models.commerce.Price
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.SubscriptionErrorType
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.pub.models.OfferWithPriceComparator
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo
import tv.twitch.android.shared.subscriptions.pub.models.isPrimeOffer
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.util.CurrentTimeMillisProvider
import tv.twitch.android.util.LRUCacheFactory
import tv.twitch.android.util.onSuccessCache

@Singleton
class SubscriptionProductFetcher @Inject constructor(
    private val subscriptionApi: SubscriptionApi,
    private val giftApi: SubscriptionGiftApi,
    private val eligibilityUtil: SubscriptionEligibilityUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val currentTimeProvider: CurrentTimeMillisProvider,
    internal val experimentHelper: ExperimentHelperImpl,
    lruCacheFactory: LRUCacheFactory
) : ISubscriptionProductFetcher {
    companion object {
        /**
         * Logged-out callers get this Success response built from empty and false values, so they
         * see no products rather than an error.
         */
        private val EMPTY_RESPONSE = SubscriptionProductsResponse.Success(null, listOf(), null, false, false, 0)
    }
    /**
     * The Single itself is stored, not its result, so later callers reuse the same Single; the
     * time is when it was stored, not when it finished.
     */
    data class CacheResponse(val time: Long, val single: Single<SubscriptionProductsResponse>)
    /**
     * Holds at most five channels; adding a sixth evicts the least recently used one.
     */
    private val subProductsCache: LruCache<Int, CacheResponse> = lruCacheFactory.createLRUCache<Int, CacheResponse>(5)

    override fun fetchSubscriptionProducts(channelId: Int, forceRefresh: Boolean): Single<SubscriptionProductsResponse> {
        /**
         * The logged-out path returns before the cache is read or written.
         */
        if (!twitchAccountManager.isLoggedIn) {
            return Single.just(EMPTY_RESPONSE)
        }

        /**
         * LruCache reads also update recency, so the read happens under the same lock as the
         * writes.
         */
        val cachedResponse = synchronized(subProductsCache) {
            subProductsCache[channelId]
        }

        /**
         * The stale check is strictly greater than five minutes: an entry stored at 0 ms is still
         * reused at 300000 ms and refetched at 300001 ms.
         */
        return if (forceRefresh || cachedResponse == null || isCachedResponseStale(cachedResponse.time)) {
            subscriptionApi.getSubscriptionProducts(channelId).onSuccessCache()
                .also {
                    // Storing the new request replaces any earlier entry for the channel and
                    // resets its time to now.
                    synchronized(subProductsCache) {
                        subProductsCache.put(
                            channelId,
                            CacheResponse(currentTimeMillis(), it)
                        )
                    }
                }
        } else {
            cachedResponse.single
        }
    }

    private fun isCachedResponseStale(cachedTime: Long) =
        (currentTimeMillis() - cachedTime) > TimeUnit.MINUTES.toMillis(5)

    /**
     * After this, the next fetch for every channel goes to the API.
     */
    fun clearSubProductsCache() {
        synchronized(subProductsCache) { subProductsCache.evictAll() }
    }

    sealed class SubscriptionProductViewModelResponse {
        data class Error(val errorType: SubscriptionErrorType) : SubscriptionProductViewModelResponse()
        data class Success(val products: List<SubscriptionProductViewModel>) : SubscriptionProductViewModelResponse()
    }

    /**
     * Get products for the given subscription and merge prices from Google Play
     */
    fun fetchSubscriptionProducts(
        purchaser: GooglePlaySubscriptionPurchaser,
        channelId: Int,
        forceRefresh: Boolean
    ): Single<SubscriptionProductViewModelResponse> {
        // Errors from the API become view-model errors of the same type, without any pricing work.
        return fetchSubscriptionProducts(channelId, forceRefresh).flatMap { response ->
            when (response) {
                is SubscriptionProductsResponse.Error -> {
                    Single.just(SubscriptionProductViewModelResponse.Error(response.type))
                }
                is SubscriptionProductsResponse.Success -> {
                    // A subscribed user gets products even when the eligibility check would fail.
                    if (response.isSubscribed
                        || eligibilityUtil.isChannelEligibleForSubscription(response)
                    ) {
                        // Products are priced concurrently, so the list order follows completion
                        // order, not the order of response.products.
                        Observable.fromIterable(response.products)
                            .flatMapSingle { mergeProductWithPrice(purchaser, it) }
                            .toList()
                            .map {
                                SubscriptionProductViewModelResponse.Success(it)
                            }
                    } else {
                        // When the user is neither subscribed nor eligible, no pricing is
                        // attempted.
                        Single.just(
                            SubscriptionProductViewModelResponse.Error(
                                SubscriptionErrorType.SUBSCRIPTION_NOT_AVAILABLE
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Delegates directly to the gift API, with no caching.
     */
    fun cancelGiftSubscription(originId: String, productId: String): Single<GiftSubInfo> = giftApi.cancelGiftSubscription(originId, productId)

    /**
     * Products the purchaser cannot sell get no offers. A missing SKU result becomes an empty map,
     * and any pricing error becomes a model with no offers. Both of these cases drop the prime
     * offer.
     */
    private fun mergeProductWithPrice(purchaser: GooglePlaySubscriptionPurchaser, it: SubscriptionProductModel): Single<SubscriptionProductViewModel> {
        return if (purchaser.isEligibleForPurchase(it)) {
            purchaser.getSkuData(it)
                .defaultIfEmpty(mapOf())
                .flatMapSingle { skuToDetailsMap ->
                    it.offers
                        .mapNotNull { subscription ->
                            when {
                                // Prime offers are kept out of the priced list and surfaced
                                // separately as primeSubscriptionOfferModel by getSubscriptionViewModel.
                                subscription.isPrimeOffer() -> null
                                else -> {
                                    // Offers whose SKU has no details in the map are dropped, so
                                    // they never reach the display slots.
                                    skuToDetailsMap[subscription.sku]?.let { skuData ->
                                        GoogleOfferModel(
                                            offer = subscription,
                                            price = Price.Regular(skuData.skuPrice),
                                            interval = skuData.interval,
                                        )
                                    }
                                }

                            }
                        }
                        .let { subscriptionOffers ->
                            Single.just(
                                getSubscriptionViewModel(
                                    model = it,
                                    mappedOffers = subscriptionOffers,
                                    displayMultiMonthOffers = experimentHelper.getMultiMonthSubsEnabled()
                                )
                            )
                        }
                }
                .onErrorReturn { _ ->
                    SubscriptionProductViewModel(it, mapOf(), primeSubscriptionOfferModel = null)
                }
        } else {
            // Like the error fallback, this path sets primeSubscriptionOfferModel to null even when the model has a
            // prime offer.
            Single.just(SubscriptionProductViewModel(model = it, offerModels = mapOf(), primeSubscriptionOfferModel = null))
        }
    }

    /**
     * Both the stale check and the cache write read time through the injected provider.
     */
    private fun currentTimeMillis() = currentTimeProvider.currentTimeMillis.invoke()

    /**
     * The prime offer is taken from the unfiltered model.offers, so it is kept even though the
     * priced list excludes it.
     */
    internal fun getSubscriptionViewModel(
        model: SubscriptionProductModel,
        mappedOffers: List<GoogleOfferModel<Offer.Subscription>>,
        displayMultiMonthOffers: Boolean
    ): SubscriptionProductViewModel {
        return SubscriptionProductViewModel(
            model = model,
            offerModels = getDisplayOffers(mappedOffers, displayMultiMonthOffers),
            primeSubscriptionOfferModel = model.getPrimeSubscriptionOffer()
        )
    }

    /**
     * Returns the first prime offer in list order, or null when there is none.
     */
    private fun SubscriptionProductModel.getPrimeSubscriptionOffer() = offers.find {
        it.isPrimeOffer()
    }

    /**
     * The map always has all three keys. A value is null when its slot is hidden or no offer
     * matches; both multi-month slots are null whenever the experiment flag is false.
     */
    private fun getDisplayOffers(
        mappedOffers: List<GoogleOfferModel<Offer.Subscription>>,
        displayMultiMonthOffers: Boolean
    ): Map<String, GoogleOfferModel<Offer.Subscription>?> {
        return mapOf(
            "one_month_offer" to getPrioritizedOffer(
                displayOffer = true,
                offers = mappedOffers,
                amount = 1
            ),
            "three_months_offer" to getPrioritizedOffer(
                displayOffer = displayMultiMonthOffers,
                offers = mappedOffers,
                amount = 3
            ),
            "six_months_offer" to getPrioritizedOffer(
                displayOffer = displayMultiMonthOffers,
                offers = mappedOffers,
                amount = 6
            )
        )
    }

    /**
     * Example: given two one-month offers at different prices and one three-month offer, amount 1
     * keeps the two one-month offers and returns the first after OfferWithPriceComparator sorts
     * them. Amount 6 matches nothing and returns null.
     */
    private fun getPrioritizedOffer(
        displayOffer: Boolean,
        offers: List<GoogleOfferModel<Offer.Subscription>>,
        amount: Int
    ): GoogleOfferModel<Offer.Subscription>? {
        // A hidden slot returns null without filtering.
        if (displayOffer) {
            return offers
                .filter { it.interval == Interval(amount, Interval.IntervalUnit.MONTH) }
                .sortedWith(OfferWithPriceComparator)
                .firstOrNull()
        }
        return null
    }
}
