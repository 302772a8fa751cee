/*
 * Turns each server-side user data consent emission into a consent snapshot for six tracking
 * vendors. Every emission goes through fromUserDataConsent, which looks up each vendor's status in
 * the stored settings list.
 */
package tv.twitch.android.shared.privacy

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.privacy.TrackingVendor
import tv.twitch.android.models.privacy.UserConsentStatus
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.VendorConsent

class VendorConsentProvider @Inject constructor(
    private val serverSideConsentProvider: ServerSideConsentProvider
) {
    fun observeConsentStatusForAllVendors(): Flowable<VendorConsent> {
        return serverSideConsentProvider.observeUserDataConsent()
            .map { fromUserDataConsent(it) }
    }

    private fun fromUserDataConsent(consent: UserDataConsent): VendorConsent {
        // Arguments are positional, so the order of vendors here must match the order of
        // VendorConsent's constructor parameters.
        return VendorConsent(
            forTrackingVendor(consent, TrackingVendor.TwitchAmazon),
            forTrackingVendor(consent, TrackingVendor.Google),
            forTrackingVendor(consent, TrackingVendor.Nielsen),
            forTrackingVendor(consent, TrackingVendor.ComScore),
            forTrackingVendor(consent, TrackingVendor.Branch),
            forTrackingVendor(consent, TrackingVendor.Salesforce)
        )
    }

    // A vendor without a stored setting counts as denied.
    private fun forTrackingVendor(
        consent: UserDataConsent,
        vendor: TrackingVendor
    ): UserConsentStatus {
        // find returns the first matching entry, so if one vendor appears twice, the earlier
        // setting wins.
        return consent.userVendorConsent.vendorConsentSettings.find {
            it.name == vendor
        }?.consentStatus ?: UserConsentStatus.Denied
    }
}
