/*
 * Stores billing state in the "billing_preferences" shared-preferences file, with each property
 * reading and writing its own key through a delegate.
 */
package tv.twitch.android.shared.billing.data

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.preferences.IntDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class BillingSharedPreferenceFile @Inject constructor(
    context: Context,
    private val accountManager: TwitchAccountManager
) : SharedPreferencesFile(
    context,
    BILLING_PREFERENCE_FILE_NAME
) {

    /**
     * Stays null until something writes it, because the delegate defaults to null for a missing
     * key.
     */
    var billingUnavailableErrorAppVersion: String? by StringDelegate(
        BILLING_UNAVAILABLE_ERROR_APP_VERSION_KEY, null)

    /**
     * Holds -1 as the default until a user id has been stored.
     */
    var postalCodeStoredUserId: Int by IntDelegate(POSTAL_CODE_STORED_USER_ID_KEY, -1)

    companion object {
        private const val BILLING_PREFERENCE_FILE_NAME = "billing_preferences"
        private const val BILLING_UNAVAILABLE_ERROR_APP_VERSION_KEY =
            "billing_unavailable_error_app_version"
        private const val POSTAL_CODE_STORED_USER_ID_KEY = "POSTAL_CODE_STORED_USER_ID"
    }
}
