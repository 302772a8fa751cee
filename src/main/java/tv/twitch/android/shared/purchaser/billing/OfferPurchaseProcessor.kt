/*
 * Submits a Google Play purchase receipt for a Twitch offer to the backend, retrying with
 * exponential backoff, and turns the outcome into a PurchaseVerificationStatus. The backend
 * response first passes through a consume step, which consumes an unacknowledged in-app purchase
 * once the response counts as terminal. A success then leads to a purchase-order status lookup,
 * while an error is mapped to a status locally. The consume step always passes the original
 * backend response downstream, so the later branching never sees the consume result.
 */
package tv.twitch.android.shared.purchaser.billing

import com.android.billingclient.api.BillingClient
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
import tv.twitch.android.shared.purchaser.db.OfferPurchaseEntity
import tv.twitch.android.shared.subscriptions.CommerceProductType

class OfferPurchaseProcessor @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val purchaseOrderFetcher: PurchaseOrderFetcher,
    private val billingClient: RxBillingClient,
    @Named("ComputationScheduler")
    private val scheduler: Scheduler,
    private val processPaymentParser: ProcessPaymentParser
) {

    /**
     * Start purchasing by sending the purchase receipt to our API.
     * Once a response is received:
     * * If Success:
     *      -> Pull the purchaseOrder from the response and query for the user purchase result
     * * If Error:
     *      -> Map the error to a purchase verification status
     */
    fun processPurchase(
        iapPurchase: Purchase,
        purchaseEntity: OfferPurchaseEntity,
        skuDetails: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        // Price and currency come from the SkuDetails, not the Purchase, and the quantity is fixed
        // at one unit per call.
        return purchaseApi.processAndroidPayment(
            offerId = purchaseEntity.twitchOfferId,
            productId = purchaseEntity.sku,
            channelId = purchaseEntity.channelId,
            receipt = ProcessPaymentReceipt(
                purchaseJson = iapPurchase.originalJson,
                signature = iapPurchase.signature,
                currencyCode = skuDetails.priceCurrencyCode,
                priceAmountMicros = skuDetails.priceAmountMicros
            ),
            quantity = 1
        )
            .exponentialBackoff(
                maxRetries = BACKEND_QUERY_MAX_RETRIES,
                scheduler = scheduler
            )
            //If we have a terminal error OR success, consume.
            .flatMap { consumePurchaseIfTerminal(it, iapPurchase, purchaseEntity) }
            .flatMap {
                // Both branches return a Single, so flatMap can switch between a network lookup on
                // success and an immediate value on error.
                when (it) {
                    is ProcessPaymentResponse.Success -> {
                        fetchFulfillmentStatus(it.purchaseOrder, purchaseEntity.twitchProductType)
                    }
                    is ProcessPaymentResponse.Error -> {
                        parseErrorToPurchaseVerificationStatus(it, purchaseEntity.twitchProductType)
                    }
                }
            }
    }

    private fun consumePurchaseIfTerminal(
        response: ProcessPaymentResponse,
        purchase: Purchase,
        entity: OfferPurchaseEntity
    ): Single<ProcessPaymentResponse> {
        // Only unacknowledged INAPP purchases are consumed; other SKU types and
        // already-acknowledged purchases skip consumption whatever the response.
        val shouldConsume =
            entity.googleProductType == BillingClient.SkuType.INAPP && !purchase.isAcknowledged

        // Every error except InternalServerError is terminal; for example, an InternalServerError
        // leaves the purchase unconsumed, so it can be submitted again later.
        val terminalResponse = when (response) {
            is ProcessPaymentResponse.Success -> true
            is ProcessPaymentResponse.Error ->
                response.error != ProcessPaymentError.InternalServerError
        }

        return if (shouldConsume && terminalResponse) {
            // Consumption gets the same retry limit, but no scheduler is passed, so the helper's
            // default scheduler is used; the consume result is discarded in favour of the backend
            // response.
            billingClient.consume(purchase).exponentialBackoff(maxRetries = BACKEND_QUERY_MAX_RETRIES)
                .map { response }
        } else {
            // Non-terminal or non-consumable cases pass the response through unchanged.
            Single.just(response)
        }
    }

    private fun parseErrorToPurchaseVerificationStatus(
        e: ProcessPaymentResponse.Error,
        type: CommerceProductType
    ): Single<PurchaseVerificationStatus> {
        // The parser maps synchronously, and wrapping its result in a Single matches the return
        // type of the success branch.
        return Single.just(
            processPaymentParser.parseErrorToPurchaseVerificationStatus(
                ProductType.fromCommerceProductType(
                    type
                ), e
            )
        )
    }

    private fun fetchFulfillmentStatus(
        order: PurchaseOrder,
        type: CommerceProductType
    ): Single<PurchaseVerificationStatus> {
        // Only the purchase order id and the converted product type are sent, and the fetcher's
        // Single decides the final status.
        return purchaseOrderFetcher.fetchPurchaseVerificationStatus(
            purchaseOrderId = order.purchaseOrderId,
            productType = ProductType.fromCommerceProductType(
                type
            )
        )
    }

    companion object {
        /**
         * Sets the retry cap for both the payment submission and the purchase consumption.
         */
        private const val BACKEND_QUERY_MAX_RETRIES = 5
    }
}
