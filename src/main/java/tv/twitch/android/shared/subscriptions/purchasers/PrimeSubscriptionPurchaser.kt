/*
 * Buys a channel subscription with Prime by one of two routes and reports progress to registered
 * listeners. purchase uses the offer route when the product carries a Prime offer model, passing
 * it to the chevron processor. Otherwise it spends the signed-in user's Prime credit through the
 * subscription API. Both routes map the outcome to SubscriptionPurchaseResponse, and listeners
 * hear a start event on subscription, then completed or failed, each posted to the Android main
 * thread. isEligibleForPurchase gates the option on product tier and, outside the linking
 * experiment, on a cached Amazon connection with Prime.
 */
package tv.twitch.android.shared.subscriptions.purchasers

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.subscriptions.amazon.AmazonAccountConnectionFetcher
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPurchaseChevronProcessor
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.SubscriptionEligibilityHelper
import tv.twitch.android.shared.subscriptions.pub.models.AmazonConnectionStatus
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

@Singleton
class PrimeSubscriptionPurchaser @Inject constructor(
    private val subscriptionApi: SubscriptionApi,
    private val googlePlaySubscriptionPurchaser: GooglePlaySubscriptionPurchaser,
    private val primeLinkingExperiment: PrimeLinkingExperiment,
    private val twitchAccountManager: TwitchAccountManager,
    private val amazonAccountConnectionFetcher: AmazonAccountConnectionFetcher,
    private val subscriptionPurchaseChevronProcessor: SubscriptionPurchaseChevronProcessor,
) {

    /**
     * Backed by ConcurrentHashMap so the main-thread notification loop can iterate while other
     * threads change the set, without ConcurrentModificationException.
     */
    private val listeners: MutableSet<SubscriptionUpdateListener> =
        Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * Availability follows the Google Play purchaser.
     */
    fun isAvailable(): Boolean = googlePlaySubscriptionPurchaser.isAvailable()

    /**
     * Nothing runs until the returned Single is subscribed, and the start notice fires from
     * doOnSubscribe. An error emitted by the processor or API skips flatMap, so it reaches the
     * caller without a failed notice.
     */
    fun purchase(product: SubscriptionProductViewModel): Single<SubscriptionPurchaseResponse> {
        val productId = product.model.id
        val channelId = product.model.channelId
        val channelName = product.model.channelDisplayName
        // A non-null offer model selects the offer route; a null one falls through the elvis to
        // the credit-spend route.
        return product.primeSubscriptionOfferModel?.let {
            subscriptionPurchaseChevronProcessor.processPurchaseOffer(
                offerId = it.offerId,
                quantity = 1, //hardcoded
                channelId = channelId.toString(),
                productId = productId
            ).flatMap { purchaseVerificationStatus ->
                if (purchaseVerificationStatus is PurchaseVerificationStatus.Fulfilled) {
                    notifyListeners { wrapper ->
                        wrapper.onPurchaseVerificationCompleted(
                            channelId,
                            channelName
                        )
                    }
                    Single.just(SubscriptionPurchaseResponse.Success)
                } else {
                    notifyListeners { wrapper ->
                        wrapper.onPurchaseVerificationFailed(
                            channelId,
                            channelName
                        )
                    }
                    // Only Fulfilled counts as success; any other status becomes UnexpectedError
                    // with the status's toString as its description.
                    Single.just(SubscriptionPurchaseResponse.Error.UnexpectedError(purchaseVerificationStatus.toString()))
                }
            }.doOnSubscribe {
                notifyListeners { wrapper ->
                    wrapper.onPurchaseVerificationStarted(
                        channelId,
                        channelName
                    )
                }
            }
        } ?: subscriptionApi.spendPrimeSubscriptionCredit(
            userId = twitchAccountManager.getUserId().toString(),
            channelId = channelId.toString(),
        ).flatMap {
            // A non-null errorCode marks the spend as failed.
            if (it.errorCode != null) {
                notifyListeners { wrapper -> wrapper.onPurchaseVerificationFailed(channelId, channelName) }
                Single.just(
                    when (it.errorCode) {
                        // Both spend refusals map to Ineligible; any other code becomes a generic
                        // UnexpectedError.
                        SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode.UNABLE_TO_SPEND,
                        SpendPrimeSubscriptionCreditResponse.SpendSubscriptionCreditErrorCode.TOO_MANY_RECENT_SPENDS -> SubscriptionPurchaseResponse.Error.Ineligible

                        else -> SubscriptionPurchaseResponse.Error.UnexpectedError("Unknown error spending prime credit")
                    }
                )
            } else {
                notifyListeners { wrapper -> wrapper.onPurchaseVerificationCompleted(channelId, channelName) }
                Single.just(SubscriptionPurchaseResponse.Success)
            }
        }.doOnSubscribe { notifyListeners { wrapper -> wrapper.onPurchaseVerificationStarted(channelId, channelName) } }
    }

    /**
     * The tier check always applies; the Amazon Prime check applies only while the linking
     * experiment is off.
     */
    fun isEligibleForPurchase(product: SubscriptionProductModel): Boolean {
        val isEligibleForPrimeSubscription =
            SubscriptionEligibilityHelper.isProductEligibleForPrimeSubscription(
                tier = product.tier
            )
        return if (primeLinkingExperiment.isPrimeLinkingEnabled()) {
            isEligibleForPrimeSubscription
        } else {
            // Reads only the cached status, so a missing or non-Connected value makes the product
            // ineligible without any fetch.
            val amazonAccountConnectionStatus =
                amazonAccountConnectionFetcher.getCachedValue() as? AmazonConnectionStatus.Connected
                    ?: return false
            amazonAccountConnectionStatus.hasPrime && isEligibleForPrimeSubscription
        }
    }

    val colorResId: Int get() = UiKitR.color.twitch_purple

    val iconResId: Int get() = R.drawable.ic_prime

    private fun notifyListeners(notify: (SubscriptionUpdateListener) -> Unit) {
        // scheduleDirect posts the loop, so listeners run later on the main thread rather than
        // inline on the emitting thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach(notify)
        }
    }
}
