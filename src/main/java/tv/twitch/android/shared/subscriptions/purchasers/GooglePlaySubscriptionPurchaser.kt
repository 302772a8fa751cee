/*
 * Runs subscription purchases and cancellations through Google Play Billing, the subscription API
 * and a local purchase table, and reports progress to trackers and registered listeners. A
 * purchase first resolves a purchasable offer, fetches its SkuDetails, stores a
 * SubscriptionPurchaseEntity keyed by sku, then launches the billing flow. Verification later
 * pairs the Play Purchase with that stored row by sku, runs the purchase processor, and deletes
 * the row once the status is terminal. The constructor's init block wires three long-lived pieces:
 * the verifier handed to the verification presenter, tracking of every Play purchase update, and
 * an observer that pairs empty-order events with the latest product tracking model. Listener
 * callbacks are always posted to the Android main thread.
 */
package tv.twitch.android.shared.subscriptions.purchasers

import android.annotation.SuppressLint
import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.app.core.Device
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.models.commerce.SkuData
import tv.twitch.android.models.commerce.SkuPrice
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.models.getLoggingMessage
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.purchase.IPurchaseVerifier
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommercePurchaseValidationTrackingData
import tv.twitch.android.shared.subscriptions.ProductTrackingModel
import tv.twitch.android.shared.subscriptions.SubscriptionTracker
import tv.twitch.android.shared.subscriptions.db.SubscriptionPurchaseDao
import tv.twitch.android.shared.subscriptions.db.SubscriptionPurchaseEntity
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPurchaseChevronProcessor
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.offer.IneligibleOfferException
import tv.twitch.android.shared.subscriptions.pub.IGooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.toCommerceProductTrackingData
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * This class is able to respond to user intents to purchase or cancel subscriptions.
 * It operates by interacting with modern channel APIs and the Google Play Store Billing api.
 *
 * It can track activity in the google play purchase flow/store.
 */
