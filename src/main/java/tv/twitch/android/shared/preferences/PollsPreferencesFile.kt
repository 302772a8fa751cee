/*
 * Persists in the "polls_preferences" file whether the poll confirmation dialog should be shown,
 * which defaults to true until written.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class PollsPreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "polls_preferences") {

    var showConfirmationDialog: Boolean by BooleanDelegate("do_not_show_confirmation_dialog", true)

    companion object {
        // Holds the same key string that the showConfirmationDialog delegate uses.
        const val SHOW_CONFIRMATION_DIALOG = "do_not_show_confirmation_dialog"
    }
}
