/*
 * Holds one consent status for each of six named vendors, with a companion shortcut for the case
 * where every vendor is denied.
 */
package tv.twitch.android.models.privacy

data class VendorConsent(
    val amazonConsentStatus: UserConsentStatus,
    val googleConsentStatus: UserConsentStatus,
    val nielsenConsentStatus: UserConsentStatus,
    val comscoreConsentStatus: UserConsentStatus,
    val branchConsentStatus: UserConsentStatus,
    val salesforceConsentStatus: UserConsentStatus
) {
    companion object {

        /**
         * A getter, not a stored value, so each read builds a fresh instance; data-class equality
         * still makes every result compare equal.
         */
        val allVendorsDenied: VendorConsent
            get() = VendorConsent(
                amazonConsentStatus = UserConsentStatus.Denied,
                googleConsentStatus = UserConsentStatus.Denied,
                nielsenConsentStatus = UserConsentStatus.Denied,
                comscoreConsentStatus = UserConsentStatus.Denied,
                branchConsentStatus = UserConsentStatus.Denied,
                salesforceConsentStatus = UserConsentStatus.Denied
            )
    }
}
