/*
 * Stores one flag in creator_mode_prefs telling whether the summary definitions item was
 * dismissed, plus a method that clears it.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class CreatorModePreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, KEY_PREFERENCES_FILE) {
    var hasDismissedSummaryDefinitionsItem by BooleanDelegate(KEY_SUMMARY_DEFINITIONS_ITEM_DISMISSED, false)

    /**
     * Removes the entry rather than writing false, so the next read gets whatever the delegate
     * returns for a missing key, built here with false.
     */
    fun resetSummaryDefinitionsItemDismissed() {
        remove(KEY_SUMMARY_DEFINITIONS_ITEM_DISMISSED)
    }

    companion object {
        const val KEY_PREFERENCES_FILE = "creator_mode_prefs"

        const val KEY_SUMMARY_DEFINITIONS_ITEM_DISMISSED = "hasDismissedSummaryDefinitionsItem"
    }
}
