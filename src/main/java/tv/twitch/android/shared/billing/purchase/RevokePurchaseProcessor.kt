/*
 * Sends a revoke request for one purchase and turns the server response into a
 * PurchaseVerificationStatus. revokePurchase builds a one-item request and a tracking model from
 * the same PurchaseSkuDetails, sends the API call through trackPurchaseRevokeAttempt and
 * exponentialBackoff, then hands the response to the parser. With no order ID it answers at once
 * and makes no network call.
 */
package tv.twitch.android.shared.billing.purchase

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.billing.RevokePurchaseModel
import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.shared.billing.analytics.PurchaseVerificationTracker
import tv.twitch.android.shared.billing.analytics.trackPurchaseRevokeAttempt
import tv.twitch.android.shared.billing.models.PurchaseSkuDetails
import tv.twitch.android.shared.billing.models.PurchaseTrackingModel
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.parsers.PurchaseVerificationParser
import tv.twitch.android.shared.billing.pub.api.PurchaseApi

class RevokePurchaseProcessor @Inject constructor(
    private val purchaseApi: PurchaseApi,
    private val parser: PurchaseVerificationParser,
    private val tracker: PurchaseVerificationTracker
) {
    companion object

    fun revokePurchase(purchaseSkuDetails: PurchaseSkuDetails): Single<PurchaseVerificationStatus> {
        // The order ID decides the path: when it is null, the elvis branch below runs and neither
        // the API nor the tracker is used.
        return purchaseSkuDetails.purchase.orderId
            ?.let {
                // The API takes a list, but only one entry is sent, pairing the order ID with this
                // purchase's token and SKU.
                val revokedPurchaseModel = listOf(
                    RevokePurchaseModel(
                        it,
                        purchaseSkuDetails.purchase.purchaseToken,
                        purchaseSkuDetails.skuDetails.sku
                    )
                )
                val purchaseTrackingModel = PurchaseTrackingModel(
                    purchaseSkuDetails.purchase,
                    purchaseSkuDetails.skuDetails
                )
                // The parser gets the same purchaseSkuDetails used to build the request, together
                // with the response.
                return@let purchaseApi.revokePurchases(revokedPurchaseModel)
                    .trackPurchaseRevokeAttempt(tracker, purchaseTrackingModel)
                    .exponentialBackoff(10)
                    .flatMap { revokePurchaseResponse ->
                        Single.just(
                            parser.parsePurchaseVerificationStatus(
                                purchaseSkuDetails,
                                revokePurchaseResponse
                            )
                        )
                    }
            } ?: run {
            // The null-order-ID case is emitted as a success value, so callers receive
            // NonFatalError in onSuccess and not as a stream error.
            Single.just(
                PurchaseVerificationStatus.NonFatalError(
                    null,
                    PurchaseVerificationErrorReason.NullOrderIdError
                )
            )
        }
    }
}
