/*
 * Buys gift subscriptions through Google Play billing and later checks the resulting purchases.
 * purchase() resolves a purchasable offer, fetches its SkuDetails, stores a pending purchase row
 * keyed by SKU, records checkout tracking and then launches the billing flow. When the
 * verification presenter calls the registered verifier with a Play Purchase, the stored row is
 * looked up by SKU and verified through the chevron processor. UI events go out on
 * eventDispatcher, and the row is deleted once a terminal status comes back. The latest
 * ProductTrackingModel pushed by purchase() is combined with the empty-order and no-order-id
 * signals so that analytics can name the product and channel.
 */
package tv.twitch.android.shared.subscriptions.purchasers

import android.annotation.SuppressLint
import android.app.Activity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.app.core.GooglePlayServicesHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.models.commerce.SkuData
import tv.twitch.android.models.commerce.SkuPrice
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.getLoggingMessage
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.purchase.IPurchaseVerifier
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.toCommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.CommercePurchaseValidationTrackingData
import tv.twitch.android.shared.subscriptions.ProductTrackingModel
import tv.twitch.android.shared.subscriptions.db.GiftSubscriptionPurchaseDao
import tv.twitch.android.shared.subscriptions.db.GiftSubscriptionPurchaseEntity
import tv.twitch.android.shared.subscriptions.gift.GiftPurchaseChevronProcessor
import tv.twitch.android.shared.subscriptions.offer.IneligibleOfferException
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftType

/**
 * Singleton scope gives one instance per injector component, so the verifier registration and the
 * two analytics subscriptions in init are set up only once for that scope.
 */
