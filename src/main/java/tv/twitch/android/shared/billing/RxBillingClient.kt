/*
 * Wraps the callback-based Play Billing client in RxJava types. Every query and action goes
 * through whenConnected, which subscribes to connect and runs the wrapped call only when setup
 * reports OK, so a client that is not ready is connected again on each subscription before the
 * request. Each callback-based call becomes a Single.create whose emitter gets the callback's
 * result or a BillingException. Purchase results arrive on a separate path: the listener
 * registered in init maps every update into the one shared subject, so a caller that launches a
 * billing flow must already be observing purchasesUpdatedObservable to see its outcome.
 */
package tv.twitch.android.shared.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.billing.models.BillingException
import tv.twitch.android.shared.billing.models.QueryPurchasesResult

/**
 * Rx face of the Play Billing client that [BillingClientProvider] hands out: each call connects
 * first when the client is not ready, and purchase updates come out as [PurchasesUpdate]s.
 */
@Singleton
class RxBillingClient @Inject constructor(
    private val billingClientProvider: BillingClientProvider
) {
    /**
     * Only says whether the purchase screen could be launched; the purchase itself is reported
     * through PurchasesUpdate.
     */
    sealed class PurchaseResponse {
        object Success : PurchaseResponse()
        data class Error(val billingResponse: BillingResult) : PurchaseResponse()
    }

    /**
     * Pending carries no purchase, so a subscriber cannot tell which of several pending purchases
     * it stands for.
     */
    sealed class PurchasesUpdate {
        data class Updated(val purchase: Purchase) : PurchasesUpdate()
        object Pending : PurchasesUpdate()
        object Canceled : PurchasesUpdate()
        data class Error(val billingResponse: BillingResult) : PurchasesUpdate()
    }

    /**
     * A PublishSubject replays nothing: updates emitted while no one is subscribed are lost.
     */
    private val purchasesUpdatedSubject = PublishSubject.create<PurchasesUpdate>()

    val purchasesUpdatedObservable: Observable<PurchasesUpdate>
        get() = purchasesUpdatedSubject

    /**
     * Declared after the subject so that the subject exists when the listener is registered. An OK
     * result with a null list emits nothing; with one pending and one purchased purchase it emits
     * Pending, then Updated, in list order.
     */
    init {
        billingClientProvider.addPurchasesUpdatedListener { result, purchases ->
            when (result.responseCode) {
                BillingResponseCode.OK -> purchases.orEmpty().forEach {
                    purchasesUpdatedSubject.onNext(
                        if (it.purchaseState == Purchase.PurchaseState.PENDING) PurchasesUpdate.Pending
                        else PurchasesUpdate.Updated(it)
                    )
                }
                BillingResponseCode.USER_CANCELED -> purchasesUpdatedSubject.onNext(PurchasesUpdate.Canceled)
                else -> purchasesUpdatedSubject.onNext(PurchasesUpdate.Error(result))
            }
        }
    }

    /**
     * Read from the provider on each access, so every call uses whichever client the provider
     * holds at that moment.
     */
    private val client: BillingClient
        get() = billingClientProvider.billingClient

    /**
     * True in every state but CLOSED, DISCONNECTED included, so it says the client can still be
     * connected, not that it is ready.
     */
    fun isAvailable(): Boolean = client.connectionState != BillingClient.ConnectionState.CLOSED

    /**
     * Emits the response code of the setup; fails when the service disconnects first.
     */
    fun connect(): Single<Int?> = Single.create { emitter ->
        if (client.isReady) {
            emitter.onSuccess(BillingResponseCode.OK)
        } else {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    emitter.onSuccess(billingResult.responseCode)
                }

                override fun onBillingServiceDisconnected() {
                    // tryOnError rather than onError: a disconnect that comes after setup has
                    // already emitted success is dropped instead of reaching the global RxJava
                    // error handler.
                    emitter.tryOnError(BillingException.UnavailableBillingException(customMessage = "Billing service disconnected"))
                }
            })
        }
    }

    /**
     * Connection is checked on every subscription. A non-OK code such as BILLING_UNAVAILABLE is
     * wrapped in a BillingResult and turned into a failed Single, and call is never run.
     */
    private fun <T> whenConnected(call: () -> Single<T>): Single<T> = connect().flatMap { code ->
        if (code == BillingResponseCode.OK) {
            call()
        } else {
            Single.error(BillingException.fromResult(BillingResult.newBuilder().setResponseCode(code).build(), "Billing setup failed"))
        }
    }

    private fun BillingResult.isOk() = responseCode == BillingResponseCode.OK

    fun fetchSkuDetails(params: SkuDetailsParams): Single<Map<String, SkuDetails>> = whenConnected {
        Single.create { emitter ->
            client.querySkuDetailsAsync(params) { result, details ->
                if (result.isOk()) {
                    // A null list gives an empty map; two entries with the same sku keep the last
                    // one.
                    emitter.onSuccess(details.orEmpty().associateBy { it.sku })
                } else {
                    emitter.tryOnError(BillingException.fromResult(result, "Sku details query failed"))
                }
            }
        }
    }

    /**
     * The product details of the query, by product id.
     */
    fun fetchProductDetails(params: QueryProductDetailsParams): Single<Map<String, ProductDetails>> = whenConnected {
        Single.create { emitter ->
            client.queryProductDetailsAsync(params) { result, details ->
                if (result.isOk()) {
                    emitter.onSuccess(details.associateBy { it.productId })
                } else {
                    emitter.tryOnError(BillingException.fromResult(result, "Product details query failed"))
                }
            }
        }
    }

    /**
     * Always succeeds once connected, because an error code travels inside QueryPurchasesResult,
     * so callers must check its result. The SkuType string is used as the product type.
     */
    fun queryPurchasesAsync(@BillingClient.SkuType skuType: String): Single<QueryPurchasesResult> = whenConnected {
        Single.create { emitter ->
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build()) { result, purchases ->
                emitter.onSuccess(QueryPurchasesResult(result, purchases))
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Single<PurchaseResponse> = whenConnected {
        // fromCallable runs the launch on subscription, after connecting, not when this method is
        // called.
        Single.fromCallable {
            val result = client.launchBillingFlow(activity, params)
            // A failed launch gives a successful Error value, not a failed Single.
            if (result.isOk()) PurchaseResponse.Success else PurchaseResponse.Error(result)
        }
    }

    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        googleOfferToken: String?
    ): Single<PurchaseResponse> {
        // The offer token is set only when one is given; the flow carries this single product.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply { googleOfferToken?.let { setOfferToken(it) } }
            .build()
        return launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        )
    }

    /**
     * Emits the consumed purchase's token.
     */
    fun consume(purchase: Purchase): Single<String> = whenConnected {
        Single.create { emitter ->
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, token ->
                if (result.isOk()) {
                    emitter.onSuccess(token)
                } else {
                    emitter.tryOnError(BillingException.fromResult(result, "Consume failed"))
                }
            }
        }
    }

    /**
     * Built as a Single<Unit> so that it fits whenConnected, then turned into a Completable by
     * ignoreElement.
     */
    fun acknowledgePurchase(purchase: Purchase): Completable = whenConnected {
        Single.create<Unit> { emitter ->
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params) { result ->
                if (result.isOk()) {
                    emitter.onSuccess(Unit)
                } else {
                    emitter.tryOnError(BillingException.fromResult(result, "Acknowledge failed"))
                }
            }
        }
    }.ignoreElement()
}
