/*
 * Looks up a gift subscription offer and verifies a completed Play Billing gift purchase with the
 * backend. fetchPurchasableOffer asks for the offer for a channel, product and optional recipient,
 * and only passes it on when it is eligible. verifyPurchase builds a receipt and submits it with
 * retries, then notifies the caller's callbacks. It consumes the Play purchase when the result is
 * terminal, then turns the response into a PurchaseVerificationStatus. A success is resolved
 * through the purchase order's fulfillment lookup, and an error through the payment parser.
 */
package tv.twitch.android.shared.subscriptions.gift

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.parsers.ProcessPaymentParser
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentError
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentReceipt
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrder
import tv.twitch.android.shared.billing.purchase.PurchaseOrderFetcher
import tv.twitch.android.shared.subscriptions.db.GiftSubscriptionPurchaseEntity
import tv.twitch.android.shared.subscriptions.offer.IneligibleOfferException
import tv.twitch.android.shared.subscriptions.pub.PurchasableOfferApi
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel

class GiftPurchaseChevronProcessor @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val purchasableOfferApi: PurchasableOfferApi,
    private val billingClient: RxBillingClient,
    private val purchaseOrderFetcher: PurchaseOrderFetcher,
    @Named("ComputationScheduler") private val scheduler: Scheduler,
    private val processPaymentParser: ProcessPaymentParser
) {
    fun fetchPurchasableOffer(
        giftProductModel: GiftProductModel,
        displayOffer: Offer.Gift
    ): Single<Offer.Gift> {
        // A missing recipient gives null rather than an empty list, so no recipient list is sent.
        val giftRecipientId = giftProductModel.recipientId?.let { listOf(it) }
        return purchasableOfferApi.getGiftPurchasableOffer(
            offerId = displayOffer.offerId,
            channelId = giftProductModel.channelId,
            productId = giftProductModel.productId,
            recipientUserIds = giftRecipientId
        ).flatMap { offerOptional ->
            offerOptional.get()?.let { purchasableOffer ->
                if (purchasableOffer.eligibility == OfferEligibility.Eligible) {
                    Single.just(purchasableOffer)
                } else {
                    // A present but ineligible offer fails with IneligibleOfferException, which
                    // stays separate from the IllegalStateException raised when the optional is
                    // empty.
                    Single.error(IneligibleOfferException())
                }
            } ?: Single.error(IllegalStateException("Purchasable offer could not be retrieved"))
        }
    }

    fun verifyPurchase(
        purchase: Purchase,
        giftPurchase: GiftSubscriptionPurchaseEntity,
        skuDetails: SkuDetails,
        onProcessAndroidPaymentSuccess: () -> Unit,
        onProcessAndroidPaymentError: () -> Unit
    ): Single<PurchaseVerificationStatus> {
        // The receipt pairs the Play purchase JSON and signature with the SKU's currency code and
        // price in micros.
        val receipt = giftPurchase.run {
            ProcessPaymentReceipt(
                purchaseJson = purchase.originalJson,
                signature = purchase.signature,
                currencyCode = skuDetails.priceCurrencyCode,
                priceAmountMicros = skuDetails.priceAmountMicros
            )
        }
        // Quantity falls back to 1 when the entity has none. The payment call is retried up to 5
        // times with exponential backoff on the computation scheduler before an error reaches the
        // callbacks.
        return purchaseApi.processAndroidPayment(
            offerId = giftPurchase.offerId,
            productId = giftPurchase.productId,
            channelId = giftPurchase.channelId,
            receipt = receipt,
            quantity = giftPurchase.quantity ?: 1,
            recipientId = giftPurchase.recipientId,
            isAnonymous = giftPurchase.isAnonymous
        ).exponentialBackoff(
            maxRetries = 5,
            scheduler = scheduler
        ).doOnSuccess {
            // The callbacks run before consumption, so the success callback fires even if
            // consuming the purchase later fails.
            when (it) {
                is ProcessPaymentResponse.Success -> onProcessAndroidPaymentSuccess()
                is ProcessPaymentResponse.Error -> onProcessAndroidPaymentError()
            }
        }.doOnError {
            // This runs only once the retries are used up. The error then propagates, so nothing
            // is consumed and no status is fetched.
            onProcessAndroidPaymentError()
        }.flatMap {
            consumePurchaseIfTerminal(it, purchase)
        }.flatMap {
            // The fulfillment lookup happens only after any consumption has finished.
            when (it) {
                is ProcessPaymentResponse.Success -> {
                    fetchFulfillmentStatus(it.purchaseOrder)
                }
                is ProcessPaymentResponse.Error -> {
                    parseErrorToPurchaseVerificationStatus(it)
                }
            }
        }
    }

    /**
     * Passes the response through unchanged. It consumes the Play purchase first for a success or
     * any error except InternalServerError, which leaves the purchase owned in Play Billing.
     */
    private fun consumePurchaseIfTerminal(
        response: ProcessPaymentResponse,
        purchase: Purchase
    ): Single<ProcessPaymentResponse> {
        // An internal server error leaves the purchase unconsumed
        val isTerminal = when (response) {
            is ProcessPaymentResponse.Success -> true
            is ProcessPaymentResponse.Error -> response.error != ProcessPaymentError.InternalServerError
        }
        if (!isTerminal) {
            return Single.just(response)
        }
        // Consumption is retried up to 5 times. If it still fails, the whole verification fails
        // even though the backend already processed the payment.
        return billingClient.consume(purchase)
            .exponentialBackoff(
                maxRetries = 5
            ).map {
                // The consume result is discarded, so the next step receives the backend response.
                response
            }
    }

    /**
     * Wraps the parser's synchronous result in a Single so both branches in verifyPurchase return
     * the same type.
     */
    private fun parseErrorToPurchaseVerificationStatus(
        error: ProcessPaymentResponse.Error
    ): Single<PurchaseVerificationStatus> {
        return Single.just(
            processPaymentParser.parseErrorToPurchaseVerificationStatus(
                type = ProductType.GiftSubscription,
                errorResponse = error
            )
        )
    }

    /**
     * The status is looked up by purchase order id and typed as a gift subscription.
     */
    private fun fetchFulfillmentStatus(
        purchaseOrder: PurchaseOrder
    ): Single<PurchaseVerificationStatus> {
        return purchaseOrderFetcher.fetchPurchaseVerificationStatus(
            purchaseOrderId = purchaseOrder.purchaseOrderId,
            productType = ProductType.GiftSubscription
        )
    }

    companion object
}