@Singleton
class GooglePlaySubscriptionPurchaser @Inject constructor(
    private val experimentHelper: ExperimentHelperImpl,
    internal val billingClient: RxBillingClient,
    private val subscriptionApi: SubscriptionApi,
    private val tracker: SubscriptionTracker,
    private val twitchAccountManager: TwitchAccountManager,
    private val purchaseDao: SubscriptionPurchaseDao,
    internal val purchaseTracker: CommercePurchaseTracker,
    private val device: Device,
    private val purchaseProcessor: SubscriptionPurchaseChevronProcessor,
    private val googleProductParserHelper: GoogleProductParserHelper,
    purchaseVerificationPresenter: PurchaseVerificationPresenter,
    internal val latestPurchaseTrackingModelDispatcher: EventDispatcher<ProductTrackingModel>,
    private val trackEmptyOrderForOrderIdDispatcher: EventDispatcher<String>
) : IGooglePlaySubscriptionPurchaser {
    /**
     * Optional override of the Google IAP subscriptions experiment.
     * When it holds a value, that value is used instead of the experiment's.
     */
    private val googleIapSubsOverrideAtomicReference = AtomicReference<Boolean>()

    /**
     * Set view over a ConcurrentHashMap, so listeners can be added or removed while a dispatch is
     * iterating without a ConcurrentModificationException; adding the same listener twice keeps a
     * single entry.
     */
    private val listeners = Collections.newSetFromMap(ConcurrentHashMap<SubscriptionUpdateListener, Boolean>())

    /**
     * Adapter handed to the verification presenter; every verify call goes to
     * attemptPurchaseVerification with the Play purchase and its details.
     */
    private val purchaseVerifier = object : IPurchaseVerifier {
        override fun verify(purchase: Purchase, skuDetails: SkuDetails): Single<PurchaseVerificationStatus> {
            return attemptPurchaseVerification(purchase, skuDetails)
        }
    }

    /**
     * Runs once per instance, and the class is a singleton, so the purchase-update subscription
     * and the empty-order observer live as long as the object.
     */
    init {
        // Registering here means verification requests can reach this class before any purchase
        // call is made.
        purchaseVerificationPresenter.registerVerifier(purchaseVerifier)

        // Every purchase update from the billing client is fed to trackPurchaseUpdate, whichever
        // screen started the flow.
        billingClient.purchasesUpdatedObservable
            .safeSubscribe { trackPurchaseUpdate(it) }

        // Must be set up after the dispatchers exist; it combines the empty-order dispatcher with
        // the latest tracking model dispatcher.
        observeValidationTrackingForEmptyOrder()
    }

    // Right now if we're on Amazon then we don't consider google iap available, even if the experiment
    // is enabled and the google play API is reporting available.
    override fun isAvailable(): Boolean =
        isExperimentEnabled() && billingClient.isAvailable() && !device.isAmazonDevice

    /**
     * Launches the GooglePlay billing flow to purchase [product].
     *
     * Offer listeners will be notified of a variety of Purchase related events. Any component wishing
     * to teardown or finish itself upon completion of a Purchase should observe the appropriate callback
     * and act accordingly.
     *
     * When this method returns SubscriptionPurchaseResponse.Error.Ineligible (Offer Ineligibility), then the
     * user is no longer eligible for purchase of that Offer. The UI should refresh to reflect this before
     * allowing the user to make another purchase attempt.
     *
     * @param product The product to be purchased
     *
     * @param model The selected offer, if any
     *
     * @return Single<SubscriptionPurchaseResponse> If the initiation of purchase flow succeeds, return SubscriptionPurchaseResponse.Success.
     */
    fun purchase(
        activity: Activity,
        product: SubscriptionProductViewModel,
        model: GoogleOfferModel<Offer.Subscription>?
    ): Single<SubscriptionPurchaseResponse> = purchaseProcessor
        .fetchPurchasableOffer(product, model)
        .flatMap { offer ->
            val sku = offer.sku
            // Only the chosen offer's sku is requested, so the returned map holds at most that one
            // key; a missing key throws IllegalStateException through error(), which onErrorReturn
            // below turns into UnexpectedError.
            fetchSkuDetails(listOf(sku)).map { skuDetailsMap ->
                skuDetailsMap[sku]
                    ?.let {
                        // Records the chosen SkuDetails with the purchase tracker before the
                        // entity is built and stored.
                        purchaseTracker.updatePurchaseDetails(CommerceProductType.Subscriptions, it)
                        // The row is written before the billing flow starts so that a later
                        // purchase update for this sku can be matched back to its channel, product
                        // and offer during verification.
                        SubscriptionPurchaseEntity(
                            sku = it.sku,
                            productId = product.model.id,
                            offerId = offer.offerId,
                            channelId = product.model.channelId.toString(),
                            channelDisplayName = product.model.channelDisplayName,
                            priceNormalized = it.getNormalizedPrice(),
                            priceCurrencyCode = it.priceCurrencyCode
                        )
                    }
                    ?: error("Failed to fetch SkuDetails for purchase sku: $sku")
            }
        }
        .observeOn(Schedulers.io())
        .flatMap { purchaseEntity ->
            purchaseDao
                .insertPurchase(purchaseEntity)
                .toSingleDefault(purchaseEntity)
        }
        .flatMap {
            // Hands over to the private overload, which fetches the SkuDetails again by the stored
            // sku and launches the billing flow; chargeIntervalMonth is null when no offer model
            // was given.
            purchase(
                activity = activity,
                newSku = it.sku,
                channelId = it.channelId,
                productId = product.model.id,
                chargeIntervalMonth = model?.interval?.duration
            )
        }.onErrorReturn { throwable ->
            when (throwable) {
                is IneligibleOfferException -> SubscriptionPurchaseResponse.Error.Ineligible
                else -> SubscriptionPurchaseResponse.Error.UnexpectedError(throwable.localizedMessage)
            }
        }

    /**
     * Needs a benefit with an originId; without one the result is an IllegalArgumentException
     * error and the subscription API is never called.
     */
    fun cancel(product: SubscriptionProductViewModel): Single<SubscriptionCancelResponse> =
        product.model.benefit
            ?.originId
            ?.let { originId ->
                subscriptionApi
                    .cancelSubscription(
                        userId = twitchAccountManager.userId.toString(),
                        subscriptionId = originId
                    )
                    .doAfterSuccess {
                        // Listeners are told about the cancel only after the API call succeeds,
                        // and the callback is posted to the main thread rather than run on the
                        // thread that delivered the response.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            listeners.forEach {
                                it.onSubscriptionCanceled(product.model.channelId)
                            }
                        }
                    }
            } ?: Single.error(
            IllegalArgumentException(
                "Cannot cancel SubscriptionProduct [${product.model.id} with null benefit/origin id."
            )
        )

    /**
     * Exposes the same stream that init already subscribes to for tracking; callers get their own
     * subscription to it.
     */
    fun observeGooglePlayPurchaseUpdates(): Observable<RxBillingClient.PurchasesUpdate> {
        return billingClient.purchasesUpdatedObservable
    }

    /**
     * Builds a sku-to-SkuData map from one billing query covering all offer skus; with no offers
     * it returns Maybe.empty without touching the billing client, and skus the store does not
     * return are simply absent from the map.
     */
    fun getSkuData(product: SubscriptionProductModel): Maybe<Map<String, SkuData>> = product.offers
        .map { it.sku }
        .takeIf { it.isNotEmpty() }
        ?.let { fetchSkuDetails(it) }
        ?.flatMapMaybe { skuToSkuDetailsMap ->
            Maybe.just(
                skuToSkuDetailsMap.entries.associate { (sku, skuDetails) ->
                    sku to SkuData(
                        skuPrice = SkuPrice(
                            displayPrice = skuDetails.price,
                            rawPrice = skuDetails.priceAmountMicros,
                            normalizedPrice = skuDetails.getNormalizedPrice(),
                            currencyCode = skuDetails.priceCurrencyCode
                        ),
                        interval = googleProductParserHelper.parseSubscriptionPeriod(skuDetails.subscriptionPeriod)
                    )
                }
            )
        } ?: Maybe.empty()

    /**
     * False whenever Google IAP is unavailable or the product has no offers; otherwise true as
     * soon as one offer is Eligible.
     */
    fun isEligibleForPurchase(product: SubscriptionProductModel): Boolean = when {
        isAvailable() && product.offers.isNotEmpty() ->
            product.offers.any { it.eligibility == OfferEligibility.Eligible }
        else -> false
    }

    val colorResId: Int get() = R.color.green

    val iconResId: Int get() = R.drawable.ic_subscribed_star

    /**
     * Be careful when you subscribe SubscriptionUpdateListener, it is your responsibility to be sure
     * that you remove your subscription.
     */
    fun addSubscriptionUpdateListener(listener: SubscriptionUpdateListener) {
        listeners.add(listener)
    }

    fun removeSubscriptionUpdateListener(listener: SubscriptionUpdateListener) {
        listeners.remove(listener)
    }

    /**
     * Always queries the SUBS sku type, so in-app product skus are not looked up here.
     */
    private fun fetchSkuDetails(sku: List<String>) = SkuDetailsParams.newBuilder()
        .setType(BillingClient.SkuType.SUBS)
        .setSkusList(sku)
        .build()
        .let { params -> billingClient.fetchSkuDetails(params) }

    /**
     * Second stage of a purchase: looks up the SkuDetails, emits tracking, launches the Play flow
     * and maps its launch response; it never emits an error itself for a missing sku.
     */
    private fun purchase(
        activity: Activity,
        newSku: String,
        channelId: String,
        productId: String,
        chargeIntervalMonth: Int?
    ): Single<SubscriptionPurchaseResponse> {
        val commerceProductType = CommerceProductType.Subscriptions

        // A missing sku here yields UnexpectedError as a normal value, not an error signal, so no
        // tracking events are sent for it.
        return fetchSkuDetails(listOf(newSku))
            .flatMap { skuToSkuDetailsMap ->
                val skuDetail = skuToSkuDetailsMap[newSku]
                if (skuDetail == null) {
                    return@flatMap Single.just<SubscriptionPurchaseResponse>(
                        SubscriptionPurchaseResponse.Error.UnexpectedError("Failed to get SkuDetails for sku")
                    )
                }

                // Pushing the latest model lets the empty-order observer attribute a later
                // sku-less purchase to this channel and product type.
                latestPurchaseTrackingModelDispatcher.pushEvent(
                    ProductTrackingModel(
                        productType = commerceProductType,
                        channelId = channelId
                    )
                )
                // Checkout is tracked before the flow is launched, so it is recorded even if the
                // launch then fails.
                purchaseTracker.trackPurchaseCheckoutShown(
                    productData = skuDetail.toCommerceProductTrackingData(productId, null, chargeIntervalMonth),
                    productType = commerceProductType
                )

                // Only the SkuDetails is set on the flow params; no other billing flow options are
                // passed.
                BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail)
                    .build()
                    .let { params ->
                        billingClient
                            .launchBillingFlow(activity, params)
                            .flatMap { purchaseResponse ->
                                when (purchaseResponse) {
                                    // Success here means the Play flow was launched, so the action
                                    // tracked is ATTEMPTED; the actual outcome arrives later
                                    // through the purchase update stream and trackPurchaseUpdate.
                                    RxBillingClient.PurchaseResponse.Success -> {
                                        trackPurchaseAction(SubscriptionTracker.SubscriptionPurchaseAction.ATTEMPTED, channelId, newSku)
                                        Single.just(SubscriptionPurchaseResponse.Success)
                                    }
                                    is RxBillingClient.PurchaseResponse.Error -> {
                                        // A launch failure is tracked as ERROR and returned as
                                        // UnexpectedError carrying the billing response's logging
                                        // message.
                                        trackPurchaseAction(SubscriptionTracker.SubscriptionPurchaseAction.ERROR, channelId, newSku)
                                        Single.just(
                                            SubscriptionPurchaseResponse.Error.UnexpectedError(
                                                purchaseResponse.billingResponse.getLoggingMessage("Failed to purchase subscription")
                                            )
                                        )
                                    }
                                }
                            }
                    }
            }
    }

    /**
     * First checks to see that there is an accompanying order id to verify,
     * then queries local database for a [SubscriptionPurchaseEntity]
     * Then performs actual validation via [verifyPurchase]
     * Then deletes purchase on terminal [PurchaseVerificationStatus]
     *
     * @param purchase - subscription purchase update
     * @param details - valid details for the sku in [purchase]
     */
    private fun attemptPurchaseVerification(
        purchase: Purchase,
        details: SkuDetails
    ): Single<PurchaseVerificationStatus> {

        // Checks run in order: null orderId, then null or blank sku, then the database lookup, so
        // a purchase with neither an orderId nor a sku is reported as a null-order case.
        val purchaseSku = purchase.purchaseSku
        val orderId = purchase.orderId

        // Only the last branch reads or deletes the stored row; the first two return a fixed
        // status after tracking.
        return when {
            // Null orderId yields a NonFatalError, so the stored row, if any, is kept.
            orderId == null -> {
                trackNoOrderIdPurchaseVerification()
            }
            // True for a null sku as well as a blank one: null gives null != false, which is true;
            // "abc" gives false != false, which is false.
            purchaseSku?.isBlank() != false -> {
                trackEmptyPurchaseVerification(orderId)
            }
            else -> {
                // An empty Maybe makes flatMapSingle fail with NoSuchElementException, which the
                // onErrorResumeNext below turns into PurchaseNotFound.
                purchaseDao.getPurchaseBySku(purchaseSku)
                    .flatMapSingle { purchasedProduct ->
                        verifyPurchase(purchase, orderId, purchasedProduct, details)
                    }
                    .observeOn(Schedulers.io())
                    .flatMap { verificationStatus ->
                        when {
                            // The row is deleted only for terminal statuses; a non-terminal one
                            // keeps it so a later verification of the same sku can find it again.
                            verificationStatus.isTerminal() ->
                                purchaseDao.deletePurchaseBySku(purchaseSku)
                                    .toSingleDefault(verificationStatus)
                            else -> Single.just(verificationStatus)
                        }
                    }
                    .onErrorResumeNext { throwable ->
                        when (throwable) {
                            is NoSuchElementException ->
                                Single.just(
                                    PurchaseVerificationStatus.PurchaseNotFound()
                                )

                            else -> Single.error(throwable)
                        }
                    }
            }

        }
    }

    /**
     * A sku-less purchase with an orderId is fatal; the orderId is pushed so the empty-order
     * observer can track it against the latest product model.
     */
    private fun trackEmptyPurchaseVerification(orderId: String): Single<PurchaseVerificationStatus> {
        trackEmptyOrderForOrderIdDispatcher.pushEvent(orderId)
        return Single.just(
            PurchaseVerificationStatus.FatalError(
                productType = ProductType.Subscription,
                errorReason = PurchaseVerificationErrorReason.EmptyPurchaseError
            )
        )
    }

    /**
     * A null orderId is non-fatal, and the validation event is tracked with the literal text
     * "null" as its order id and no channel.
     */
    private fun trackNoOrderIdPurchaseVerification(): Single<PurchaseVerificationStatus> {
        val productType = CommerceProductType.Subscriptions
        val errorReason = PurchaseVerificationErrorReason.NullOrderIdError
        purchaseTracker.trackValidationStartAndFailure(
            productType = productType,
            orderId = "null",
            channelId = null,
            validationFailureReason = errorReason
        )
        // Tracking is done before this value is returned, at call time rather than when the Single
        // is subscribed.
        return Single.just(
            PurchaseVerificationStatus.NonFatalError(
                productType = ProductType.Subscription,
                errorReason = errorReason
            )
        )
    }

    /**
     * verifies a subscription purchase
     *
     * Listeners will be notified that the verification processing is starting
     *
     * Events will be fired to the subscription tracker and the commerce purchase tracker,
     * based on the [PurchaseVerificationStatus]
     */
    fun verifyPurchase(
        iapPurchase: Purchase,
        orderId: String,
        purchasedProduct: SubscriptionPurchaseEntity,
        skuDetails: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        // channelId is stored as a string and must hold a decimal integer, since toInt throws
        // NumberFormatException otherwise, before any tracking here runs.
        val channelId = purchasedProduct.channelId.toInt()
        val channelDisplayName = purchasedProduct.channelDisplayName
        // The normalized price is sent to the subscription tracker as text in every outcome below.
        val normalizedPriceText = purchasedProduct.priceNormalized.toString()
        val commerceProductType = CommerceProductType.Subscriptions

        // Validation tracking starts when verifyPurchase is called, while the listeners' started
        // callback fires only when the returned Single is subscribed.
        purchaseTracker.startValidationTracking(
            validationData = CommercePurchaseValidationTrackingData(
                transactionId = orderId,
                productData = CommerceProductTrackingData(
                    productId = skuDetails.sku,
                    quantity = 1,
                    currencyCode = skuDetails.priceCurrencyCode,
                    rawPrice = skuDetails.priceAmountMicros.toString(),
                    normalizedPrice = skuDetails.getNormalizedPrice(),
                    displayPrice = skuDetails.price
                )
            ),
            channelId = channelId,
            productType = commerceProductType
        )
        // The processor's payment callbacks are forwarded to listeners on the main thread through
        // the dispatch helpers.
        return purchaseProcessor
            .processPurchase(
                iapPurchase = iapPurchase,
                purchasedProduct = purchasedProduct,
                skuDetails = skuDetails,
                onProcessAndroidPaymentSuccess = { dispatchOnProcessAndroidPaymentSuccess(purchasedProduct) },
                onProcessAndroidPaymentError = { dispatchOnProcessAndroidPaymentError(purchasedProduct) }
            )
            .doOnSubscribe { dispatchOnPurchaseVerificationStarted(purchasedProduct) }
            .doOnSuccess {
                // Fulfilled notifies completion and tracks success; FatalError tracks failure and
                // notifies listeners; NonFatalError tracks failure without a listener callback;
                // any other status produces no events here.
                when (it) {
                    is PurchaseVerificationStatus.Fulfilled -> {
                        // Completion is dispatched before the success events are tracked.
                        dispatchOnPurchaseVerificationCompleted(purchasedProduct)

                        tracker.trackSubscriptionSuccess(
                            channelId = channelId,
                            channelDisplayName = channelDisplayName,
                            price = normalizedPriceText,
                            purchaseSuccess = true
                        )
                        purchaseTracker.trackValidationEvent(
                            eventType = CommercePurchaseEventType.Validation.ValidationSuccess,
                            productType = commerceProductType,
                            channelId = channelId
                        )
                    }
                    is PurchaseVerificationStatus.FatalError -> {
                        // Fatal errors report purchaseSuccess false and pass the status's own
                        // errorReason into the validation failure event.
                        tracker.trackSubscriptionSuccess(
                            channelId = channelId,
                            channelDisplayName = channelDisplayName,
                            price = normalizedPriceText,
                            purchaseSuccess = false
                        )
                        purchaseTracker.trackValidationEvent(
                            eventType = CommercePurchaseEventType.Validation.ValidationFailure(it.errorReason),
                            productType = commerceProductType,
                            channelId = channelId
                        )
                        // Only fatal errors, of the three handled statuses, tell listeners that
                        // verification failed.
                        dispatchOnPurchaseVerificationFailed(purchasedProduct)
                    }
                    is PurchaseVerificationStatus.NonFatalError -> {
                        // Non-fatal errors are tracked the same way as fatal ones but do not reach
                        // listeners.
                        tracker.trackSubscriptionSuccess(
                            channelId = channelId,
                            channelDisplayName = channelDisplayName,
                            price = normalizedPriceText,
                            purchaseSuccess = false
                        )
                        purchaseTracker.trackValidationEvent(
                            eventType = CommercePurchaseEventType.Validation.ValidationFailure(it.errorReason),
                            productType = commerceProductType,
                            channelId = channelId
                        )
                    }
                    else -> Unit
                }
            }
            .doOnError {
                // Any error from processing is tracked as a failed purchase and an UnknownError
                // with the throwable's message; doOnError does not swallow it, so it still reaches
                // the caller.
                tracker.trackSubscriptionSuccess(
                    channelId = channelId,
                    channelDisplayName = channelDisplayName,
                    price = normalizedPriceText,
                    purchaseSuccess = false
                )
                purchaseTracker.trackValidationEvent(
                    eventType = CommercePurchaseEventType.Validation.ValidationFailure(
                        PurchaseVerificationErrorReason.UnknownError(it.message)
                    ),
                    productType = commerceProductType,
                    channelId = channelId
                )
                // Listeners hear of the failure just as for a FatalError status.
                dispatchOnPurchaseVerificationFailed(purchasedProduct)
            }
    }

    /**
     * A non-null override wins over the experiment in both directions; a null reference falls back
     * to the experiment helper.
     */
    private fun isExperimentEnabled(): Boolean {
        val googleIapSubsEnabledForUiTests = isGoogleIapSubsEnabledForUiTests()
        return when {
            googleIapSubsEnabledForUiTests != null -> googleIapSubsEnabledForUiTests
            else -> experimentHelper.getGoogleIapSubs()
        }
    }

    /**
     * Returns null when no override has been stored in the atomic reference.
     */
    fun isGoogleIapSubsEnabledForUiTests(): Boolean?
        = googleIapSubsOverrideAtomicReference.get()

    /**
     * Single funnel for purchase action events; channelId and sku may be null when the update
     * carries no matching stored purchase.
     */
    internal fun trackPurchaseAction(
        action: SubscriptionTracker.SubscriptionPurchaseAction,
        channelId: String?,
        sku: String?
    ) {
        tracker.trackSubscriptionPurchaseAction(
            channelId = channelId,
            sku = sku,
            action = action
        )
    }

    // Track the recognized purchase update outcomes with [tracker].
    private fun trackPurchaseUpdate(update: RxBillingClient.PurchasesUpdate) {
        // Pending updates are ignored; Canceled and Error updates are tracked without channel or
        // sku.
        when (update) {
            is RxBillingClient.PurchasesUpdate.Updated -> {
                // The sku comes from the Play purchase and is used to find the row stored before
                // the flow was launched.
                val sku = update.purchase.purchaseSku
                // The database lookup runs through async(), and SUCCESS is tracked only once a
                // stored row is found, using that row's channelId and sku.
                val purchaseTracked = sku?.let { purchaseSku ->
                    purchaseDao.getPurchaseBySku(purchaseSku)
                        .async()
                        .safeSubscribe { trackedEntity ->
                            trackPurchaseAction(
                                SubscriptionTracker.SubscriptionPurchaseAction.SUCCESS,
                                channelId = trackedEntity.channelId,
                                sku = trackedEntity.sku
                            )
                        }
                }
                // A purchase update with no sku is tracked as ERROR with no channel or sku.
                if (sku == null || purchaseTracked == null)
                    trackPurchaseAction(
                        SubscriptionTracker.SubscriptionPurchaseAction.ERROR,
                        null,
                        null
                    )
            }
            is RxBillingClient.PurchasesUpdate.Canceled ->
                trackPurchaseAction(
                    SubscriptionTracker.SubscriptionPurchaseAction.CANCELLED,
                    null,
                    null
                )
            is RxBillingClient.PurchasesUpdate.Error ->
                trackPurchaseAction(
                    SubscriptionTracker.SubscriptionPurchaseAction.ERROR,
                    null,
                    null
                )
            // Pending purchases are not tracked.
            is RxBillingClient.PurchasesUpdate.Pending -> {
            }
        }
    }

    /**
     * Each dispatch helper posts to the main thread with scheduleDirect, so listeners run there
     * whatever thread the verification stream uses, and channelId is converted with toInt for the
     * listener call.
     */
    private fun dispatchOnPurchaseVerificationStarted(entity: SubscriptionPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach {
                it.onPurchaseVerificationStarted(
                    channelId = entity.channelId.toInt(),
                    channelName = entity.channelDisplayName
                )
            }
        }
    }

    /**
     * Called only for Fulfilled statuses from verifyPurchase.
     */
    private fun dispatchOnPurchaseVerificationCompleted(entity: SubscriptionPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach {
                it.onPurchaseVerificationCompleted(
                    channelId = entity.channelId.toInt(),
                    channelName = entity.channelDisplayName
                )
            }
        }
    }

    /**
     * Called for FatalError statuses and for errors signalled by the processor.
     */
    private fun dispatchOnPurchaseVerificationFailed(entity: SubscriptionPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach {
                it.onPurchaseVerificationFailed(
                    channelId = entity.channelId.toInt(),
                    channelName = entity.channelDisplayName
                )
            }
        }
    }

    /**
     * Invoked from the processor's payment success callback passed in verifyPurchase.
     */
    private fun dispatchOnProcessAndroidPaymentSuccess(entity: SubscriptionPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach {
                it.onProcessAndroidPaymentSuccess(
                    channelId = entity.channelId.toInt(),
                    channelName = entity.channelDisplayName
                )
            }
        }
    }

    /**
     * Invoked from the processor's payment error callback passed in verifyPurchase.
     */
    private fun dispatchOnProcessAndroidPaymentError(entity: SubscriptionPurchaseEntity) {
        AndroidSchedulers.mainThread().scheduleDirect {
            listeners.forEach {
                it.onProcessAndroidPaymentError(
                    channelId = entity.channelId.toInt(),
                    channelName = entity.channelDisplayName
                )
            }
        }
    }

    /**
     * We can encounter a purchase without a sku for an order id.
     *
     * In this case, we track a validation start and an error with the last available
     * product tracking model.
     */
    @SuppressLint("CheckResult")
    private fun observeValidationTrackingForEmptyOrder() {
        // Emits the orderId of each purchase that had an orderId but no sku.
        val channelIdAndEmptyOrderObservable = trackEmptyOrderForOrderIdDispatcher.eventObserver()
        // Emits each ProductTrackingModel pushed when a checkout is started.
        val latestPurchaseTrackingModelObservable = latestPurchaseTrackingModelDispatcher.eventObserver()
        // withLatestFrom drops an orderId that arrives before any tracking model exists; otherwise
        // the orderId is paired with the newest model, and a channelId that does not parse as an
        // integer skips tracking for that event.
        channelIdAndEmptyOrderObservable
            .withLatestFrom(latestPurchaseTrackingModelObservable) { orderId, productTrackingModel ->
                orderId to productTrackingModel
            }
            .doOnNext { (orderId, productTrackingModel) ->
                productTrackingModel.let {
                    // toIntOrNull means a non-numeric channelId is skipped instead of throwing,
                    // which would otherwise end this subscription.
                    it.channelId.toIntOrNull()?.let { channelId ->
                        purchaseTracker.trackValidationStartAndFailure(
                            productType = it.productType,
                            orderId = orderId,
                            channelId = channelId,
                            validationFailureReason = PurchaseVerificationErrorReason.EmptyPurchaseError
                        )
                    }
                }
            }
            .subscribe()
    }
}