@Singleton
class GiftSubscriptionPurchaser @Inject constructor(
    private val billingClient: RxBillingClient,
    private val eventDispatcher: EventDispatcher<GiftSubscriptionPurchaseEvent>,
    private val giftSubscriptionDao: GiftSubscriptionPurchaseDao,
    private val purchaseTracker: CommercePurchaseTracker,
    private val googlePlayServicesHelper: GooglePlayServicesHelper,
    private val giftPurchaseChevronProcessor: GiftPurchaseChevronProcessor,
    private val googleProductParserHelper: GoogleProductParserHelper,
    private val latestPurchaseTrackingModelDispatcher: EventDispatcher<ProductTrackingModel>,
    private val trackEmptyOrderForOrderIdDispatcher: EventDispatcher<String>,
    private val trackValidationForNoOrderIdDispatcher: EventDispatcher<Unit>,
    purchaseVerificationPresenter: PurchaseVerificationPresenter
) {

    /**
     * Forwards the presenter's verify calls to attemptPurchaseVerification. It is declared above
     * init because Kotlin runs property initializers and init blocks in textual order, and it must
     * already exist when init registers it.
     */
    private val purchaseVerifier = object : IPurchaseVerifier {
        override fun verify(
            purchase: Purchase,
            skuDetails: SkuDetails
        ): Single<PurchaseVerificationStatus> =
            attemptPurchaseVerification(
                purchase = purchase,
                details = skuDetails
            )
    }

    /**
     * The two subscriptions started here are never stored or disposed, so they stay active for as
     * long as their dispatchers emit.
     */
    init {
        purchaseVerificationPresenter.registerVerifier(verifier = purchaseVerifier)
        observeValidationTrackingForEmptyOrder()
        observeValidationTrackingForNoOrderId()
    }

    /**
     * Events are delivered on the Android main thread so that subscribers can update views
     * directly.
     */
    val purchaseEventObserver: Flowable<GiftSubscriptionPurchaseEvent> =
        eventDispatcher
            .eventObserver()
            .observeOn(AndroidSchedulers.mainThread())

    fun isAvailable() = googlePlayServicesHelper.arePlayServicesAvailable()

    /**
     * Runs offer resolution, SKU lookup, DAO insert, checkout tracking and billing launch in
     * sequence. Any failure along the chain becomes an Error response rather than an error signal,
     * so subscribers only ever receive onSuccess.
     */
    fun purchase(
        activity: Activity,
        giftProduct: GiftProductModel,
        giftOffer: Offer.Gift,
        isAnonymous: Boolean
    ): Single<SubscriptionPurchaseResponse> = giftPurchaseChevronProcessor
        .fetchPurchasableOffer(
            giftProductModel = giftProduct,
            displayOffer = giftOffer
        )
        .flatMap { purchasableOffer ->
            fetchSkuDetails(
                giftProduct = giftProduct,
                purchasableOffer = purchasableOffer
            )
        }
        .observeOn(Schedulers.io())
        .flatMap { skuDetails ->
            purchaseTracker.updatePurchaseDetails(
                productType = CommerceProductType.fromGiftType(giftOffer.giftType),
                skuDetails = skuDetails
            )

            // Records which product and channel is being bought, so a later empty-order or
            // missing-order-id verification can be attributed to it by the init-time observers.
            latestPurchaseTrackingModelDispatcher.pushEvent(
                ProductTrackingModel(
                    productType = CommerceProductType.fromGiftType(giftOffer.giftType),
                    channelId = giftProduct.channelId
                )
            )

            // The entity takes its sku from the fetched SkuDetails. When a promotion overrides the
            // SKU, that promotion SKU is stored, which is the key that attemptPurchaseVerification
            // later looks up.
            val purchaseData = parsePurchaseEntity(
                giftProduct = giftProduct,
                gift = giftOffer,
                details = skuDetails,
                isAnonymous = isAnonymous
            )

            // The insert must complete before the billing flow starts, so the row already exists
            // when verification arrives. toSingleDefault then passes the same SkuDetails on down
            // the chain.
            return@flatMap giftSubscriptionDao
                .insertPurchase(purchaseData)
                .toSingleDefault(skuDetails)
        }
        .flatMap { skuDetails ->

            purchaseTracker.trackPurchaseCheckoutShown(
                productData = skuDetails.toCommerceProductTrackingData(
                    productId = giftProduct.productId,
                    extra1 = giftOffer.quantity
                ),
                productType = CommerceProductType.fromGiftType(giftOffer.giftType)
            )

            // The Single returned by purchase() carries the mapped launch response from
            // launchBillingFlow.
            return@flatMap launchBillingFlow(
                activity = activity,
                details = skuDetails
            )
        }
        .onErrorReturn { throwable ->
            when {
                // For any other throwable the description is its localizedMessage, which can be
                // null.
                throwable is IneligibleOfferException -> SubscriptionPurchaseResponse.Error.Ineligible
                else -> SubscriptionPurchaseResponse.Error.UnexpectedError(
                    description = throwable.localizedMessage
                )
            }
        }

    fun observeGooglePlayPurchaseUpdates(): Observable<RxBillingClient.PurchasesUpdate> =
        billingClient.purchasesUpdatedObservable

    /**
     * Resolves the single SkuDetails to charge for. A missing entry in the returned map throws
     * IllegalStateException, which purchase() turns into UnexpectedError.
     */
    private fun fetchSkuDetails(
        giftProduct: GiftProductModel,
        purchasableOffer: Offer.Gift
    ): Single<SkuDetails> {
        // A promotion's third-party SKU takes precedence. For example, with
        // promotionOffer.thirdPartySku set to "promo" and an offer sku of "gift1", only "promo" is
        // fetched.
        val skuToFetch = giftProduct.promotionOffer?.thirdPartySku ?: purchasableOffer.sku

        // Gifts are queried as INAPP products, not as subscriptions.
        return SkuDetailsParams
            .newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(listOf(skuToFetch))
            .build()
            .let { billingClient.fetchSkuDetails(params = it) }
            .map { skuMap ->
                skuMap[skuToFetch] ?: throw IllegalStateException(
                    "Failed to fetch SkuDetails for sku: $skuToFetch"
                )
            }
    }

    private fun launchBillingFlow(
        activity: Activity,
        details: SkuDetails
    ): Single<SubscriptionPurchaseResponse> = BillingFlowParams
        .newBuilder()
        .setSkuDetails(details)
        .build()
        .let { billingClient.launchBillingFlow(activity = activity, params = it) }
        .flatMap { response ->
            val result = when (response) {
                // Both launch outcomes map one-to-one onto purchase responses. An Error carries a
                // logging message built from the billing response code.
                RxBillingClient.PurchaseResponse.Success -> SubscriptionPurchaseResponse.Success
                is RxBillingClient.PurchaseResponse.Error -> SubscriptionPurchaseResponse
                    .Error.UnexpectedError(
                        description = response.billingResponse.getLoggingMessage(
                            customMessage = "Failed to launch billing flow"
                        )
                    )
            }
            // Wrapping the result in Single.just inside flatMap behaves like a plain map.
            Single.just(result)
        }

    /**
     * Returns true only when Play Services are available and at least one community gift offer is
     * Eligible. An empty offer list gives false. The return inside the inline forEach exits the
     * whole function on the first eligible offer.
     */
    fun isEligibleForCommunityGiftPurchase(product: SubscriptionProductModel): Boolean {
        if (!isAvailable()) return false

        product
            .communityGiftOffers
            .takeIf(List<Offer.Gift>::isNotEmpty)
            ?.forEach { offer ->
                if (offer.eligibility == OfferEligibility.Eligible) return true
            }

        return false
    }

    /**
     * Fetches display prices for every gift SKU in one request and returns them keyed by SKU. SKUs
     * that Play does not return are simply absent from the map.
     */
    fun getSkuData(giftProducts: List<GiftProductModel>): Single<Map<String, SkuData>> {
        // Each product contributes all of its offer SKUs plus its promotion SKU, and null SKUs are
        // removed. For example, two products with one offer each, one of them with a promotion,
        // give three SKUs. Duplicates are kept.
        val skus = giftProducts.flatMap { product ->
            val giftSkus = product.giftOffers.map { it.sku }
            giftSkus.plus(product.promotionOffer?.thirdPartySku)
        }.filterNotNull()

        // An empty list fails early instead of sending an empty query to the billing client.
        if (skus.isEmpty()) {
            return Single.error(IllegalArgumentException("Gift offer does not have sku"))
        }

        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(skus)
            .build()

        return billingClient.fetchSkuDetails(params)
            .flatMap { skuMap ->
                val skuMapToDataSkuMap = skuMap.mapValues { entry ->
                    val price = entry.value.price
                    // Play reports prices in micros, so a price of 4.99 arrives here as 4990000.
                    val priceMicros = entry.value.priceAmountMicros
                    // The normalized price comes from the getNormalizedPrice extension and is
                    // stored alongside the display and raw prices.
                    val monthlyPrice = entry.value.getNormalizedPrice()
                    val priceCurrencyCode = entry.value.priceCurrencyCode
                    val subscriptionPeriod = entry.value.subscriptionPeriod

                    val skuPrice = SkuPrice(
                        displayPrice = price,
                        rawPrice = priceMicros,
                        normalizedPrice = monthlyPrice,
                        currencyCode = priceCurrencyCode
                    )

                    SkuData(
                        skuPrice = skuPrice,
                        interval = googleProductParserHelper.parseSubscriptionPeriod(subscriptionPeriod)
                    )
                }

                return@flatMap Single.just(skuMapToDataSkuMap)
            }
    }

    /**
     * Chooses a verification path from the purchase fields. A null orderId is checked first and
     * gives a non-fatal status. A non-blank SKU is looked up and verified. Otherwise the purchase
     * is treated as empty and gets a fatal status.
     */
    private fun attemptPurchaseVerification(
        purchase: Purchase,
        details: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        val sku = purchase.purchaseSku
        val orderId = purchase.orderId

        return when {
            orderId == null -> trackNoOrderIdPurchaseVerification()
            // getPurchaseBySku returns a Maybe, so an empty lookup surfaces from flatMapSingle as
            // NoSuchElementException. That exception is turned into PurchaseNotFound below, while
            // every other error propagates.
            !sku.isNullOrBlank() ->
                giftSubscriptionDao
                    .getPurchaseBySku(sku = sku)
                    .flatMapSingle { giftPurchase ->
                        verifyPurchase(
                            purchase = purchase,
                            orderId = orderId,
                            giftPurchase = giftPurchase,
                            details = details
                        )
                    }
                    .observeOn(Schedulers.io())
                    .flatMap { verificationStatus ->
                        when {
                            // A terminal status removes the stored row, so the SKU is not verified
                            // again. A non-terminal status keeps the row, so a later verify call
                            // for the same SKU can still find it.
                            verificationStatus.isTerminal() ->
                                giftSubscriptionDao
                                    .deletePurchaseBySku(sku = sku)
                                    .toSingleDefault(verificationStatus)
                            else -> Single.just(verificationStatus)
                        }
                    }
                    .onErrorResumeNext { throwable ->
                        when (throwable) {
                            is NoSuchElementException -> Single.just(
                                PurchaseVerificationStatus.PurchaseNotFound()
                            )
                            else -> Single.error(throwable)
                        }
                    }
            else -> trackEmptyPurchaseVerification(orderId)
        }
    }

    /**
     * Treated as fatal because there is no SKU to match a stored purchase. The orderId is
     * forwarded so the init-time observer can log it against the latest tracked product.
     */
    private fun trackEmptyPurchaseVerification(orderId: String): Single<PurchaseVerificationStatus> {
        trackEmptyOrderForOrderIdDispatcher.pushEvent(orderId)
        return Single.just(
            PurchaseVerificationStatus.FatalError(
                productType = ProductType.GiftSubscription,
                errorReason = PurchaseVerificationErrorReason.EmptyPurchaseError
            )
        )
    }

    /**
     * Only signals the observer without a payload. The status is non-fatal, unlike the empty-SKU
     * case.
     */
    private fun trackNoOrderIdPurchaseVerification(): Single<PurchaseVerificationStatus> {
        trackValidationForNoOrderIdDispatcher.pushEvent(Unit)
        return Single.just(
            PurchaseVerificationStatus.NonFatalError(
                productType = ProductType.GiftSubscription,
                errorReason = PurchaseVerificationErrorReason.NullOrderIdError
            )
        )
    }

    private fun verifyPurchase(
        purchase: Purchase,
        orderId: String,
        giftPurchase: GiftSubscriptionPurchaseEntity,
        details: SkuDetails,
    ): Single<PurchaseVerificationStatus> {
        // valueOf and toInt throw synchronously if the stored strings do not parse. Inside
        // flatMapSingle this becomes an error that is not a NoSuchElementException, so it is
        // passed on to the caller rather than mapped to PurchaseNotFound.
        val giftType = GiftType.valueOf(giftPurchase.giftType)
        val channelId = giftPurchase.channelId.toInt()
        val productType = CommerceProductType.fromGiftType(giftType)

        // Validation tracking starts before the verification Single is subscribed. A stored
        // quantity of null is reported as 1, and the raw price is sent as its micros string.
        purchaseTracker.startValidationTracking(
            validationData = CommercePurchaseValidationTrackingData(
                transactionId = orderId,
                productData = CommerceProductTrackingData(
                    productId = details.sku,
                    quantity = giftPurchase.quantity ?: 1,
                    currencyCode = details.priceCurrencyCode,
                    rawPrice = details.priceAmountMicros.toString(),
                    normalizedPrice = details.getNormalizedPrice(),
                    displayPrice = details.price
                )
            ),
            channelId = channelId,
            productType = productType
        )

        // The chevron processor performs the actual verification. Its callbacks push payment
        // success or error events as soon as payment processing finishes, separately from the
        // final status.
        return giftPurchaseChevronProcessor.verifyPurchase(
            purchase = purchase,
            giftPurchase = giftPurchase,
            skuDetails = details,
            onProcessAndroidPaymentSuccess = {
                eventDispatcher.pushEvent(
                    GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentSuccess(
                        productType = CommerceProductType.fromGiftType(giftType),
                        channelDisplayName = giftPurchase.channelDisplayName,
                        quantity = giftPurchase.quantity
                    )
                )
            },
            onProcessAndroidPaymentError = {
                eventDispatcher.pushEvent(GiftSubscriptionPurchaseEvent.OnProcessAndroidPaymentError)
            }
        )
            .doOnSubscribe {
                // Pushed at subscription time, so the UI sees the start before any result or
                // failure event.
                eventDispatcher.pushEvent(GiftSubscriptionPurchaseEvent.OnVerificationStarted)
            }
            .doOnSuccess { status ->
                when (status) {
                    is PurchaseVerificationStatus.Fulfilled -> {
                        // A fulfilled purchase notifies the UI with the gift details and then
                        // records a validation success.
                        eventDispatcher.pushEvent(
                            GiftSubscriptionPurchaseEvent.OnVerificationCompleted(
                                giftType = giftType,
                                quantity = giftPurchase.quantity,
                                recipientDisplayName = giftPurchase.recipientDisplayName,
                            )
                        )
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationSuccess,
                            productType = productType,
                            channelId = channelId
                        )
                    }
                    is PurchaseVerificationStatus.FatalError -> {
                        // A fatal error notifies the UI of failure and records the failure reason.
                        eventDispatcher.pushEvent(
                            GiftSubscriptionPurchaseEvent.OnVerificationFailed
                        )
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationFailure(status.errorReason),
                            productType = productType,
                            channelId = channelId,
                        )
                    }
                    is PurchaseVerificationStatus.NonFatalError -> {
                        // A non-fatal error is only tracked, and no UI event is pushed. Any other
                        // status is ignored entirely.
                        purchaseTracker.trackValidationEvent(
                            CommercePurchaseEventType.Validation.ValidationFailure(status.errorReason),
                            productType = productType,
                            channelId = channelId,
                        )
                    }
                    else -> { /* Other verification states need no handling here */ }
                }
            }
            .doOnError { error ->
                eventDispatcher.pushEvent(GiftSubscriptionPurchaseEvent.OnVerificationFailed)
                // Errors are reported as UnknownError with the throwable's message and then still
                // propagate to the caller, because doOnError does not consume them.
                purchaseTracker.trackValidationEvent(
                    eventType = CommercePurchaseEventType.Validation.ValidationFailure(
                        errorReason = PurchaseVerificationErrorReason.UnknownError(error.message)
                    ),
                    productType = productType,
                    channelId = channelId,
                )
            }
    }

    /**
     * Captures everything needed to verify and describe the gift later, since verification only
     * receives the Play Purchase and SkuDetails.
     */
    private fun parsePurchaseEntity(
        giftProduct: GiftProductModel,
        gift: Offer.Gift,
        details: SkuDetails,
        isAnonymous: Boolean
    ) = GiftSubscriptionPurchaseEntity(
        sku = details.sku,
        productId = giftProduct.productId,
        offerId = gift.offerId,
        giftType = gift.giftType.name,
        quantity = gift.quantity,
        channelId = giftProduct.channelId,
        channelDisplayName = giftProduct.channelDisplayName,
        recipientId = giftProduct.recipientId,
        recipientDisplayName = giftProduct.recipientDisplayName,
        priceNormalized = details.getNormalizedPrice(),
        priceCurrencyCode = details.priceCurrencyCode,
        isAnonymous = isAnonymous,
    )

    /**
     * The result of subscribe is deliberately not kept, which is why the CheckResult lint warning
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun observeValidationTrackingForEmptyOrder() {
        // withLatestFrom drops any orderId that arrives before a tracking model has been pushed. A
        // channelId that is not numeric, such as "abc", makes toIntOrNull return null, so nothing
        // is tracked.
        trackEmptyOrderForOrderIdDispatcher.eventObserver()
            .withLatestFrom(latestPurchaseTrackingModelDispatcher.eventObserver()) { orderId: String, productModel: ProductTrackingModel ->
                orderId to productModel
            }
            .subscribe { (orderId: String, productModel) ->
                productModel.channelId.toIntOrNull()?.let { channelId: Int ->
                    purchaseTracker.trackValidationStartAndFailure(
                        productType = productModel.productType,
                        orderId = orderId,
                        channelId = channelId,
                        validationFailureReason = PurchaseVerificationErrorReason.EmptyPurchaseError
                    )
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun observeValidationTrackingForNoOrderId() {
        // Works the same way as the empty-order observer, but since there is no real order id, the
        // literal text "null" is sent as the orderId.
        trackValidationForNoOrderIdDispatcher.eventObserver()
            .withLatestFrom(latestPurchaseTrackingModelDispatcher.eventObserver()) { _: Unit, productModel: ProductTrackingModel ->
                productModel
            }
            .subscribe { productModel: ProductTrackingModel ->
                productModel.channelId.toIntOrNull()?.let { channelId: Int ->
                    purchaseTracker.trackValidationStartAndFailure(
                        productType = productModel.productType,
                        orderId = "null",
                        channelId = channelId,
                        validationFailureReason = PurchaseVerificationErrorReason.NullOrderIdError
                    )
                }
            }
    }
}
