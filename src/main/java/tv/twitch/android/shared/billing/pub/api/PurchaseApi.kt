/*
 * Declares the server calls of the billing flow, each answered by one Single: processing a store
 * payment with its receipt, purchasing an offer, reading an order's state and revoking purchases
 * in a batch. With the defaults of processAndroidPayment, the purchase is non-anonymous and for
 * oneself.
 */
package tv.twitch.android.shared.billing.pub.api

import io.reactivex.Single
import tv.twitch.android.models.billing.RevokePurchaseModel
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentReceipt
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse

/**
 * Hands store purchases to the server, which verifies and fulfils them.
 */
interface PurchaseApi {
    /**
     * recipientId is the user a gift goes to; null for a purchase for oneself.
     */
    fun processAndroidPayment(
        offerId: String,
        productId: String,
        channelId: String?,
        receipt: ProcessPaymentReceipt,
        quantity: Int,
        recipientId: String? = null,
        isAnonymous: Boolean = false
    ): Single<ProcessPaymentResponse>

    /**
     * Takes no receipt, unlike processAndroidPayment, and needs a channel.
     */
    fun processPurchaseOffer(
        offerId: String,
        quantity: Int,
        channelId: String,
        productId: String
    ): Single<PurchaseOfferResponse>

    /**
     * Answers with one PurchaseOrderState; that enum says which states are terminal.
     */
    fun getPurchaseOrderState(purchaseOrderId: String): Single<PurchaseOrderState>

    fun revokePurchases(purchasesToRevoke: List<RevokePurchaseModel>): Single<List<RevokeUnacknowledgedPurchaseResponse>>
}
