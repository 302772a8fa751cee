/*
 * Returns fixed, already-completed successful results for every purchase call, so purchase flows
 * can finish without billing or network work. Each of the four methods ignores its arguments and
 * wraps a constant answer in Single.just, which emits at once on subscribe.
 */
package tv.twitch.android.shared.subscriptions.debug

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.billing.RevokePurchaseModel
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentReceipt
import tv.twitch.android.shared.billing.pub.purchase.models.ProcessPaymentResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOfferResponse
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrder
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState
import tv.twitch.android.shared.billing.pub.purchase.models.RevokePurchaseStatus
import tv.twitch.android.shared.billing.pub.purchase.models.RevokeUnacknowledgedPurchaseResponse

@Singleton
class DebugPurchaseApiImpl @Inject constructor() : PurchaseApi {
    override fun processAndroidPayment(
        offerId: String,
        productId: String,
        channelId: String?,
        receipt: ProcessPaymentReceipt,
        quantity: Int,
        recipientId: String?,
        isGift: Boolean
    ): Single<ProcessPaymentResponse> {
        // Every receipt, quantity, recipient and gift flag gets the same Success, so callers
        // always take their success branch.
        return Single.just(ProcessPaymentResponse.Success(PurchaseOrder("")))
    }

    override fun processPurchaseOffer(
        offerId: String,
        quantity: Int,
        channelId: String,
        productId: String
    ): Single<PurchaseOfferResponse> {
        return Single.just(PurchaseOfferResponse.Success(PurchaseOrder("")))
    }

    override fun getPurchaseOrderState(purchaseOrderId: String): Single<PurchaseOrderState> {
        // Any order id, including ids from the two purchase methods above, reports SUCCESS on the
        // first query.
        return Single.just(PurchaseOrderState.SUCCESS)
    }

    override fun revokePurchases(purchasesToRevoke: List<RevokePurchaseModel>): Single<List<RevokeUnacknowledgedPurchaseResponse>> {
        // Exactly one REVOKED entry comes back however many purchases are passed, even for an
        // empty list, so the result size need not match the input size.
        return Single.just(
            listOf(
                RevokeUnacknowledgedPurchaseResponse(
                    "",
                    RevokePurchaseStatus.REVOKED
                )
            )
        )
    }

}
