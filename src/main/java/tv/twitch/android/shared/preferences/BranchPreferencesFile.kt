/*
 * Keeps three values in the BranchPreferences file, each property bound by a delegate to one key;
 * both flags are built with true, the session id with no second argument.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.preferences.StringDelegate

class BranchPreferencesFile @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, KEY_PREFERENCES_FILE) {
    var isFirstOpen by BooleanDelegate(KEY_FIRST_OPEN, true)
    var appSessionId by StringDelegate(KEY_APP_SESSION_ID)
    var isFirstVideoEngagement by BooleanDelegate(KEY_FIRST_VIDEO_ENGAGEMENT, true)

    companion object {
        const val KEY_PREFERENCES_FILE = "BranchPreferences"

        // Stored values are looked up by these strings, so renaming one leaves older entries
        // unread.
        const val KEY_FIRST_OPEN = "first_open"
        const val KEY_APP_SESSION_ID = "app_session_id"
        const val KEY_FIRST_VIDEO_ENGAGEMENT = "first_video_engagement"
    }
}
