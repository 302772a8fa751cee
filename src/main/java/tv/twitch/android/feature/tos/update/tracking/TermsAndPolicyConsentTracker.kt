/*
 * Sends one analytics event, terms_policy_consent, for each dialog action. Each public method only
 * picks the action string and passes the policy set on to track. track adds the consent type named
 * by ConsentTypeHelper in lower case, the opened policy's type, and each policy's version. A
 * policy missing from the set sends a null version.
 */
package tv.twitch.android.feature.tos.update.tracking

import javax.inject.Inject
import tv.twitch.android.feature.tos.update.ConsentTypeHelper
import tv.twitch.android.feature.tos.update.pub.PolicySet
import tv.twitch.android.feature.tos.update.pub.PolicyType
import tv.twitch.android.shared.analytics.AnalyticsTracker

class TermsAndPolicyConsentTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    fun trackDialogImpression(policySet: PolicySet) = track(IMPRESSION, policySet)

    fun trackDialogAccept(policySet: PolicySet) = track(ACCEPT, policySet)

    fun trackDialogDismiss(policySet: PolicySet) = track(DISMISS, policySet)

    fun trackUrlOpen(policyType: PolicyType, policySet: PolicySet) = track(URL_OPEN, policySet, policyType)

    /**
     * policyType is only passed for URL opens, so the other actions send a null policy_type. For
     * example, opening the TERMS_OF_SERVICE link sends action url_open with policy_type
     * terms_of_service.
     */
    private fun track(action: String, policySet: PolicySet, policyType: PolicyType? = null) {
        analyticsTracker.trackEvent(
            EVENT_NAME,
            mapOf(
                ACTION to action,
                CONSENT_TYPE to ConsentTypeHelper.getConsentType(policySet).name.lowercase(),
                POLICY_TYPE to policyType?.name?.lowercase(),
                TERMS_OF_SERVICE_VERSION to policySet.termsOfService?.version,
                TERMS_OF_SALE_VERSION to policySet.saleTerms?.version,
                PRIVACY_NOTICE_VERSION to policySet.privacyNotice?.version,
            )
        )
    }

    companion object {
        private const val EVENT_NAME = "terms_policy_consent"
        private const val ACTION = "action"
        private const val CONSENT_TYPE = "consent_type"
        private const val POLICY_TYPE = "policy_type"
        private const val TERMS_OF_SERVICE_VERSION = "terms_of_service_version"
        private const val TERMS_OF_SALE_VERSION = "terms_of_sale_version"
        private const val PRIVACY_NOTICE_VERSION = "privacy_notice_version"
        private const val IMPRESSION = "impression"
        private const val ACCEPT = "accept"
        private const val DISMISS = "dismiss"
        private const val URL_OPEN = "url_open"
    }
}
