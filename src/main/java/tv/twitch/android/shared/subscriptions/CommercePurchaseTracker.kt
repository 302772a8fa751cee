/*
 * Turns the steps of an in-app purchase flow into analytics events, keeping one mutable tracking
 * session per product group. A caller opens a session with startSessionTracking, then reports
 * page, offer, toggle and product-load steps; each step is logged as a session sub-event on the
 * model found by product type. startProductTracking flags a session as in purchase, so results
 * pushed by the billing client's purchase stream, which carry no product type, reach that session
 * through trackPurchaseEvent. Validation calls then log against the same model, and
 * trackValidationEvent closes the session. Each event is a flat key map sent under one event name
 * by trackSession, trackPurchase or trackValidation.
 */
package tv.twitch.android.shared.subscriptions

import android.content.Context
import com.android.billingclient.api.SkuDetails
import java.util.MissingFormatArgumentException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.getLoggingMessage
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType.Purchase
import tv.twitch.android.util.safeSubscribe

/**
 * Scoped as a singleton, so within its injection scope the session list and the billing-stream
 * subscription below are shared by every caller that injects it.
 */
@Singleton
class CommercePurchaseTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    @Named("englishContext") private val englishContext: Context,
    billingClient: RxBillingClient,
    private val crashReporter: CrashReporterUtil,
    private val meowSubsExperiment: MeowSubsExperiment
) {
    /**
     * Holds at most one session per ProductGroup. This holds because startSessionTracking, the
     * only place that adds to the list, first closes the group's old session. Lookups take the
     * first match, and entries are removed only in stopSessionTracking.
     */
    private val activeTrackingSessions: MutableList<TrackingSession> = ArrayList()

    /**
     * Subscribes once, at construction. From then on, every purchase result the billing client
     * emits is mapped and routed to whichever session is flagged as in purchase.
     */
    init {
        billingClient.purchasesUpdatedObservable.safeSubscribe {
            trackPurchaseEventFromGoogleBilling(it)
        }
    }

    /**
     * Opening a session for a type whose group already has one first closes the old session with a
     * Close event. Subscriptions and CommunityGift share a group, so starting a gift session ends
     * an open subscription session. The Start event carries the resolved button text, or none if
     * resolving failed.
     */
    fun startSessionTracking(
        sessionData: CommerceSessionTrackingData,
        button: StringResource?
    ) {
        val trackingModel = CommercePurchaseTrackingModel(sessionData = sessionData)
        val productGroup = ProductGroup.fromProductType(sessionData.productType)

        stopSessionTracking(productGroup)
        activeTrackingSessions.add(TrackingSession(productGroup, trackingModel))

        val buttonText = getButtonTextSafe(englishContext, button)
        trackSession(CommercePurchaseEventType.Session.Start(buttonText), trackingModel)
    }

    /**
    * Updates subscribed state on the matching session.
    */
    fun updateSessionIsSubscribed(productType: CommerceProductType, isSubscribed: Boolean) {
        // Does nothing when no session is open for the type's group. The new value appears only in
        // events logged after this call.
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.sessionData
            ?.isSubscribed = isSubscribed
    }

    /**
     * Logs one ProductLoadSuccess per entry, overwriting the model's product data and charge
     * interval each time. After a list of three, the model holds the third product. An empty list
     * logs nothing but still sets the product type.
     */
    fun trackProductLoadedEvents(
        productType: CommerceProductType,
        productDataList: List<CommerceProductTrackingData>
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData.productType = productType

                productDataList.forEach { productData ->
                    trackingModel.sessionData.chargeIntervalMonth = productData.chargeIntervalMonth
                    trackingModel.productData = productData
                    trackSession(CommercePurchaseEventType.Session.ProductLoadSuccess, trackingModel)
                }
            }
    }

    /**
     * Sets the product type on the shared model before logging, so an error for CommunityGift,
     * which shares the subscription group, is reported as CommunityGift.
     */
    fun trackProductLoadErrorEvent(
        productType: CommerceProductType,
        failureReason: String?
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData?.let { sessionData ->
                    sessionData.productType = productType

                    trackSession(
                        CommercePurchaseEventType.Session.ProductLoadError(failureReason),
                        trackingModel
                    )
                }
            }
    }

    /**
     * Only Subscriptions and CommunityGift log a page-select event, and other types are ignored.
     * Setting the product type here makes later events in the shared group carry the selected
     * page's type.
     */
    fun trackPageSelect(
        productType: CommerceProductType
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData?.let { sessionData ->
                    when (productType) {
                        CommerceProductType.Subscriptions -> {
                            sessionData.productType = productType
                            trackSession(CommercePurchaseEventType.Session.SubPageSelect, trackingModel)
                        }
                        CommerceProductType.CommunityGift -> {
                            sessionData.productType = productType
                            trackSession(CommercePurchaseEventType.Session.GiftPageSelect, trackingModel)
                        }
                        else -> Unit
                    }
                }
            }
    }

    /**
     * Stores the chosen offer's product and charge interval on the model, so both the select event
     * and later events describe that offer.
     */
    fun trackMultiMonthOfferSelect(
        productType: CommerceProductType,
        productData: CommerceProductTrackingData
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData.chargeIntervalMonth = productData.chargeIntervalMonth
                trackingModel.productData = productData
                trackSession(CommercePurchaseEventType.Session.MultiMonthOfferSelect, trackingModel)
            }
    }

    /**
     * Logs the expand or collapse without changing any session data.
     */
    fun trackMultiMonthOfferAccordionExpandCollapse(
        productType: CommerceProductType,
        isExpanded: Boolean
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.let { trackingSession ->
                if (isExpanded) {
                    trackSession(
                        CommercePurchaseEventType.Session.MultiMonthOfferAccordionExpand,
                        trackingSession.trackingModel
                    )
                } else {
                    trackSession(
                        CommercePurchaseEventType.Session.MultiMonthOfferAccordionCollapse,
                        trackingSession.trackingModel
                    )
                }
            }
    }

    fun trackPrimeToggle(
        productType: CommerceProductType,
        isOn: Boolean
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData?.let {
                    // Clears the charge interval, so the toggle event and later ones carry no
                    // charge_interval until an offer or product sets it again.
                    trackingModel.sessionData.chargeIntervalMonth = null
                    if (isOn) {
                        trackSession(
                            CommercePurchaseEventType.Session.PrimeToggleOn,
                            trackingModel
                        )
                    } else {
                        trackSession(
                            CommercePurchaseEventType.Session.PrimeToggleOff,
                            trackingModel
                        )
                    }
                }
            }
    }

    /**
     * Prime linking events always go to the subscription group's session, whatever product the
     * caller is on.
     */
    fun trackPrimeLinkingEvent(eventType: CommercePurchaseEventType.Session) {
        getActiveTrackingSessionForProduct(CommerceProductType.Subscriptions)
            ?.let { trackingSession ->
                trackSession(eventType, trackingSession.trackingModel)
            }
    }

    /**
     * Only stores the flags. They reach analytics as has_primelink and has_prime_sub on the next
     * event logged from this session.
     */
    fun updateAmazonConnectionStatus(primeConnected: Boolean, primeSubAvailable: Boolean) {
        getActiveTrackingSessionForProduct(CommerceProductType.Subscriptions)
            ?.let { trackingSession ->
                trackingSession.trackingModel.sessionData?.let {
                    it.isPrimeConnected = primeConnected
                    it.isPrimeSubAvailable = primeSubAvailable
                }
            }
    }

    fun trackTermsOfSaleClickedEvent(productType: CommerceProductType) {
        getActiveTrackingSessionForProduct(productType)
            ?.let { trackingSession ->
                trackSession(CommercePurchaseEventType.Session.TermsOfSale, trackingSession.trackingModel)
            }
    }

    /**
     * The caller chooses the Session event type, and it is logged without touching session data.
     */
    fun trackPostalCodePromptEvent(productType: CommerceProductType,
                                   postalCodePromptEventType: CommercePurchaseEventType.Session) {
        getActiveTrackingSessionForProduct(productType)
            ?.let { trackingSession ->
                trackSession(postalCodePromptEventType, trackingSession.trackingModel)
            }
    }

    /**
     * Logged as a PurchaseBlocked purchase event with a fixed failure reason. It neither sets nor
     * clears the in-purchase flag and does not close the session.
     */
    fun trackGooglePlayServicesDisabledEvent(productType: CommerceProductType) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData?.let { sessionData ->
                    sessionData.productType = productType

                    trackPurchase(
                        CommercePurchaseEventType.Purchase.PurchaseBlocked(GOOGLE_IAP_DISABLED_MESSAGE),
                        trackingModel
                    )
                }
            }
    }

    /**
     * Must run before billing results arrive. Setting isInPurchase is what lets trackPurchaseEvent
     * find this session, because billing updates carry no product type.
     */
    fun startProductTracking(
        productData: CommerceProductTrackingData,
        productType: CommerceProductType,
        buttonContentDescription: StringResource?
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.let { trackingSession ->
                val trackingModel = trackingSession.trackingModel
                trackingModel.sessionData.productType = productType
                trackingModel.sessionData.chargeIntervalMonth = productData.chargeIntervalMonth

                trackingModel.productData = productData

                trackingSession.isInPurchase = true

                trackPurchase(
                    CommercePurchaseEventType.Purchase.PurchaseStart(
                        getButtonTextSafe(englishContext, buttonContentDescription)
                    ),
                    trackingModel
                )
            }
    }

    /**
     * Replaces the product data but leaves the charge interval and the in-purchase flag as they
     * are.
     */
    fun trackPurchaseCheckoutShown(
        productData: CommerceProductTrackingData,
        productType: CommerceProductType
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.let { trackingSession ->
                val trackingModel = trackingSession.trackingModel
                trackingModel.sessionData.productType = productType

                trackingModel.productData = productData

                trackPurchase(
                    CommercePurchaseEventType.Purchase.PurchaseCheckoutShown,
                    trackingModel
                )
            }
    }

    /**
     * Routes a purchase result to the first session flagged as in purchase. When no session is
     * flagged, nothing is logged and no session ends.
     */
    fun trackPurchaseEvent(eventType: CommercePurchaseEventType.Purchase) {
        val activePurchaseSession = getActivePurchaseTrackingSession()
        activePurchaseSession?.trackingModel?.let { trackingModel ->
            trackPurchase(eventType, trackingModel)
        }
        // Cleared even on success, so a repeated billing update finds no flagged session unless
        // another group has one.
        activePurchaseSession?.isInPurchase = false
        // Cancelled, failed, blocked and pending results close the session unless
        // shouldEndSessionOnFailedPurchase exempts it. A success leaves the session for
        // startValidationTracking and trackValidationEvent, which closes it.
        if (shouldEndSessionOnFailedPurchase(activePurchaseSession?.trackingModel)) {
            if (eventType is CommercePurchaseEventType.Purchase.PurchaseCancelled
                || eventType is CommercePurchaseEventType.Purchase.PurchaseFailure
                || eventType is CommercePurchaseEventType.Purchase.PurchaseBlocked
                || eventType is CommercePurchaseEventType.Purchase.PurchasePending
            ) {
                activePurchaseSession?.let {
                    stopSessionTracking(it.productGroup)
                }
            } else if (eventType is CommercePurchaseEventType.Purchase.PrimePurchaseFailure
                || eventType is CommercePurchaseEventType.Purchase.PrimePurchaseStart
                || eventType == CommercePurchaseEventType.Purchase.PrimePurchaseSuccess
                || eventType is CommercePurchaseEventType.Purchase.PurchaseStart
                || eventType == CommercePurchaseEventType.Purchase.PurchaseCheckoutShown
                || eventType == CommercePurchaseEventType.Purchase.PurchaseSuccess) {
                // noop - these events keep the session open
            }
        }
    }

    /**
     * Finds the session for the type's group and adopts the validation's product data only when
     * both sides have product data with the same productId. For example, a start product with id A
     * and validation data with id B leaves the start data in place. The model is returned either
     * way, or null when the group has no session.
     */
    private fun updateProductDataAndGetModelForProduct(
        type: CommerceProductType,
        data: CommercePurchaseValidationTrackingData
    ): CommercePurchaseTrackingModel? {
        activeTrackingSessions
            .indexOfFirst { trackingSession -> trackingSession.productGroup == ProductGroup.fromProductType(type) }
            .takeIf { it >= 0 }
            ?.let { modelIndex ->
                val startProductData = activeTrackingSessions[modelIndex].trackingModel.productData
                val validationProductData = data.productData

                // The id of the product at validation and start should match.
                if (startProductData != null &&
                    validationProductData != null &&
                    startProductData.productId == validationProductData.productId
                ) {
                    activeTrackingSessions[modelIndex].trackingModel.productData = data.productData
                }

                return activeTrackingSessions[modelIndex].trackingModel
            }

        return null
    }

    /**
     * Maps each billing update variant to a purchase event. Updated becomes a success without
     * looking at the purchases it carries, and Error keeps the billing response's logging message
     * as the failure reason.
     */
    fun trackPurchaseEventFromGoogleBilling(purchaseUpdate: RxBillingClient.PurchasesUpdate) {
        val purchase: Purchase = when (purchaseUpdate) {
            is RxBillingClient.PurchasesUpdate.Updated -> Purchase.PurchaseSuccess
            RxBillingClient.PurchasesUpdate.Canceled -> Purchase.PurchaseCancelled
            is RxBillingClient.PurchasesUpdate.Error -> Purchase.PurchaseFailure(
                purchaseUpdate.billingResponse.getLoggingMessage()
            )
            is RxBillingClient.PurchasesUpdate.Pending -> Purchase.PurchasePending
        }

        trackPurchaseEvent(purchase)
    }

    /**
     * Returns false for a null model, in which case there is no session to close. Sessions that
     * stay open after a failed purchase are those started from the two chat auto-suggest sources,
     * Turbo sessions, and CommunityGift sessions while meowGiftSubsEnabled returns true. Every
     * other session is closed.
     */
    private fun shouldEndSessionOnFailedPurchase(model: CommercePurchaseTrackingModel?): Boolean {
        model?.let { purchaseModel ->
            val isChatAutoCollect = setOf(
                BitsPurchaseScreen.CHAT_AUTO_SUGGESTED,
                BitsPurchaseScreen.CHAT_AUTO_SUGGESTED_GENERIC
            ).contains(
                purchaseModel.sessionData.source
            )

            val isMeowGiftSubsProduct =
                purchaseModel.sessionData.productType == CommerceProductType.CommunityGift &&
                meowSubsExperiment.meowGiftSubsEnabled()

            val isTurboProduct = purchaseModel.sessionData.productType == CommerceProductType.Turbo

            return if (isChatAutoCollect || isMeowGiftSubsProduct || isTurboProduct) {
                false
            } else {
                true
            }
        }

        return false
    }

    /**
     * Unlike startProductTracking, this does not set isInPurchase, so Prime results are not routed
     * by the billing stream and are reported through trackPrimePurchaseEvent.
     */
    fun startPrimePurchaseTracking(buttonContentDescription: StringResource?) {
        getActiveTrackingSessionForProduct(CommerceProductType.Subscriptions)
            ?.trackingModel
            ?.let { trackingModel ->
                trackPurchase(
                    CommercePurchaseEventType.Purchase.PrimePurchaseStart(
                        getButtonTextSafe(englishContext, buttonContentDescription)
                    ),
                    trackingModel
                )
            }
    }

    /**
     * Closes the subscription group's session after every Prime event it is given, including a
     * start event, whether or not anything was logged.
     */
    fun trackPrimePurchaseEvent(eventType: CommercePurchaseEventType.Purchase) {
        val purchaseSession = getActiveTrackingSessionForProduct(CommerceProductType.Subscriptions)
        purchaseSession?.trackingModel?.let { trackingModel ->
            trackPurchase(eventType, trackingModel)
        }

        // If purchase is successful, assume connection is now active
        if (eventType == CommercePurchaseEventType.Purchase.PrimePurchaseSuccess) {
            // Runs before the close below, so the Close event records has_primelink as true and
            // has_prime_sub as false.
            updateAmazonConnectionStatus(primeConnected = true, primeSubAvailable = false)
        }
        purchaseSession?.productGroup?.let { key -> stopSessionTracking(key) }
    }

    fun startValidationTracking(
        validationData: CommercePurchaseValidationTrackingData,
        channelId: Int?,
        productType: CommerceProductType
    ) {
        // The helper may swap in the validation's product data even when the channel check below
        // fails. validationData itself is stored only when the check passes.
        val model = updateProductDataAndGetModelForProduct(productType, validationData)
        if (isValidChannelId(channelId, productType, model)) {
            model?.validationData = validationData
            model?.let {
                trackValidation(
                    CommercePurchaseEventType.Validation.ValidationStart,
                    it
                )
            }
        }
    }

    /**
     * Logs the result only when the channel matches, but closes the group's session in every case.
     * A mismatched channel id therefore still ends the session, without logging the result.
     */
    fun trackValidationEvent(
        eventType: CommercePurchaseEventType.Validation,
        productType: CommerceProductType,
        channelId: Int?
    ) {
        val validationSession = getActiveTrackingSessionForProduct(productType)
        val model = validationSession?.trackingModel
        if (isValidChannelId(channelId, productType, model)) {
            model?.let {
                trackValidation(eventType, it)
            }
        }
        validationSession?.productGroup?.let { key -> stopSessionTracking(key) }
    }

    /**
     * Tracks a validation start followed by a validation failure and ends the session
     */
    fun trackValidationStartAndFailure(
        productType: CommerceProductType,
        orderId: String,
        channelId: Int?,
        validationFailureReason: PurchaseVerificationErrorReason
    ) {
        // The tracking data has no product data, so the start product is kept. The failure is
        // logged only if the start step stored validationData, because trackValidation needs it.
        startValidationTracking(
            CommercePurchaseValidationTrackingData(orderId, null),
            channelId,
            productType
        )

        trackValidationEvent(
            CommercePurchaseEventType.Validation.ValidationFailure(validationFailureReason),
            productType,
            channelId
        )
    }

    /**
     * Products without a channel (Bits, Turbo) are valid when no channel id is given.
     * Otherwise the channel id has to match the one of the session.
     */
    private fun isValidChannelId(
        channelId: Int?,
        type: CommerceProductType,
        model: CommercePurchaseTrackingModel?
    ): Boolean {
        // Worked cases: Bits with a null id passes, and Bits with id 5 passes only if the
        // session's channel id is 5. Subscriptions with a null id passes only if the session also
        // has no channel id or no session exists.
        return if (channelId != null || !NO_CHANNEL_PRODUCT_TYPES.contains(type)) {
            channelId == model?.sessionData?.channelId
        } else {
            true
        }
    }

    /**
     * Builds a fresh map for each event from the model's current values, so an event reflects
     * whatever the model holds at the moment of the call. Product fields are added only once a
     * product has been set.
     */
    private fun trackSession(
        session: CommercePurchaseEventType.Session,
        model: CommercePurchaseTrackingModel
    ) {
        model.sessionData?.let { sessionData ->
            val map = HashMap<String, Any?>()
            storeSessionData(map, sessionData, session)
            model.productData?.let { productData ->
                storeProductData(map, productData, session)
            }
            map["sub_event"] = session.eventString
            analyticsTracker.trackEvent(MOBILE_COMMERCE_SESSION_EVENT, map)
        }
    }

    /**
     * Updates the purchase details stored within the current session start data from Tracker with
     * the normalized (Google) price and formatted price
     */
    fun updatePurchaseDetails(
        productType: CommerceProductType,
        skuDetails: SkuDetails
    ) {
        // Refreshes prices only when a product was already stored. The copy keeps the other fields
        // and stores the price in micros as text, so 4.99 is recorded as 4990000.
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.productData?.let { productData ->
                    trackingModel.productData = productData.copy(
                        currencyCode = skuDetails.priceCurrencyCode,
                        rawPrice = skuDetails.priceAmountMicros.toString(),
                        normalizedPrice = skuDetails.getNormalizedPrice(),
                        displayPrice = skuDetails.price
                    )
                }
            }
    }

    private fun trackPurchase(
        purchase: CommercePurchaseEventType.Purchase,
        model: CommercePurchaseTrackingModel
    ) {
        model.sessionData?.let {
            val map = HashMap<String, Any?>()
            // Session fields are stored without the event type, so Start button text never appears
            // on purchase events.
            storeSessionData(map, model.sessionData)
            map["sub_event"] = purchase.eventString
            // Prime purchases carry no product fields at all, only the button text or failure
            // reason from the Prime event.
            if (purchase.isPrimePurchase) {
                storePrimePurchaseData(purchase, map)
            } else {
                model.productData?.let { data ->
                    storeProductData(map, data, purchase)
                }
            }

            analyticsTracker.trackEvent(MOBILE_COMMERCE_SESSION_EVENT, map)
        }
    }

    private fun trackValidation(
        validation: CommercePurchaseEventType.Validation,
        model: CommercePurchaseTrackingModel
    ) {
        val productData = model.productData
        val validationData = model.validationData
        // Logs nothing unless session data, product data and validation data are all present, so a
        // validation for a session with no known product stays silent.
        if (model.sessionData != null && productData != null && validationData != null) {
            val map = HashMap<String, Any?>()
            storeSessionData(map, model.sessionData)
            storeProductData(map, productData)
            storeValidationData(map, validationData)

            // Neither store call writes failure_reason when given no type, so the failure block
            // below is the only writer of that key in this map.
            map["sub_event"] = validation.eventString
            (validation as? CommercePurchaseEventType.Validation.ValidationFailure)?.let { failure ->
                failure.errorReason?.let {
                    map["failure_reason"] = it.trackingString
                }
            }

            analyticsTracker.trackEvent(MOBILE_COMMERCE_SESSION_EVENT, map)
        }
    }

    /**
     * Works like a product-load event for a single product: it replaces the product data and
     * leaves the charge interval unchanged.
     */
    fun trackRecommendedFlagLoadedEvent(
        productData: CommerceProductTrackingData,
        productType: CommerceProductType
    ) {
        getActiveTrackingSessionForProduct(productType)
            ?.trackingModel
            ?.let { trackingModel ->
                trackingModel.sessionData.productType = productType
                trackingModel.productData = productData
                trackSession(CommercePurchaseEventType.Session.RecommendedFlagLoaded, trackingModel)
            }
    }

    /**
     * The fixed fields are written even when their values are null, while the optional ones below
     * are added only when set. The type adds extras only for Start, ProductLoadError and
     * PrimeLinkFailure.
     */
    private fun storeSessionData(
        map: MutableMap<String, Any?>,
        data: CommerceSessionTrackingData,
        type: CommercePurchaseEventType? = null
    ) {
        map[SESSION_ID_KEY] = data.sessionId
        map[SOURCE] = data.source.getPurchaseSource()
        map[PRODUCT_TYPE] = data.productType.typeString
        map[CHANNEL_ID] = data.channelId
        map[CHAT_MODE] = data.chatModeMetadata.trackingString
        data.isSubscribed?.let { map[IS_SUBSCRIBED] = it }
        data.chargeIntervalMonth?.let { map[CHARGE_INTERVAL] = it.toInt() }
        data.isPrimeConnected?.let { map[HAS_PRIME_LINK] = it }
        data.isPrimeSubAvailable?.let { map[HAS_PRIME] = it }
        data.upsellSessionId?.let { map[UPSELL_SESSION_ID_KEY] = it }

        if (type is CommercePurchaseEventType.Session.Start) {
            type.buttonText?.let { map[BUTTON_TEXT] = it }
        } else if (type is CommercePurchaseEventType.Session.ProductLoadError) {
            type.failureReason?.let { map[PRODUCT_LOAD_ERROR_DETAILS] = it }
        } else if (type is CommercePurchaseEventType.Session.PrimeLinkFailure) {
            type.failureReason?.let { map[PRODUCT_LOAD_ERROR_DETAILS] = it.getString(englishContext) }
        }
    }

    /**
     * Writes every product field, including nulls. Failure details come only from PurchaseFailure
     * and PurchaseBlocked, so the Session types passed from trackSession add nothing here.
     */
    private fun storeProductData(
        map: MutableMap<String, Any?>,
        data: CommerceProductTrackingData,
        type: CommercePurchaseEventType? = null
    ) {
        map[PRODUCT_ID_KEY] = data.productId
        map[PRODUCT_QUANTITY] = data.quantity
        map[CURRENCY_CODE] = data.currencyCode
        map[RAW_PRICE] = data.rawPrice
        map[NORMALIZED_PRICE] = data.normalizedPrice
        map[DISPLAY_PRICE] = data.displayPrice
        map[COUNTRY_CODE] = ""

        if (type is CommercePurchaseEventType.Purchase.PurchaseStart) {
            type.buttonText?.let { map[BUTTON_TEXT] = it }
        } else if (type is CommercePurchaseEventType.Purchase.PurchaseFailure) {
            map[PURCHASE_FAILURE_DETAILS] = type.failureReason
        } else if (type is CommercePurchaseEventType.Purchase.PurchaseBlocked) {
            map[PURCHASE_FAILURE_DETAILS] = type.failureReason
        }
    }

    /**
     * Adds only the Prime event's own extras, since trackPurchase skips product fields for Prime
     * purchases.
     */
    private fun storePrimePurchaseData(
        type: CommercePurchaseEventType,
        map: MutableMap<String, Any?>
    ) {
        if (type is CommercePurchaseEventType.Purchase.PrimePurchaseStart) {
            type.buttonText?.let { map[BUTTON_TEXT] = it }
        } else if (type is CommercePurchaseEventType.Purchase.PrimePurchaseFailure) {
            type.failureReason?.let { map[PURCHASE_FAILURE_DETAILS] = it }
        }
    }

    private fun storeValidationData(
        map: MutableMap<String, Any?>,
        data: CommercePurchaseValidationTrackingData
    ) {
        map[TRANSACTION_ID] = data.transactionId
    }

    /**
     * Logs Close with the model's current values before removing the session, so the close event
     * still carries its data. With no session for the group, it does nothing.
     */
    fun stopSessionTracking(productGroup: ProductGroup) {
        getActiveTrackingSessionForProductGroup(productGroup)
            ?.trackingModel
            ?.let { trackingModel ->
                trackSession(CommercePurchaseEventType.Session.Close, trackingModel)
                // Removal goes by model equality, so any entry whose model equals this one is
                // removed as well.
                activeTrackingSessions.removeAll { trackingSession ->
                    trackingSession.trackingModel == trackingModel
                }
            }
    }

    /**
     * Returns the session id as text, or null when the type's group has no session.
     */
    fun getCurrentSessionId(productType: CommerceProductType): String? {
        return getActiveTrackingSessionForProduct(productType)?.trackingModel?.sessionData?.sessionId?.toString()
    }

    private fun getActiveTrackingSessionForProductGroup(productGroup: ProductGroup): TrackingSession? {
        return activeTrackingSessions.firstOrNull { it.productGroup == productGroup }
    }

    /**
     * Matches by group, so asking for CommunityGift returns an open Subscriptions session, and the
     * reverse.
     */
    fun getActiveTrackingSessionForProduct(productType: CommerceProductType): TrackingSession? {
        return activeTrackingSessions.firstOrNull {
            it.productGroup == ProductGroup.fromProductType(
                productType
            )
        }
    }

    /**
     * If several groups are mid-purchase, the first flagged session in list order wins.
     */
    private fun getActivePurchaseTrackingSession(): TrackingSession? {
        return activeTrackingSessions.firstOrNull { it.isInPurchase }
    }

    /**
     * A MissingFormatArgumentException means the string needs format arguments it was not given.
     * It is reported as non-fatal and the button text is left out, so the tracking call does not
     * fail.
     */
    private fun getButtonTextSafe(englishContext: Context, resource: StringResource?): String? {
        return try {
            resource?.getString(englishContext)
        } catch (e: MissingFormatArgumentException) {
            crashReporter.logNonFatalException(
                e,
                tv.twitch.android.shared.billing.R.string.tracker_invalid_button_string_res
            )
            null
        }
    }

    /**
     * Subscriptions and CommunityGift map to one group and so share one session and one model.
     * Every other type has a group of its own.
     */
    enum class ProductGroup {
        StandardGift, SubscriptionAndCommunityGift, Bits, Turbo, Unknown;

        companion object {
            fun fromProductType(
                productType: CommerceProductType
            ): ProductGroup {
                return when (productType) {
                    CommerceProductType.StandardGift -> StandardGift
                    CommerceProductType.Bits -> Bits
                    CommerceProductType.Turbo -> Turbo
                    CommerceProductType.Subscriptions, CommerceProductType.CommunityGift -> SubscriptionAndCommunityGift
                    CommerceProductType.Unknown -> Unknown
                }
            }
        }
    }

    /**
    * Represents a session that includes tracking data on the session and the product containing
    * a boolean indicating whether the user is actively in a purchase.
    */
    data class TrackingSession(
        val productGroup: ProductGroup,
        val trackingModel: CommercePurchaseTrackingModel,
        var isInPurchase: Boolean = false
    )

    companion object {
        private const val MOBILE_COMMERCE_SESSION_EVENT = "mobile_commerce_session"
        private const val GOOGLE_IAP_DISABLED_MESSAGE = "Google IAP Disabled"

        private const val SESSION_ID_KEY = "commerce_session_id"
        private const val SOURCE = "source"
        private const val PRODUCT_TYPE = "product_type"
        private const val CHANNEL_ID = "channel_id"
        private const val CHAT_MODE = "chat_mode"
        private const val IS_SUBSCRIBED = "is_subscribed"
        private const val CHARGE_INTERVAL = "charge_interval"
        private const val HAS_PRIME_LINK = "has_primelink"
        private const val HAS_PRIME = "has_prime_sub"
        private const val UPSELL_SESSION_ID_KEY = "upsell_session_id"
        private const val BUTTON_TEXT = "button_cta"
        /**
         * This and PURCHASE_FAILURE_DETAILS hold the same key, so session and purchase errors land
         * in one failure_reason field.
         */
        private const val PRODUCT_LOAD_ERROR_DETAILS = "failure_reason"
        private const val PURCHASE_FAILURE_DETAILS = "failure_reason"

        private const val PRODUCT_ID_KEY = "product_id"
        private const val PRODUCT_QUANTITY = "quantity"
        private const val CURRENCY_CODE = "currency"
        private const val RAW_PRICE = "raw_price"
        private const val NORMALIZED_PRICE = "normalized_price"
        private const val DISPLAY_PRICE = "display_price"
        private const val COUNTRY_CODE = "country_code"

        private const val TRANSACTION_ID = "transaction_id"

        /**
         * Types sold without a channel. isValidChannelId lets them pass with a null channel id.
         */
        private val NO_CHANNEL_PRODUCT_TYPES = setOf(
            CommerceProductType.Bits,
            CommerceProductType.Turbo
        )
    }
}
