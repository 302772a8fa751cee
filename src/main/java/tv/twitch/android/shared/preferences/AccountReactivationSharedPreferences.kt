package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Remembers that the user signed in to reactivate a deactivated account, so that the next screen
 * tells them once that it is active again.
 */
class AccountReactivationSharedPreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, PREFERENCES_FILE) {
    fun getShouldShowAccountReactivationDialog(): Boolean = getBoolean(KEY_SHOULD_SHOW_DIALOG, false)

    fun setShouldShowAccountReactivationDialog(shouldShow: Boolean) {
        updateBoolean(KEY_SHOULD_SHOW_DIALOG, shouldShow)
    }

    companion object {
        private const val PREFERENCES_FILE = "account_reactivation_prefs"
        private const val KEY_SHOULD_SHOW_DIALOG = "should_show_account_reactivation_dialog"
    }
}
