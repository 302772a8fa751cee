package tv.twitch.android.models.privacy

/** The user's consent to each tracking vendor, under the privacy law that applies. */
data class UserVendorConsent(
    val vendorConsentSettings: List<VendorConsentSetting>
)
