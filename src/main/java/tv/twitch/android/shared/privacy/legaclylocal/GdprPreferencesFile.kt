/*
 * Reads a legacy GDPR consent status from the "GdprSettings" shared preferences file, using a
 * separate key for each logged-in user. The getter builds the key from a fixed prefix plus the
 * user id, reads the stored string, and converts it back with GdprConsentStatus.from.
 */
package tv.twitch.android.shared.privacy.legaclylocal

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.gdpr.GdprConsentStatus
import tv.twitch.android.preferences.SharedPreferencesFile

class GdprPreferencesFile @Inject constructor(
    context: Context,
    private val accountManager: TwitchAccountManager
) : SharedPreferencesFile(
    context = context,
    fileName = "GdprSettings",
) {
    companion object {
        private const val KEY_GDPR_CONSENT_STATUS = "gdpr_consent_status/"
    }
    val gdprConsentStatus: GdprConsentStatus
        get() {
            // If nothing is stored for this user, UNKNOWN's value is returned.
            val gdprConsentStatusValue = getString(
                key = getGdprKeyForLoggedInUser(KEY_GDPR_CONSENT_STATUS),
                defaultValue = GdprConsentStatus.UNKNOWN.value
            )
            return GdprConsentStatus.from(gdprConsentStatusValue)
        }

    private fun getGdprKeyForLoggedInUser(key: String): String {
        // For a user id of 42, the key becomes "gdpr_consent_status/42".
        return "$key${accountManager.userId}"
    }
}
