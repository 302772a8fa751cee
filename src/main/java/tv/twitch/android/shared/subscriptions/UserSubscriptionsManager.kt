/*
 * Tracks the signed-in user's subscription status per channel and a cached count of their recent
 * subscription payments. While the presenter is active, it listens to pub-sub subscription events,
 * refetches that channel's status through the product fetcher, and pushes each result to observers
 * of observeSubscriptionStatusChanges; refreshSubscriptionStatus pushes the same way on demand.
 * Status lookups map the fetcher's response to a model and turn failures into an unsubscribed
 * model with zero tenure. reset clears both the product cache and the count cache, and runs when
 * the presenter goes inactive and on logout.
 */
package tv.twitch.android.shared.subscriptions

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.subscriptions.SubscriptionStatusModel
import tv.twitch.android.models.subscriptions.UserSubscriptionCountCacheModel
import tv.twitch.android.shared.subscriptions.api.UserSubscriptionPubSubClient
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.pub.api.IPaymentTransactionCountApi
import tv.twitch.android.shared.subscriptions.pub.models.PaymentTransactionType
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.PrimeSubscriptionPurchaser
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

@Singleton
class UserSubscriptionsManager @Inject constructor(
    googlePlaySubscriptionPurchaser: GooglePlaySubscriptionPurchaser,
    primeSubscriptionPurchaser: PrimeSubscriptionPurchaser,
    private val subscriptionProductFetcher: SubscriptionProductFetcher,
    private val subscribePubSubClient: UserSubscriptionPubSubClient,
    private val paymentTransactionApi: IPaymentTransactionCountApi,
    private val coreDateUtil: CoreDateUtil
) : BasePresenter(), IUserSubscriptionsManager {
    private val subscriptionPurchasers =
        listOf(googlePlaySubscriptionPurchaser, primeSubscriptionPurchaser)
    private var pubsubDisposable by AutoDisposeProperty(DisposeOn.INACTIVE)
    private val subscriptionSubject = EventDispatcher<SubscriptionStatusModel>()
    /**
     * Holds the last fetched payment count with the time its request started; null means nothing
     * is cached, so the next count lookup goes to the API.
     */
    internal val cachedSubscriptionCount = AtomicReference<UserSubscriptionCountCacheModel>()

    override fun onActive() {
        super.onActive()
        // Each event becomes one status fetch, and because fetch errors are already mapped to a
        // fallback model, a failed fetch still emits and does not end the event stream.
        pubsubDisposable =
            subscribePubSubClient.userSubscriptionEvents
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMapSingle { pubSubEvents ->
                    try {
                        // Pub-sub refreshes always pass true for channelIsLive, whatever the
                        // channel's actual state.
                        fetchSubscriptionStatus(pubSubEvents.channelId.toInt(), true)
                    } catch (e: NumberFormatException) {
                        LoggerUtil.e("Channel ID is not an integer", e)
                        // Events with a non-numeric channel id never emit
                        Single.never<SubscriptionStatusModel>()
                    }
                }.async()
                .safeSubscribe { model ->
                    notifySubscriptionListeners(model)
                }
    }

    override fun onInactive() {
        super.onInactive()
        reset()
    }

    override fun logout() {
        // Stops the pub-sub listener before clearing caches, so no later event can push a status
        // for the logged-out user.
        pubsubDisposable?.dispose()
        reset()
    }

    fun reset() {
        subscriptionProductFetcher.clearSubProductsCache()
        cachedSubscriptionCount.set(null)
    }

    /**
     * The caller owns the returned Disposable and can cancel the refresh before its result is
     * pushed to listeners.
     */
    fun refreshSubscriptionStatus(channelId: Int): Disposable =
        fetchSubscriptionStatus(channelId, true).async()
            .safeSubscribe { notifySubscriptionListeners(it) }

    /**
     * Returns the cached count when it is young enough, otherwise asks the API; API errors resolve
     * to an empty Optional rather than failing the Single.
     */
    fun getUserSubscriptionCountInLast30Days(cacheTimeoutMillis: Long?): Single<Optional<Int>> {
        val requestTimestamp = coreDateUtil.currentTimeInMillis
        val cachedValue = cachedSubscriptionCount.get()
        // Example: cached at 1000 ms, requested at 50000 ms with a 60000 ms timeout gives an age
        // of 49000 ≤ 60000, so the cache is used; a null timeout always skips the cache.
        return if (cachedValue != null && cacheTimeoutMillis != null &&
            (requestTimestamp - cachedValue.lastRequestTimestampMillis <= cacheTimeoutMillis)
        ) {
            Single.just(Optional.of(cachedValue.numberOfSubscriptionsInLast30Days))
        } else {
            // The window starts 30 days before now on the device's local calendar, and its start
            // is sent to the API in milliseconds.
            val date = Calendar.getInstance()
            date.add(Calendar.DAY_OF_MONTH, -DEFAULT_INTERVAL_IN_DAYS)
            val dateMillis = date.timeInMillis

            paymentTransactionApi.getCurrentUserPaymentTransactionCount(
                dateMillis,
                PaymentTransactionType.SUBSCRIPTIONS
            ).async()
                .doOnSuccess {
                    // Only a present count is cached, and it is stamped with the time captured
                    // before the request; an empty result or an error leaves any older cached
                    // entry in place.
                    it.ifPresent { count ->
                        cachedSubscriptionCount.set(
                            UserSubscriptionCountCacheModel(
                                count,
                                requestTimestamp
                            )
                        )
                    }
                }.onErrorReturn { Optional.empty<Int>() }
        }
    }

    /**
     * A failed lookup reports false, because fetchSubscriptionStatus substitutes an unsubscribed
     * model on error.
     */
    override fun isSubscribed(channelId: Int, channelIsLive: Boolean): Single<Boolean> =
        getSubscriptionStatus(channelId, channelIsLive).map { it.isSubscribed }

    override fun getSubscriptionStatus(
        channelId: Int,
        channelIsLive: Boolean
    ): Single<SubscriptionStatusModel> =
        fetchSubscriptionStatus(channelId, channelIsLive)

    /**
     * Checks purchasers in list order and returns at the first one that is available, so the
     * result is false only when none is.
     */
    fun isSubscriptionPurchasingAvailable(): Boolean {
        for (purchaser in subscriptionPurchasers) {
            val isPurchaserAvailable =
                when (purchaser) {
                    is GooglePlaySubscriptionPurchaser -> purchaser.isAvailable()
                    is PrimeSubscriptionPurchaser -> purchaser.isAvailable()
                    else -> false
                }
            if (isPurchaserAvailable) {
                return true
            }
        }
        return false
    }

    override fun observeSubscriptionStatusChanges(): Flowable<SubscriptionStatusModel> =
        subscriptionSubject.eventObserver()

    private fun notifySubscriptionListeners(model: SubscriptionStatusModel) {
        subscriptionSubject.pushEvent(model)
    }

    private fun fetchSubscriptionStatus(
        channelId: Int,
        channelIsLive: Boolean
    ): Single<SubscriptionStatusModel> {
        // A thrown error and an Error response both end up as the same unsubscribed, not ad-free,
        // zero-tenure model for the requested channel.
        return subscriptionProductFetcher.fetchSubscriptionProducts(channelId, channelIsLive)
            .map { parseSubscriptionProductsResponseToStatus(channelId, it) }
            .onErrorReturnItem(SubscriptionStatusModel(channelId, false, false, 0))
    }

    private fun parseSubscriptionProductsResponseToStatus(
        channelId: Int,
        response: SubscriptionProductsResponse
    ) =
        when (response) {
            is SubscriptionProductsResponse.Success -> {
                SubscriptionStatusModel(
                    channelId,
                    response.isSubscribed,
                    response.isAdFree, response.cumulativeTenureMonths
                )
            }
            is SubscriptionProductsResponse.Error -> {
                SubscriptionStatusModel(channelId, false, false, 0)
            }
        }

    companion object {
        private const val DEFAULT_INTERVAL_IN_DAYS = 30
    }
}
