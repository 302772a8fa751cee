package tv.twitch.android.models.privacy

/**
 * The user's data tracking consent as the server holds it: what the consent screens show, the
 * per-vendor consent, and the GDPR and DMA preferences where those laws apply.
 */
data class UserDataConsent(
    val consentOptions: ConsentOptions,
    val userVendorConsent: UserVendorConsent,
    val gdprUserPreferences: GdprUserPreferences?,
    val dmaUserPreferences: DmaUserPreferences?
) {
    /** Whether the given law governs this user's consent, so an answer must be asked under it. */
    fun explicitConsentNeeded(privacyLaw: PrivacyLaw): Boolean = consentOptions.privacyLawName == privacyLaw

    /** Whether, under GDPR, the user has denied consent to the given vendor. */
    fun gdprConsentRevokedForVendor(vendor: TrackingVendor): Boolean =
        explicitConsentNeeded(PrivacyLaw.GDPR) &&
            userVendorConsent.vendorConsentSettings.find { it.name == vendor }?.consentStatus == UserConsentStatus.Denied

    /** Whether the user has given consent to at least one vendor that is shown to them. */
    fun anyVisibleAndConsentGiven(): Boolean =
        userVendorConsent.vendorConsentSettings.any { it.isVisible && it.consentStatus.isGiven }
}
