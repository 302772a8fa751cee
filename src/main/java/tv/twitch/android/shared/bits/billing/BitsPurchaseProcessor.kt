/*
 * Turns a completed Bits store purchase into a verification status. The receipt is sent to the
 * purchase API with exponential backoff, and the store purchase is then consumed unless the server
 * reported an internal error. The caller's callbacks are then fired. Finally the flow either looks
 * up the fulfillment status of the returned order or maps the error response to a status.
 */
package tv.twitch.android.shared.bits.billing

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
import tv.twitch.android.shared.bits.db.BitsPurchaseEntity

class BitsPurchaseProcessor @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val purchaseOrderFetcher: PurchaseOrderFetcher,
    private val billingClient: RxBillingClient,
    @Named("ComputationScheduler") private val scheduler: Scheduler,
    private val processPaymentParser: ProcessPaymentParser
) {
    /**
     * Callbacks fire before the final status is resolved. The error callback runs both for an
     * Error response and for any failure left after the retries, including a failed consume.
     */
    fun processPurchase(
        iapPurchase: Purchase,
        purchaseEntity: BitsPurchaseEntity,
        skuDetails: SkuDetails,
        onProcessAndroidPaymentSuccess: () -> Unit,
        onProcessAndroidPaymentError: () -> Unit
    ): Single<PurchaseVerificationStatus> {
        return purchaseApi.processAndroidPayment(
            purchaseEntity.offerId,
            purchaseEntity.sku,
            purchaseEntity.channelId,
            ProcessPaymentReceipt(
                iapPurchase.originalJson,
                iapPurchase.signature,
                skuDetails.priceCurrencyCode,
                skuDetails.priceAmountMicros
            ),
            1
        ).exponentialBackoff(5, scheduler = scheduler)
            .flatMap {
                // Consumption runs before the callbacks, so a consume failure reaches doOnError
                // and triggers the error callback instead of the success one.
                consumePurchaseIfTerminal(it, iapPurchase)
            }
            .doOnSuccess { response ->
                when (response) {
                    is ProcessPaymentResponse.Success -> onProcessAndroidPaymentSuccess()
                    is ProcessPaymentResponse.Error -> onProcessAndroidPaymentError()
                }
            }
            .doOnError { onProcessAndroidPaymentError() }
            .flatMap {
                // A Success needs a second network lookup keyed by the purchase order id, while an
                // Error is converted without any further request.
                when (it) {
                    is ProcessPaymentResponse.Success -> fetchFulfillmentStatus(it.purchaseOrder)
                    is ProcessPaymentResponse.Error -> parseErrorToPurchaseVerificationStatus(it)
                }
            }
    }

    private fun consumePurchaseIfTerminal(
        response: ProcessPaymentResponse,
        purchase: Purchase
    ): Single<ProcessPaymentResponse> {
        // Every Success and every error other than InternalServerError falls through to the
        // consume call below.
        when (response) {
            is ProcessPaymentResponse.Error -> {
                if (response.error == ProcessPaymentError.InternalServerError) {
                    // An internal server error is not terminal, so the purchase is left unconsumed
                    return Single.just(response)
                }
            }
            else -> {}
        }

        // The consume result is discarded and the original payment response passes downstream.
        // This backoff uses no explicit scheduler, unlike the payment call.
        return billingClient.consume(purchase)
            .exponentialBackoff(5)
            .map { response }
    }

    /**
     * The status is resolved by the order fetcher, always tagged as a Bits product.
     */
    private fun fetchFulfillmentStatus(order: PurchaseOrder): Single<PurchaseVerificationStatus> {
        return purchaseOrderFetcher.fetchPurchaseVerificationStatus(order.purchaseOrderId, ProductType.Bits)
    }

    /**
     * The parser maps the error synchronously, and the result is wrapped so both branches of
     * processPurchase return a Single.
     */
    private fun parseErrorToPurchaseVerificationStatus(e: ProcessPaymentResponse.Error): Single<PurchaseVerificationStatus> {
        return Single.just(processPaymentParser.parseErrorToPurchaseVerificationStatus(ProductType.Bits, e))
    }

    companion object
}
