/*
 * Maps consent strings to enum constants and answers policy questions about a status. `from`
 * matches the string value exactly and falls back to UNKNOWN. The other helpers group constants
 * into explicit responses, ad-settings visibility and tracking permission.
 */
package tv.twitch.android.models.gdpr

enum class GdprConsentStatus(val value: String) {
    NOT_APPLICABLE("not_applicable"),
    EXPLICIT_CONSENT_GIVEN("explicit_consent_given"),
    EXPLICIT_CONSENT_REVOKED("explicit_consent_revoked"),
    IMPLICIT_CONSENT_REVOKED("implicit_consent_revoked"),
    UNKNOWN_EEA("unknown_eea"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Null, unmatched or differently cased input all yield UNKNOWN, so callers never receive
         * null.
         */
        fun from(value: String?): GdprConsentStatus {
            if (value != null) {
                val consentStatus = GdprConsentStatus.values().find { it.value == value }
                if (consentStatus != null) {
                    return consentStatus
                }
            }
            return UNKNOWN
        }

        fun isExplicitResponse(status: GdprConsentStatus): Boolean {
            return status == EXPLICIT_CONSENT_GIVEN || status == EXPLICIT_CONSENT_REVOKED
        }

        /**
         * UNKNOWN_EEA counts here alongside both explicit answers.
         */
        fun canShowPersonalizedAdsSettings(status: GdprConsentStatus): Boolean {
            return status == UNKNOWN_EEA || isExplicitResponse(status)
        }

        @JvmStatic
        fun shouldTrackPersonalData(status: GdprConsentStatus): Boolean {
            // IMPLICIT_CONSENT_REVOKED, UNKNOWN_EEA and UNKNOWN all return false.
            return status == NOT_APPLICABLE || status == EXPLICIT_CONSENT_GIVEN
        }
    }
}
