/*
 * Sells bits bundles through the Play billing client and verifies the purchases. It builds a
 * catalog by joining the server's purchasable bits products with store SKU details, filters it by
 * experiment and currency, and caches it. Before opening checkout it stores a pending purchase
 * row, keyed by SKU, in a local DAO. When a purchase completes, the PurchaseVerificationPresenter
 * calls back through a verifier registered at construction, which looks that row up, hands it to
 * BitsPurchaseProcessor and deletes it once the status is terminal. Progress goes to registered
 * callbacks on the main thread and to the purchase tracker.
 */
package tv.twitch.android.shared.bits.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.BitsBundleModel
import tv.twitch.android.models.bits.BitsProductModel
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.network.exponentialBackoff
import tv.twitch.android.provider.experiments.helpers.ChevronBitsExperiment
import tv.twitch.android.provider.experiments.helpers.LowerBitsSkuExperiment
import tv.twitch.android.shared.api.pub.bits.BitsApi
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.purchase.IPurchaseVerifier
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.bits.db.BitsPurchaseDao
import tv.twitch.android.shared.bits.db.BitsPurchaseEntity
import tv.twitch.android.shared.bits.util.getPrice
import tv.twitch.android.shared.bits.util.toCommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommercePurchaseValidationTrackingData
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.addTo
import tv.twitch.android.util.async
import tv.twitch.android.util.then

/**
 * As a singleton, the bundle cache, callback set and disposables are shared by every caller, so
 * cleanup from one caller clears them for all.
 */
