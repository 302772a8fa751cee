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
)
