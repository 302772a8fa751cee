/*
 * Reports whether the user has opted out of Nielsen server-to-server tracking, checked again each
 * time server-side consent is emitted. The user counts as opted out when ad identifier use is
 * restricted or when the privacy law requires it. Under Row this follows the app's ad tracking
 * setting, under GDPR and CCPA it needs Given Nielsen consent, and other laws never opt out.
 */
package tv.twitch.android.shared.privacy

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.shared.analytics.AdIdentifierProvider
import tv.twitch.android.shared.preferences.AppSettingsManager

class NielsenVendorGatingProvider @Inject constructor(
    private val serverSideConsentProvider: ServerSideConsentProvider,
    private val appSettingsManager: AppSettingsManager,
    private val adIdentifierProvider: AdIdentifierProvider
) {

    fun observeOptedOutOfNielsenS2sTracking(): Flowable<Boolean> {
        // This is read once per call, not on each emission, so a later settings change is seen
        // only by a new call to this method.
        val hasOptedIntoAdTracking = appSettingsManager.adTrackingEnabled
        return serverSideConsentProvider.observeUserDataConsent().map { consentDomainModel ->

            val vendorConsentStatus =
                consentDomainModel.userVendorConsent.vendorConsentSettings.find {
                    it.name == TrackingVendor.Nielsen
                }?.consentStatus

            val optedOutOfTrackingForPrivacyLaw =
                when (consentDomainModel.consentOptions.privacyLawName) {
                PrivacyLaw.Row -> !hasOptedIntoAdTracking
                // If there is no Nielsen entry, the status is null, so the user counts as opted
                // out.
                PrivacyLaw.GDPR, PrivacyLaw.CCPA -> vendorConsentStatus != UserConsentStatus.Given
                else -> false
            }

            // A restriction alone forces opt-out. For example, a restricted identifier under Row
            // with ad tracking on still gives true.
            adIdentifierProvider.isAdIdentifierUsageRestricted() || optedOutOfTrackingForPrivacyLaw
        }
    }
}
