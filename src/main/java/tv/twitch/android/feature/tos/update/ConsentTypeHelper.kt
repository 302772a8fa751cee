/*
 * Classifies a PolicySet into one of seven ConsentType values according to which of its three
 * policy fields (terms of service, sale terms, privacy notice) are non-null; the dialog helper
 * uses the result to pick its strings and button label.
 */
package tv.twitch.android.feature.tos.update

import tv.twitch.android.feature.tos.update.pub.PolicySet

object ConsentTypeHelper {
    /**
     * Each branch tests all three fields, so at most one can match. The else branch takes both the
     * all-present case and the all-null case, so an empty PolicySet yields SERVICE_SALE_PRIVACY.
     * For example, terms and sale set with privacy null gives SERVICE_SALE.
     */
    fun getConsentType(policySet: PolicySet): ConsentType {
        return when {
            policySet.termsOfService != null && policySet.saleTerms == null && policySet.privacyNotice == null -> {
                ConsentType.SERVICE
            }
            policySet.termsOfService == null && policySet.saleTerms == null && policySet.privacyNotice != null -> {
                ConsentType.PRIVACY
            }
            policySet.termsOfService == null && policySet.saleTerms != null && policySet.privacyNotice == null -> {
                ConsentType.SALE
            }
            policySet.termsOfService != null && policySet.saleTerms != null && policySet.privacyNotice == null -> {
                ConsentType.SERVICE_SALE
            }
            policySet.termsOfService != null && policySet.saleTerms == null && policySet.privacyNotice != null -> {
                ConsentType.SERVICE_PRIVACY
            }
            policySet.termsOfService == null && policySet.saleTerms != null && policySet.privacyNotice != null -> {
                ConsentType.SALE_PRIVACY
            }
            else -> ConsentType.SERVICE_SALE_PRIVACY
        }
    }
}
