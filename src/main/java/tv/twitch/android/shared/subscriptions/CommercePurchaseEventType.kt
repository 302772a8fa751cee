/*
 * Defines the closed set of purchase-tracking events, each fixed to the event string it is
 * reported under. Session events cover interactions during a purchase session, purchase events
 * cover the billing flow, and validation events cover checking a finished purchase. Events with no
 * payload are singleton objects. Events that carry button text or a failure reason are data
 * classes, so two of them compare equal when their payloads match. Because the hierarchy is
 * sealed, a `when` expression over it must cover every subclass, so adding an event makes each
 * such expression fail to compile until it handles the new case.
 */
package tv.twitch.android.shared.subscriptions

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason

/**
 * Each subclass fixes eventString to its own distinct literal when it is constructed, and callers
 * cannot set it.
 */
sealed class CommercePurchaseEventType(val eventString: String) {

    /**
     * Session events carry no Prime flag, so the Prime toggle and Prime link events here stay
     * separate from the Prime purchase events below.
     */
    sealed class Session(eventString: String) : CommercePurchaseEventType(eventString) {
        data class Start(val buttonText: String?) : CommercePurchaseEventType.Session("start")
        data class ProductLoadError(val failureReason: String?) : CommercePurchaseEventType.Session("product_error")
        object ProductLoadSuccess : CommercePurchaseEventType.Session("product_loaded")
        object TermsOfSale : CommercePurchaseEventType.Session("terms_of_sale")
        object Close : CommercePurchaseEventType.Session("close")
        object RecommendedFlagLoaded : CommercePurchaseEventType.Session("recommended_flag_loaded")
        object SubPageSelect : CommercePurchaseEventType.Session("subscribe_menu_select")
        object GiftPageSelect : CommercePurchaseEventType.Session("gift_menu_select")
        object PrimeToggleOn : CommercePurchaseEventType.Session("use_prime_sub_toggle_on")
        object PrimeToggleOff : CommercePurchaseEventType.Session("use_prime_sub_toggle_off")
        object MultiMonthOfferAccordionExpand : CommercePurchaseEventType.Session("expand_multimonth_options")
        object MultiMonthOfferAccordionCollapse : CommercePurchaseEventType.Session("collapse_multimonth_options")
        object MultiMonthOfferSelect : CommercePurchaseEventType.Session("multimonth_value_select")
        object PrimeLinkStart : CommercePurchaseEventType.Session("primelink_start")
        object PrimeLinkSuccess : CommercePurchaseEventType.Session("primelink_success")
        object PrimeLinkClick : CommercePurchaseEventType.Session("primelink_click")
        /**
         * Unlike the other failure events, this one holds its reason as a StringResource rather
         * than a plain String.
         */
        data class PrimeLinkFailure(val failureReason: StringResource) : CommercePurchaseEventType.Session("primelink_failure")
        object PrimeLinkCancelled : CommercePurchaseEventType.Session("primelink_cancelled")
        object PostalCodePrompt : CommercePurchaseEventType.Session("add_postal_code_prompt")
        object PostalCodePromptSuccess : CommercePurchaseEventType.Session("add_postal_code_success")
        object PostalCodePromptFailure : CommercePurchaseEventType.Session("add_postal_code_failure")
        object PostalCodePromptSubmit : CommercePurchaseEventType.Session("add_postal_code_submit")
        object PostalCodePromptDismiss : CommercePurchaseEventType.Session("add_postal_code_dismiss")
        object PostalCodePromptSkip : CommercePurchaseEventType.Session("add_postal_code_skip")
    }

    /**
     * isPrimePurchase defaults to false, and only PrimePurchaseStart, PrimePurchaseSuccess and
     * PrimePurchaseFailure pass true. Checking the flag therefore separates Prime purchases from
     * regular ones without matching on subclasses.
     */
    sealed class Purchase(
        eventString: String,
        val isPrimePurchase: Boolean = false
    ) : CommercePurchaseEventType(eventString) {
        data class PurchaseBlocked(val failureReason: String) : CommercePurchaseEventType.Purchase("purchase_blocked")
        data class PurchaseStart(val buttonText: String?) : CommercePurchaseEventType.Purchase("purchase_start")
        object PurchaseCheckoutShown : CommercePurchaseEventType.Purchase("purchase_checkout_shown")
        object PurchaseSuccess : CommercePurchaseEventType.Purchase("purchase_success")
        object PurchasePending : CommercePurchaseEventType.Purchase("purchase_pending")
        /**
         * The reason cannot be null here, whereas PrimePurchaseFailure accepts null.
         */
        data class PurchaseFailure(val failureReason: String) : CommercePurchaseEventType.Purchase("purchase_failure")
        object PurchaseCancelled : CommercePurchaseEventType.Purchase("purchase_cancelled")
        data class PrimePurchaseStart(val buttonText: String?) : CommercePurchaseEventType.Purchase("prime_sub_click",
                true)
        object PrimePurchaseSuccess : CommercePurchaseEventType.Purchase("prime_sub_success", true)
        data class PrimePurchaseFailure(val failureReason: String?) : CommercePurchaseEventType.Purchase("prime_sub_failure",
                true)
    }

    sealed class Validation(eventString: String) : CommercePurchaseEventType(eventString) {
        object ValidationStart : CommercePurchaseEventType.Validation("validation_start")
        object ValidationSuccess : CommercePurchaseEventType.Validation("validation_success")
        /**
         * This is the only validation event with a payload, and it carries the billing module's
         * verification error reason.
         */
        data class ValidationFailure(val errorReason: PurchaseVerificationErrorReason) :
                CommercePurchaseEventType.Validation("validation_failure")
    }
}
