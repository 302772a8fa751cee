/*
 * Turns a subscription purchase into a PurchaseVerificationStatus. For a billing-client purchase,
 * processPurchase sends the receipt to the purchase API, acknowledges the purchase when the server
 * accepted it or reported it already handled, fires the caller's success or error callback, and
 * then either maps the error or fetches the fulfillment status of the returned purchase order.
 * processPurchaseOffer follows the same request-then-map path with only offer, quantity, channel
 * and product ids, and has no acknowledgement or callbacks. fetchPurchasableOffer stands apart and
 * resolves an eligible offer for a product.
 */
package tv.twitch.android.shared.subscriptions.iap

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.parsers.ProcessPaymentParser
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentError
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentReceipt
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrder
import tv.twitch.android.shared.billing.purchase.PurchaseOrderFetcher
import tv.twitch.android.shared.subscriptions.db.SubscriptionPurchaseEntity
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.offer.IneligibleOfferException
import tv.twitch.android.shared.subscriptions.pub.PurchasableOfferApi
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility

class SubscriptionPurchaseChevronProcessor @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val purchasableOfferApi: PurchasableOfferApi,
    private val purchaseOrderFetcher: PurchaseOrderFetcher,
    private val billingClient: RxBillingClient,
    @Named("ComputationScheduler") private val scheduler: Scheduler,
    private val processPaymentParser: ProcessPaymentParser
) {
    /**
     * Emits only an offer whose eligibility is Eligible. There are three ways to fail: a null
     * offerData gives IllegalArgumentException, an empty optional from the API gives
     * IllegalStateException, and any other eligibility gives IneligibleOfferException.
     */
    fun fetchPurchasableOffer(
        product: SubscriptionProductViewModel,
        offerData: GoogleOfferModel<Offer.Subscription>?
    ): Single<Offer.Subscription> = offerData?.let {
        purchasableOfferApi.getSubscriptionPurchasableOffer(
            offerId = it.offer.offerId,
            channelId = product.model.channelId.toString(),
            productId = product.model.id
        )
            .flatMap { optionalPurchasableOffer ->
                optionalPurchasableOffer.get()?.let { purchasableOffer ->
                    when (purchasableOffer.eligibility) {
                        OfferEligibility.Eligible -> Single.just(purchasableOffer)
                        else -> Single.error(IneligibleOfferException())
                    }
                } ?: Single.error(IllegalStateException("Purchasable offer could not be retrieved"))
            }
    } ?: Single.error(IllegalArgumentException("Product must have valid display offer to retrieve purchasable offer"))

    /**
     * The steps run in order: request, acknowledgement, callbacks, then status. A failed
     * acknowledgement therefore reaches the error callback even though the server accepted the
     * payment. The success callback fires before fulfillment is looked up, so it does not wait for
     * that lookup.
     */
    fun processPurchase(
        iapPurchase: Purchase,
        purchasedProduct: SubscriptionPurchaseEntity,
        skuDetails: SkuDetails,
        onProcessAndroidPaymentSuccess: () -> Unit,
        onProcessAndroidPaymentError: () -> Unit
    ): Single<PurchaseVerificationStatus> = purchaseApi.processAndroidPayment(
        offerId = purchasedProduct.offerId,
        productId = purchasedProduct.productId,
        channelId = purchasedProduct.channelId,
        receipt = ProcessPaymentReceipt(
            purchaseJson = iapPurchase.originalJson,
            signature = iapPurchase.signature,
            currencyCode = skuDetails.priceCurrencyCode,
            priceAmountMicros = skuDetails.priceAmountMicros
        ),
        1
    ).exponentialBackoff(5, scheduler = scheduler)
        .flatMap { processPaymentResponse ->
            acknowledgePurchaseIfSuccess(processPaymentResponse, iapPurchase)
        }.doOnSuccess { processPaymentResponse ->
            when (processPaymentResponse) {
                is ProcessPaymentResponse.Error -> onProcessAndroidPaymentError()
                is ProcessPaymentResponse.Success -> onProcessAndroidPaymentSuccess()
            }
        }.doOnError {
            // This sits before the last flatMap, so it sees failures from the request or the
            // acknowledgement only. A failing fulfillment lookup reaches the subscriber without
            // calling either callback.
            onProcessAndroidPaymentError()
        }.flatMap { processPaymentResponse ->
            when (processPaymentResponse) {
                is ProcessPaymentResponse.Error -> parseErrorToPurchaseVerificationStatus(
                    processPaymentResponse
                )
                is ProcessPaymentResponse.Success -> fetchFulfillmentStatus(
                    processPaymentResponse.purchaseOrder
                )
            }
        }

    /**
     * An Error response never fails the Single. It becomes a FatalError status, while a Success
     * goes on to the fulfillment lookup.
     */
    fun processPurchaseOffer(
        offerId: String,
        quantity: Int,
        channelId: String,
        productId: String
    ): Single<PurchaseVerificationStatus> {
        return purchaseApi.processPurchaseOffer(
            offerId = offerId,
            quantity = quantity,
            channelId = channelId,
            productId
        ).exponentialBackoff(5, scheduler = scheduler)
            .flatMap { purchaseOfferResponse ->
                when (purchaseOfferResponse) {
                    is PurchaseOfferResponse.Success -> fetchFulfillmentStatus(purchaseOfferResponse.purchaseOrder)
                    is PurchaseOfferResponse.Error -> parseErrorToPurchaseVerificationStatus(
                        purchaseOfferResponse
                    )
                }
            }
    }

    // Acknowledges the purchase with the billing client when the payment succeeded or was already handled
    private fun acknowledgePurchaseIfSuccess(
        processPaymentResponse: ProcessPaymentResponse,
        iapPurchase: Purchase
    ): Single<ProcessPaymentResponse> = when (processPaymentResponse) {
        is ProcessPaymentResponse.Success -> {
            billingClient.acknowledgePurchase(iapPurchase)
                .exponentialBackoff(5, scheduler = scheduler)
                .toSingleDefault<ProcessPaymentResponse>(processPaymentResponse)
        }
        is ProcessPaymentResponse.Error -> {
            // AlreadyHandled means the server processed this receipt before, yet it is still
            // acknowledged on the billing side. The response stays an Error, so the error callback
            // fires and the parser decides the resulting status.
            if (processPaymentResponse.error == ProcessPaymentError.AlreadyHandled) {
                billingClient.acknowledgePurchase(iapPurchase)
                    .exponentialBackoff(5, scheduler = scheduler)
                    .toSingleDefault<ProcessPaymentResponse>(processPaymentResponse)
            } else {
                // Any other error skips acknowledgement and passes through unchanged.
                Single.just<ProcessPaymentResponse>(processPaymentResponse)
            }
        }
    }

    /**
     * Error handling for store payments is delegated to the parser, with the product type fixed to
     * Subscription. The parser can return more than a fatal status, unlike the offer overload
     * below.
     */
    private fun parseErrorToPurchaseVerificationStatus(processPaymentResponse: ProcessPaymentResponse.Error): Single<PurchaseVerificationStatus> {
        return Single.just(
            processPaymentParser.parseErrorToPurchaseVerificationStatus(
                ProductType.Subscription,
                processPaymentResponse
            )
        )
    }

    /**
     * Every offer error becomes a fatal status that wraps the raw response error. There is no
     * parser and no distinction between error kinds.
     */
    private fun parseErrorToPurchaseVerificationStatus(purchaseOfferResponse: PurchaseOfferResponse.Error): Single<PurchaseVerificationStatus> {
        return Single.just(
            PurchaseVerificationStatus.FatalError(
                ProductType.Subscription,
                PurchaseVerificationErrorReason.GqlPurchaseOfferError(purchaseOfferResponse.error)
            )
        )
    }

    /**
     * In both success paths, the status comes entirely from the fetcher, which is queried by
     * purchase order id. Any failure in it propagates as an error of the returned Single.
     */
    private fun fetchFulfillmentStatus(purchaseOrder: PurchaseOrder): Single<PurchaseVerificationStatus> = purchaseOrderFetcher.fetchPurchaseVerificationStatus(
        purchaseOrderId = purchaseOrder.purchaseOrderId,
        productType = ProductType.Subscription
    )

    companion object
}
