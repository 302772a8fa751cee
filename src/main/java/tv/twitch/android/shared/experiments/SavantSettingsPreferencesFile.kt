/*
 * Persists the raw settings JSON string in a shared-preferences file, and reads it back, under a
 * key of the same name as the file.
 */
package tv.twitch.android.shared.experiments

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class SavantSettingsPreferencesFile @Inject constructor(context: Context) : SharedPreferencesFile(context, "savantSettings") {

    fun getSavantSettingsJson(): String? {
        // Returns null until saveSavantSettingsJson has stored a value.
        return getString(PreferencesKeys.SAVANT_SETTINGS, null)
    }

    fun saveSavantSettingsJson(json: String) {
        updateString(PreferencesKeys.SAVANT_SETTINGS, json)
    }

    companion object {
        private object PreferencesKeys{
            const val SAVANT_SETTINGS = "savantSettings"
        }
    }
}
