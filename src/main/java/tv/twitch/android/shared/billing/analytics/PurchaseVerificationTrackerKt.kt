/*
 * Turns a purchase tracking model into analytics properties and adds revoke tracking to a revoke
 * request. PurchaseVerificationTracker merges the toEventProperties map into every event it sends.
 * trackPurchaseRevokeAttempt wires a Single so that an error goes to trackError and a success
 * reports the matching response through trackRevoke.
 */
@file:JvmName("PurchaseVerificationTrackerKt")

package tv.twitch.android.shared.billing.analytics

import io.reactivex.Single
import tv.twitch.android.shared.billing.models.PurchaseTrackingModel
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse

/**
 * Builds a new mutable map on each call, so callers can add entries to it. The keys come from the
 * file-private Params below, not from the tracker's own Params object.
 */
fun PurchaseTrackingModel.toEventProperties(): MutableMap<String, Any?> =
    mutableMapOf(
        // purchase attributes
        Params.SKU to this.purchase.purchaseSku,
        Params.ORDER_ID to this.purchase.orderId,
        Params.PURCHASE_TOKEN to this.purchase.purchaseToken,
        // sku details
        Params.AMOUNT_MICROS to this.skuDetails.priceAmountMicros,
        Params.CURRENCY_CODE to this.skuDetails.priceCurrencyCode,
        Params.PRICE_DISPLAY to this.skuDetails.price,
        Params.PRICE_NORMALIZED to this.skuDetails.getNormalizedPrice()
    )

// Tracks the outcome of revoking unacknowledged purchases
fun Single<List<RevokeUnacknowledgedPurchaseResponse>>.trackPurchaseRevokeAttempt(
        tracker: PurchaseVerificationTracker,
        trackingModel: PurchaseTrackingModel
): Single<List<RevokeUnacknowledgedPurchaseResponse>> {
    // Only the response whose unacknowledgedPurchaseID equals this purchase's orderId is tracked.
    // If none matches, the success passes on with no event. Errors are tracked and still reach
    // subscribers, because doOnError does not consume them.
    return doOnError { tracker.trackError(trackingModel, it) }
            .doOnSuccess { responses ->
                responses.firstOrNull { it.unacknowledgedPurchaseID == trackingModel.purchase.orderId }?.let { response ->
                    tracker.trackRevoke(
                            trackingModel = trackingModel,
                            revokeStatus = response.status.name
                    )
                }
            }
}

private object Params {
    // Purchase params
    const val SKU = "sku"
    const val ORDER_ID = "order_id"
    const val PURCHASE_TOKEN = "purchase_token"

    // SkuDetail params
    const val AMOUNT_MICROS = "price_amount_micros"
    const val CURRENCY_CODE = "price_currency_code"
    const val PRICE_DISPLAY = "price_display"
    const val PRICE_NORMALIZED = "price_normalized"
}
