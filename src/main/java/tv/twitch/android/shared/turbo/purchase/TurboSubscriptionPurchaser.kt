package tv.twitch.android.shared.turbo.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.billing.RxBillingClient

/**
 * Asks the store for the Turbo subscription products of the given skus.
 */
class TurboSubscriptionPurchaser @Inject constructor(
    private val billingClient: RxBillingClient,
) {
    /**
     * The store's product details by sku; a sku the store doesn't know is missing from the map.
     */
    fun getProductDetails(skus: List<String>): Single<Map<String, ProductDetails>> {
        if (skus.isEmpty()) return Single.just(emptyMap())
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        return billingClient.fetchProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        )
    }
}
