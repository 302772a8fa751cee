/*
 * Two server calls on a user's data tracking consent, and each answers with a UserDataConsent in a
 * Single.
 */
package tv.twitch.android.shared.ads.pub

import io.reactivex.Single
import tv.twitch.android.models.privacy.DmaUserPreferences
import tv.twitch.android.models.privacy.GdprUserPreferences
import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.models.privacy.UserDataConsent
import tv.twitch.android.models.privacy.VendorConsentSetting

/** Reads and updates a user's data tracking consent on the server. */
interface ConsentApi {

    fun fetchDataTrackingConsent(userId: String): Single<UserDataConsent>

    /**
     * The GDPR and DMA preferences are nullable, so a call may carry either, both or neither
     * beside the vendor settings for the given privacy law.
     */
    fun updateUserConsent(
        userId: String,
        privacyLaw: PrivacyLaw,
        updatedVendorConsentSettings: List<VendorConsentSetting>,
        gdprUserPreferences: GdprUserPreferences?,
        dmaUserPreferences: DmaUserPreferences?
    ): Single<UserDataConsent>
}