@Singleton
class BitsIAPManager @Inject constructor(
    private val billingClient: RxBillingClient,
    private val bitsApi: BitsApi,
    purchaseVerificationPresenter: PurchaseVerificationPresenter,
    private val bitsPurchaseDao: BitsPurchaseDao,
    private val lowerBitsSkuExperiment: LowerBitsSkuExperiment,
    private val crashReporterUtil: CrashReporterUtil,
    private val purchaseProcessor: BitsPurchaseProcessor,
    private val chevronBitsExperiment: ChevronBitsExperiment,
    private val purchaseTracker: CommercePurchaseTracker,
) {

    /**
     * Holds the subscriptions started by fetchBitsBundles, fetchBitsBalanceAndBundles and
     * purchase; CompositeDisposable.clear disposes them but leaves the container usable for later
     * calls.
     */
    private var disposables = CompositeDisposable()

    /**
     * Every argument comes from the locally stored purchase row, not from the store's reply.
     */
    interface PurchaseCallback {
        // dispatched on the main thread
        fun onProcessAndroidPaymentSuccess(bitsAmount: Int)
        // Fired when the processor invokes its error lambda during handlePurchase.
        fun onProcessAndroidPaymentError()
        // Fired when the verification stream from the processor is subscribed, before any status
        // is known.
        fun onPurchaseVerificationStarted()
        // Fired only for a Fulfilled status.
        fun onPurchaseVerificationCompleted(priceString: String, bitsAmount: Int)
        // Fired for a FatalError status or a stream error; a NonFatalError status does not trigger
        // it.
        fun onPurchaseVerificationFailed(priceString: String, bitsAmount: Int)
    }

    /**
     * Filled only by a successful fetchProductsAndSkuDetails; getMinBundleForAmount and
     * getPromotion read it without fetching.
     */
    private val bitsBundleCache = BitsBundleCache()
    /**
     * Concurrent set so callbacks can be added or removed from any thread while the main thread
     * iterates it; adding the same callback twice stores it once.
     */
    private val callbacks = Collections.newSetFromMap(ConcurrentHashMap<PurchaseCallback, Boolean>())

    // Verifies bits purchases on behalf of the PurchaseVerificationPresenter.
    private val purchaseVerifier = object : IPurchaseVerifier {
        override fun verify(purchase: Purchase, skuDetails: SkuDetails): Single<PurchaseVerificationStatus> {
            return attemptPurchaseVerification(purchase, skuDetails)
        }
    }

    init {
        // Register this purchase verifier as a handler for bits purchases.
        purchaseVerificationPresenter.registerVerifier(purchaseVerifier)
    }

    /**
     * Answers whether at least one bundle survived the catalog filters; the returned Single is not
     * subscribed here and, unlike fetchBitsBundles, has no retry.
     */
    fun isPurchasingAvailable(invalidate: Boolean): Single<Boolean> {
        // With invalidate set, or before the cache is filled, this loads the catalog; otherwise
        // it answers from the cache.
        return if (invalidate || !bitsBundleCache.isInitialized) {
            // A successful fetch also refills the cache, so a later call with invalidate false
            // answers without a network request.
            fetchProductsAndSkuDetails(invalidate).then { Single.just(it.isNotEmpty()) }.onErrorReturn {
                // a failed fetch is logged and treated as purchasing being unavailable
                crashReporterUtil.logTaggedNonFatalException(
                    LogTag.BITS_IAP_MANAGER,
                    it,
                    R.string.error_fetching_purchase_availability
                )
                false
            }
        } else Single.just(bitsBundleCache.hasBundles())
    }

    /**
     * Uses the cached catalog when present; otherwise fetches it with exponentialBackoff
     * (maxRetries 2), logs any final error and passes it to errorCallback.
     */
    fun fetchBitsBundles(
        successCallback: (List<BitsBundleModel>) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        fetchProductsAndSkuDetails(false)
            .exponentialBackoff(maxRetries = 2)
            .async()
            .subscribe({ successCallback(it) }) {
                crashReporterUtil.logTaggedNonFatalException(LogTag.BITS_IAP_MANAGER, it, R.string.error_fetching_product_catalog)
                errorCallback(it)
            }
            .addTo(disposables)
    }

    /**
     * Always reloads the catalog (invalidate true) so the cache is fresh when the balance arrives;
     * exponentialBackoff wraps the combined chain.
     */
    fun fetchBitsBalanceAndBundles(
        channelId: Int,
        successCallback: (BitsBalanceModel) -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        // errors while fetching the bits packages are ignored so the balance is still fetched
        val bitsPackages = fetchProductsAndSkuDetails(true).onErrorReturn { emptyList() }

        // The catalog list is discarded here; only the balance reaches successCallback.
        bitsPackages.then {
            bitsApi.getBitsBalance(channelId)
        }.exponentialBackoff(maxRetries = 2)
            .async()
            .subscribe({ successCallback(it) }) {
                crashReporterUtil.logTaggedNonFatalException(LogTag.BITS_IAP_MANAGER, it, R.string.error_fetching_bits_balance_and_products)
                errorCallback(it)
            }
            .addTo(disposables)
    }

    /**
     * Returns the cheapest cached bundle with at least minBitsAmount bits, or null. Example:
     * bundles of 100 bits for 1.40 and 500 bits for 7.00 with minBitsAmount 300: sorting by price
     * gives 100 then 500, and 100 fails the check, so the 500 bundle is returned.
     */
    fun getMinBundleForAmount(minBitsAmount: Int) = bitsBundleCache.getIapBundleList()
        .sortedBy { it.getPrice() }
        .firstOrNull { it.bitsAmount >= minBitsAmount }

    /**
     * Returns the first promo bundle in cached catalog order, or null when the cache has none.
     */
    fun getPromotion(): IapBundleModel? {
        return bitsBundleCache.getIapBundleList().firstOrNull { it.isPromo }
    }

    /**
     * The purchase row must exist before checkout, because verification later finds it by SKU. If
     * the insert fails, the billing flow is never launched; onErrorEnteringCheckout is called and
     * the error is logged.
     */
    fun purchase(
        activity: Activity,
        iapBundleModel: IapBundleModel,
        channelId: Int,
        onErrorEnteringCheckout: () -> Unit
    ) {
        val skuDetails = iapBundleModel.skuDetails
        // The channel id is stored as a string; handlePurchase parses it back with toInt for
        // tracking.
        val purchaseEntity = BitsPurchaseEntity(
            skuDetails.sku,
            iapBundleModel.bitsAmount,
            skuDetails.getNormalizedPrice(),
            skuDetails.price,
            skuDetails.priceCurrencyCode,
            iapBundleModel.product.offerId,
            channelId.toString()
        )
        bitsPurchaseDao.insertPurchase(purchaseEntity)
            .toSingleDefault(purchaseEntity)
            .async()
            .flatMap {
                // Runs only after the insert succeeded, so checkout is tracked just for launches
                // that actually happen.
                purchaseTracker.trackPurchaseCheckoutShown(
                    iapBundleModel.toCommerceProductTrackingData(),
                    CommerceProductType.Bits,
                )
                billingClient.launchBillingFlow(
                    activity,
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                )
            }
            .subscribe({
                // Only an Error response calls onErrorEnteringCheckout; the outcome of a purchase
                // arrives later through purchase updates and verification.
                if (it != RxBillingClient.PurchaseResponse.Success && it is RxBillingClient.PurchaseResponse.Error) {
                    // dismiss the loading spinner and show an error toast
                    onErrorEnteringCheckout()
                }
            }) {
                // dismiss the loading spinner and show an error toast
                onErrorEnteringCheckout()
                crashReporterUtil.logTaggedNonFatalException(
                    LogTag.BITS_IAP_MANAGER,
                    it,
                    R.string.error_insert_purchase_or_launch_billing_flow
                )
            }
            .addTo(disposables)
    }

    /**
     * Returns the billing client's stream as is; subscribing is left to the caller.
     */
    fun observeGooglePlayPurchaseUpdates(): Observable<RxBillingClient.PurchasesUpdate> {
        return billingClient.purchasesUpdatedObservable
    }

    fun addPurchaseCallback(callback: PurchaseCallback) {
        callbacks.add(callback)
    }

    fun removePurchaseCallback(callback: PurchaseCallback) {
        // A single remove drops the callback, since the set holds it at most once.
        callbacks.remove(callback)
    }

    /**
     * Later dispatches reach no callbacks, in-flight fetches and purchase launches are disposed
     * before their callbacks run, and the next catalog request goes to the network.
     */
    fun cleanup() {
        callbacks.clear()
        disposables.clear()
        bitsBundleCache.clear()
    }

    /**
     * Serves the cache unless it is empty or invalidate is set. Otherwise it fetches the server
     * catalog, keeps PURCHASABLE products, joins them with SKU details, filters and re-sorts them,
     * and caches the result.
     */
    private fun fetchProductsAndSkuDetails(invalidate: Boolean): Single<List<BitsBundleModel>> {
        return if (bitsBundleCache.isInitialized && !invalidate) {
            Single.just(bitsBundleCache.getBundleList())
        } else {
            bitsApi.getBitsBundleCatalog(chevronBitsExperiment.isInChevronBitsExperiment())
                .then { (products) ->
                    val sortedBitsCatalog = products
                        .filter { product -> product.productType == BitsProductModel.ProductType.PURCHASABLE }
                    // Sorting uses each product's index in the unfiltered server list. Example:
                    // products A, B, C with SKU details returned as C then A give A (index 0)
                    // before C (index 2).
                    mergeProductsWithSkuDetails(sortedBitsCatalog).flatMap {
                        // only include products with matching sku details whose bits product id
                        // is not disabled by the experiment and whose currency is allowed,
                        // kept in the catalog's order
                        Single.just<List<BitsBundleModel>>(
                            it.filter { iapBundleModel ->
                                isProductOnExperiment(iapBundleModel.product.id) &&
                                    isAllowedCurrency(
                                        iapBundleModel.currency,
                                        iapBundleModel.product.restrictedToCurrencies
                                    )
                            }.sortedBy { iapBundleModel: IapBundleModel ->
                                val index = products.indexOf(iapBundleModel.product)
                                index
                            }
                        )
                    }
                }.doOnSuccess { bitsBundleCache.cache(it) }
        }
    }

    /**
     * Maps product id to product and requests SKU details for those ids. Only details whose sku
     * matches a known id become bundles; products with no details are dropped. With duplicate ids,
     * associateBy keeps the last product.
     */
    private fun mergeProductsWithSkuDetails(products: List<BitsProductModel>): Single<List<IapBundleModel>> {
        val bitsPackagesMap = products.associateBy { it.id }

        return fetchSkuDetails(bitsPackagesMap.keys.toList())
            .then { Single.just(it.values.mapNotNull { details -> bitsPackagesMap[details.sku]?.let { IapBundleModel(it, details) } }) }
    }

    /**
     * Queries in-app (INAPP) SKUs, which is the type the bits products are looked up under.
     */
    private fun fetchSkuDetails(bitsProductIds: List<String>): Single<Map<String, SkuDetails>> {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(bitsProductIds)
            .build()

        return billingClient.fetchSkuDetails(params)
    }

    /**
     * True unless the experiment lists this product id as disabled.
     */
    private fun isProductOnExperiment(productId: String): Boolean {
        return !lowerBitsSkuExperiment.getDisabledBitsProductIds().contains(productId)
    }

    /**
     * An empty list means no restriction. Otherwise the code must match an entry in its upper- or
     * lower-case form: "usd" matches ["USD"], but "USD" does not match ["Usd"].
     */
    private fun isAllowedCurrency(currencyCode: String, restrictedToCurrencies: List<String>): Boolean {
        if (restrictedToCurrencies.isNotEmpty()) {
            if (!restrictedToCurrencies.contains(currencyCode.uppercase(Locale.ENGLISH)) && !restrictedToCurrencies.contains(currencyCode.lowercase(
                    Locale.ENGLISH))) {
                return false
            }
        }
        return true
    }

    /**
     * Checks for a missing order id first, then for a blank SKU, before looking up the stored row.
     * A NoSuchElementException anywhere in the lookup chain becomes PurchaseNotFound; other errors
     * propagate to the presenter.
     */
    private fun attemptPurchaseVerification(
        purchase: Purchase,
        skuDetails: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        val sku: String? = purchase.purchaseSku
        val orderId = purchase.orderId
        return when {
            orderId == null -> trackNoOrderIdPurchaseVerification()
            sku.isNullOrBlank() -> trackEmptyPurchaseVerification(orderId)
            else -> {
                bitsPurchaseDao.getPurchaseBySku(sku)
                    .flatMapSingle { handlePurchase(purchase, orderId, it, skuDetails) }
                        // move to an IO thread before deleting the processed purchase from the database
                        .observeOn(Schedulers.io())
                        .flatMap {
                            // A terminal status deletes the row so the purchase is not verified
                            // again; a non-terminal status keeps it for a later attempt.
                            if (it.isTerminal()) {
                                bitsPurchaseDao.deletePurchaseBySku(sku).toSingleDefault(it)
                            } else {
                                Single.just(it)
                            }
                        }.onErrorResumeNext {
                            if (it is NoSuchElementException) {
                                Single.just(PurchaseVerificationStatus.PurchaseNotFound())
                            } else {
                                Single.error(it)
                            }
                        }
            }
        }
    }

    /**
     * A blank SKU cannot be matched to a stored row, so start and failure are tracked together and
     * a FatalError is returned.
     */
    private fun trackEmptyPurchaseVerification(orderId: String): Single<PurchaseVerificationStatus> {
        val product = CommerceProductType.Bits
        val error = PurchaseVerificationErrorReason.EmptyPurchaseError
        purchaseTracker.trackValidationStartAndFailure(
            product,
            orderId,
            null,
            error
        )
        return Single.just(
            PurchaseVerificationStatus.FatalError(
                ProductType.Bits,
                error
            )
        )
    }

    /**
     * Without an order id, tracking uses the literal "null" as its order id and the result is a
     * NonFatalError, not a FatalError.
     */
    private fun trackNoOrderIdPurchaseVerification(): Single<PurchaseVerificationStatus> {
        val orderId = "null"
        val product = CommerceProductType.Bits
        val error = PurchaseVerificationErrorReason.NullOrderIdError
        purchaseTracker.trackValidationStartAndFailure(
            product,
            orderId,
            null,
            error
        )
        return Single.just(
            PurchaseVerificationStatus.NonFatalError(
                ProductType.Bits,
                error
            )
        )
    }

    /**
     * Starts validation tracking with the store's price data and the row's bits amount, then runs
     * the processor. Its payment lambdas and each status it returns are mapped to callbacks and
     * tracking events.
     */
    private fun handlePurchase(
        originalPurchase: Purchase,
        orderId: String,
        item: BitsPurchaseEntity,
        skuDetails: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        // Start purchase verification tracking
        val purchaseValidationTrackingData = CommercePurchaseValidationTrackingData(
            orderId,
            CommerceProductTrackingData(
                productId = skuDetails.sku,
                quantity = item.bitsAmount,
                currencyCode = skuDetails.priceCurrencyCode,
                rawPrice = skuDetails.priceAmountMicros.toString(),
                normalizedPrice = skuDetails.getNormalizedPrice(),
                displayPrice = skuDetails.price
            )
        )
        // The row's channel id was written from an Int in purchase, so it parses back; a row
        // without one is tracked with a null channel.
        purchaseTracker.startValidationTracking(
            purchaseValidationTrackingData,
            item.channelId?.toInt(),
            CommerceProductType.Bits
        )

        // Process the purchase
        return purchaseProcessor.processPurchase(
            originalPurchase,
            item,
            skuDetails,
            {
                dispatchOnProcessAndroidPaymentSuccess(item.bitsAmount)
            },
            {
                dispatchOnProcessAndroidPaymentError()
            }
        )
            .doOnSubscribe { dispatchOnPurchaseVerificationStarted() }
            .doOnSuccess { status ->
                when (status) {
                    is PurchaseVerificationStatus.Fulfilled -> {
                        // Only a Fulfilled status notifies callbacks of success and tracks
                        // ValidationSuccess.
                        dispatchOnPurchaseVerificationCompleted(item)
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationSuccess,
                            CommerceProductType.Bits,
                            channelId = item.channelId?.toInt()
                        )
                    }
                    is PurchaseVerificationStatus.FatalError -> {
                        dispatchOnPurchaseVerificationFailed(item)
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationFailure(status.errorReason),
                            CommerceProductType.Bits,
                            channelId = item.channelId?.toInt()
                        )
                    }
                    is PurchaseVerificationStatus.NonFatalError -> {
                        // A NonFatalError is tracked but sent to no callback, so the UI hears of
                        // no failure.
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationFailure(status.errorReason),
                            CommerceProductType.Bits,
                            channelId = item.channelId?.toInt()
                        )
                    }
                    else -> Unit
                }
            }
            .doOnError {
                // Reports the failure to callbacks and tracks it as UnknownError with the
                // exception message; the error still propagates to attemptPurchaseVerification.
                dispatchOnPurchaseVerificationFailed(item)
                purchaseTracker.trackValidationEvent(
                    CommercePurchaseEventType.Validation.ValidationFailure(PurchaseVerificationErrorReason.UnknownError(it.message)),
                    CommerceProductType.Bits,
                    channelId = item.channelId?.toInt()
                )
            }
    }

    /**
     * Each dispatcher posts its loop to the main thread and returns at once, so it reaches the
     * callbacks registered when the loop runs, not when it was scheduled.
     */
    private fun dispatchOnProcessAndroidPaymentSuccess(bitsAmount: Int) {
        AndroidSchedulers.mainThread().scheduleDirect {
            for (callback in callbacks) {
                callback.onProcessAndroidPaymentSuccess(bitsAmount)
            }
        }
    }

    private fun dispatchOnProcessAndroidPaymentError() {
        AndroidSchedulers.mainThread().scheduleDirect {
            for (callback in callbacks) {
                callback.onProcessAndroidPaymentError()
            }
        }
    }

    private fun dispatchOnPurchaseVerificationStarted() {
        AndroidSchedulers.mainThread().scheduleDirect {
            for (callback in callbacks) {
                callback.onPurchaseVerificationStarted()
            }
        }
    }

    private fun dispatchOnPurchaseVerificationCompleted(item: BitsPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            for (callback in callbacks) {
                callback.onPurchaseVerificationCompleted(item.priceString, item.bitsAmount)
            }
        }
    }

    private fun dispatchOnPurchaseVerificationFailed(item: BitsPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            for (callback in callbacks) {
                callback.onPurchaseVerificationFailed(item.priceString, item.bitsAmount)
            }
        }
    }

    companion object
}
