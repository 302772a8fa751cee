/*
 * Runs the offer purchase flow in two stages: checkout stores a pending purchase entity and
 * launches the Google Play billing flow, and verification later finds that entity by the
 * purchase's SKU and passes both to the purchase processor. Verification is not called directly;
 * the constructor registers a verifier with the verification presenter, which calls it with a
 * purchase and its SKU details. While a purchase is processed, an Initiated event and then a
 * Completed event go out through the shared dispatcher, which observers read from
 * processPaymentEventObserver. Tracking calls mark checkout shown, validation start and validation
 * outcome, and the stored entity is deleted once a status is terminal.
 */
package tv.twitch.android.shared.purchaser.billing

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.getLoggingMessage
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.purchaseSku
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.purchase.IPurchaseVerifier
import tv.twitch.android.shared.billing.purchase.PurchaseVerificationPresenter
import tv.twitch.android.shared.purchaser.db.OfferPurchaseDao
import tv.twitch.android.shared.purchaser.db.OfferPurchaseEntity
import tv.twitch.android.shared.purchaser.model.GoogleOffer
import tv.twitch.android.shared.purchaser.model.TwitchGoogleOffer
import tv.twitch.android.shared.purchaser.model.toCommerceProductTrackingData
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommercePurchaseValidationTrackingData
import tv.twitch.android.util.async

