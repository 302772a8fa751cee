/*
 * Collects the user's active Play Billing purchases for both in-app products and subscriptions and
 * pairs each with its SKU details. Each type is queried separately. The purchase list is fetched
 * and narrowed to purchased ones while the pending transactions experiment is active. SKU details
 * are then requested for those purchases' SKUs and matched back to them. The two per-type lists
 * are zipped into one.
 */
package tv.twitch.android.shared.billing.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.PurchaseSkuDetails
import tv.twitch.android.shared.billing.models.QueryPurchasesResult
import tv.twitch.android.shared.billing.models.purchaseSku

class PurchaseFetcher @Inject constructor(
    private val billingClient: RxBillingClient,
    private val pendingTransactionsFixExperiment: PendingTransactionsFixExperiment
) : BaseFetcher<Unit, List<PurchaseSkuDetails>>(RefreshPolicy.createDefault()) {

    /**
     * Query all active in app product and subscription purchases to process
     */
    fun queryPurchasesToProcess(): Single<List<PurchaseSkuDetails>> {
        return queryActivePurchases()
    }

    /**
     * Query all *active* in app product and subscription purchases; in the pending transactions
     * fix experiment only purchased ones are kept
     */
    fun queryActivePurchases(): Single<List<PurchaseSkuDetails>> {
        val inAppResult = queryPurchaseSkuDetailsByType(BillingClient.SkuType.INAPP)
        val subscriptionResult = queryPurchaseSkuDetailsByType(BillingClient.SkuType.SUBS)

        // Both queries must succeed for the zip to emit. In-app entries come first, so two in-app
        // purchases and one subscription give a list of three.
        return Single.zip(inAppResult, subscriptionResult) { inApp, subs -> inApp + subs }
    }

    private fun queryPurchaseSkuDetailsByType(@BillingClient.SkuType skuType: String): Single<List<PurchaseSkuDetails>> {
        return billingClient.queryPurchasesAsync(skuType)
            .flatMap { queryPurchasesResult: QueryPurchasesResult ->
                if (queryPurchasesResult.billingResult.responseCode != BillingResponseCode.OK) {
                    // A non-OK response code is not treated as an error: this type contributes
                    // nothing, and the other type's results still come through.
                    Single.just(emptyList())
                } else {
                    val purchases: List<Purchase> = if (pendingTransactionsFixExperiment.isInActiveExperiment()) {
                        queryPurchasesResult.purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    } else {
                        queryPurchasesResult.purchases
                    }

                    // Purchases whose purchaseSku is null are left out of the details request.
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(purchases.mapNotNull { it.purchaseSku })
                        .setType(skuType)
                        .build()

                    billingClient.fetchSkuDetails(params)
                        .flatMap { purchasesMap ->
                            val purchaseSkuDetails = purchasesMap.mapNotNull { (sku, skuDetails) ->
                                val purchase = purchases.firstOrNull { sku == it.purchaseSku }
                                // Each returned details entry is paired with the first purchase
                                // that has the same SKU; entries with no matching purchase are
                                // dropped.
                                purchase?.let { PurchaseSkuDetails(it, skuDetails) }
                            }

                            Single.just(purchaseSkuDetails)
                        }
                }
            }
    }

}