@Singleton
class OfferPurchaser @Inject constructor(
    private val billingClient: RxBillingClient,
    private val offerPurchaseDao: OfferPurchaseDao,
    purchaseVerificationPresenter: PurchaseVerificationPresenter,
    private val purchaseProcessor: OfferPurchaseProcessor,
    private val purchaseTracker: CommercePurchaseTracker,
    private val processPaymentEventDispatcher: EventDispatcher<ProcessPaymentEvent>
) {

    /**
     * Error carries a null billingResult when the failure came from the DAO insert or any other
     * exception, and a real result only when the billing client itself reported an error.
     */
    sealed class InitiateCheckoutResponse {
        object Success : InitiateCheckoutResponse()
        data class Error(val billingResult: BillingResult?, val reasonMessage: String) : InitiateCheckoutResponse()
    }

    /**
     * Initiated is pushed before the processor runs and Completed only after it succeeds, so a
     * processor error leaves an Initiated event with no matching Completed event.
     */
    sealed class ProcessPaymentEvent {
        abstract val purchaseEntity: OfferPurchaseEntity

        data class Initiated(val googlePurchase: Purchase, override val purchaseEntity: OfferPurchaseEntity) :
            ProcessPaymentEvent()

        data class Completed(
            val googlePurchase: Purchase,
            override val purchaseEntity: OfferPurchaseEntity,
            val purchaseVerificationStatus: PurchaseVerificationStatus
        ) : ProcessPaymentEvent()
    }

    val processPaymentEventObserver: Flowable<ProcessPaymentEvent> = processPaymentEventDispatcher.eventObserver()

    /**
     * Adapts the presenter's verifier interface to the private verification logic, so the
     * presenter never reaches the DAO or processor directly.
     */
    private val purchaseVerifier: IPurchaseVerifier = object : IPurchaseVerifier {
        override fun verify(
            purchase: Purchase,
            skuDetails: SkuDetails
        ): Single<PurchaseVerificationStatus> = attemptPurchaseVerification(purchase, skuDetails)
    }

    init {
        purchaseVerificationPresenter.registerVerifier(purchaseVerifier)
    }

    fun initiateCheckout(
        activity: Activity,
        offer: TwitchGoogleOffer,
        purchaseEntity: OfferPurchaseEntity
    ): Single<InitiateCheckoutResponse> {
        // The entity is inserted before the billing flow opens so that a later verification can
        // look it up by SKU. Any error from the insert or the launch is turned into an Error by
        // onErrorReturn, so the Single never fails. Checkout-shown tracking fires only for
        // Success.
        return offerPurchaseDao.insertPurchase(purchaseEntity)
            .toSingleDefault(purchaseEntity)
            .async()
            .flatMap { launchBillingFlow(activity, offer) }
            .doOnSuccess { response ->
                if (response is InitiateCheckoutResponse.Success) {
                    purchaseTracker.trackPurchaseCheckoutShown(
                        offer.toCommerceProductTrackingData(),
                        purchaseEntity.twitchProductType
                    )
                }
            }
            .onErrorReturn {
                InitiateCheckoutResponse.Error(null, "Error inserting purchase or launching billing flow")
            }
    }

    /**
     * Only Subscription offers pass an offer token; any other GoogleOffer kind passes null.
     */
    private fun launchBillingFlow(activity: Activity, offer: TwitchGoogleOffer): Single<InitiateCheckoutResponse> =
        billingClient.launchBillingFlow(
            activity = activity,
            productDetails = offer.googleOffer.googleProductDetails,
            googleOfferToken = (offer.googleOffer as? GoogleOffer.Subscription)?.googleOfferToken
        )
            .map { response ->
                when (response) {
                    RxBillingClient.PurchaseResponse.Success -> InitiateCheckoutResponse.Success
                    is RxBillingClient.PurchaseResponse.Error -> {
                        // Keeps the billing client's result and builds a log message from it, so
                        // callers can inspect the exact response code.
                        InitiateCheckoutResponse.Error(
                            response.billingResponse,
                            response.billingResponse.getLoggingMessage("Failed to launch billing flow")
                        )
                    }
                }
            }

    /**
     * Checks run in a fixed order: a null orderId wins over a blank SKU, and only a purchase with
     * both goes on to a lookup. For example, orderId "A" with SKU "" gives a FatalError with
     * EmptyPurchaseError, while a null orderId with SKU "" gives a NonFatalError. A terminal
     * status deletes the stored entity on the io scheduler; a non-terminal status keeps it, so a
     * later verification can find it again.
     */
    private fun attemptPurchaseVerification(
        purchase: Purchase,
        details: SkuDetails
    ): Single<PurchaseVerificationStatus> {
        val purchaseSku = purchase.purchaseSku
        val orderId = purchase.orderId

        return when {
            orderId == null ->
                trackNoOrderIdPurchaseVerification()
            purchaseSku.isNullOrBlank() ->
                trackEmptyPurchaseVerification(orderId)
            else ->
                offerPurchaseDao.getPurchaseBySku(purchaseSku)
                    .flatMapSingle { purchaseEntity ->
                        handlePurchase(
                            purchase = purchase,
                            purchaseId = orderId,
                            entity = purchaseEntity,
                            details = details
                        )
                    }
                    .observeOn(Schedulers.io())
                    .flatMap { verificationStatus ->
                        if (verificationStatus.isTerminal()) {
                            // Terminal statuses clear the stored purchase for this SKU
                            offerPurchaseDao.deletePurchaseBySku(purchaseSku)
                                .toSingleDefault(verificationStatus)
                        } else {
                            Single.just(verificationStatus)
                        }
                    }
                    // No stored purchase for the SKU surfaces as NoSuchElementException
                    .onErrorResumeNext { throwable ->
                        if (throwable is NoSuchElementException) {
                            // An empty lookup makes flatMapSingle fail with
                            // NoSuchElementException, which is reported as PurchaseNotFound; any
                            // NoSuchElementException from the processor or the delete step is also
                            // mapped this way. All other errors still fail the Single.
                            Single.just(PurchaseVerificationStatus.PurchaseNotFound())
                        } else {
                            Single.error(throwable)
                        }
                    }
        }
    }

    /**
     * With no entity matched, the product type is Unknown and the channel is null; the result is
     * fatal and carries no purchase.
     */
    private fun trackEmptyPurchaseVerification(orderId: String): Single<PurchaseVerificationStatus> {
        val errorReason = PurchaseVerificationErrorReason.EmptyPurchaseError
        purchaseTracker.trackValidationStartAndFailure(
            productType = CommerceProductType.Unknown,
            orderId = orderId,
            channelId = null,
            validationFailureReason = errorReason
        )
        return Single.just(PurchaseVerificationStatus.FatalError(null, errorReason))
    }

    private fun trackNoOrderIdPurchaseVerification(): Single<PurchaseVerificationStatus> {
        // The literal text "null" stands in for the missing order id in tracking, so the tracker
        // always receives a non-null string.
        val purchaseId = "null"
        val errorReason = PurchaseVerificationErrorReason.NullOrderIdError
        purchaseTracker.trackValidationStartAndFailure(
            productType = CommerceProductType.Unknown,
            orderId = purchaseId,
            channelId = null,
            validationFailureReason = errorReason
        )
        return Single.just(PurchaseVerificationStatus.NonFatalError(null, errorReason))
    }

    /**
     * Tracking starts and the Initiated event goes out as soon as this method is called, before
     * anyone subscribes to the processor's Single.
     */
    private fun handlePurchase(
        purchase: Purchase,
        purchaseId: String,
        entity: OfferPurchaseEntity,
        details: SkuDetails,
    ): Single<PurchaseVerificationStatus> {
        // Builds the tracking data from the SKU details, with quantity fixed at 1. rawPrice is the
        // micro-unit amount as text, so a price of 4.99 gives "4990000", while displayPrice is the
        // formatted string as shown.
        val commercePurchaseValidationTrackingData = CommercePurchaseValidationTrackingData(
            purchaseId,
            CommerceProductTrackingData(
                productId = details.sku,
                quantity = 1,
                currencyCode = details.priceCurrencyCode,
                rawPrice = details.priceAmountMicros.toString(),
                normalizedPrice = details.getNormalizedPrice(),
                displayPrice = details.price
            )
        )

        // A null channelId on the entity stays null for tracking.
        purchaseTracker.startValidationTracking(
            commercePurchaseValidationTrackingData,
            entity.channelId?.toInt(),
            entity.twitchProductType,
        )

        processPaymentEventDispatcher.pushEvent(ProcessPaymentEvent.Initiated(purchase, entity))

        // On success, the Completed event is pushed before the outcome is tracked. On error, a
        // ValidationFailure with UnknownError holding the exception message is tracked, no
        // Completed event is pushed, and the error passes on unchanged.
        return purchaseProcessor.processPurchase(
            iapPurchase = purchase,
            purchaseEntity = entity,
            skuDetails = details
        )
            .doOnSuccess { verificationStatus ->
                processPaymentEventDispatcher.pushEvent(
                    ProcessPaymentEvent.Completed(
                        googlePurchase = purchase,
                        purchaseEntity = entity,
                        purchaseVerificationStatus = verificationStatus
                    )
                )

                // Only Fulfilled, FatalError and NonFatalError produce a validation event; every
                // other status is tracked only through the earlier start call.
                when (verificationStatus) {
                    is PurchaseVerificationStatus.Fulfilled -> purchaseTracker.trackValidationEvent(
                        eventType = CommercePurchaseEventType.Validation.ValidationSuccess,
                        productType = entity.twitchProductType,
                        channelId = entity.channelId?.toInt()
                    )

                    is PurchaseVerificationStatus.FatalError -> purchaseTracker.trackValidationEvent(
                        eventType = CommercePurchaseEventType.Validation.ValidationFailure(verificationStatus.errorReason),
                        productType = entity.twitchProductType,
                        channelId = entity.channelId?.toInt()
                    )

                    is PurchaseVerificationStatus.NonFatalError -> purchaseTracker.trackValidationEvent(
                        eventType = CommercePurchaseEventType.Validation.ValidationFailure(verificationStatus.errorReason),
                        productType = entity.twitchProductType,
                        channelId = entity.channelId?.toInt()
                    )
                    else -> {}
                }
            }
            .doOnError { throwable ->
                purchaseTracker.trackValidationEvent(
                    eventType = CommercePurchaseEventType.Validation.ValidationFailure(
                        PurchaseVerificationErrorReason.UnknownError(throwable.message)
                    ),
                    productType = entity.twitchProductType,
                    channelId = entity.channelId?.toInt()
                )
            }
    }
}
