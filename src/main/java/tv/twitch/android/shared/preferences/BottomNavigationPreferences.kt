/*
 * Reads and writes two booleans, one per screen, in a shared-preferences file of its own through
 * the helpers of SharedPreferencesFile.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Which new bottom navigation screens the user has opened, so that their "new" badge goes away.
 */
class BottomNavigationPreferences @Inject constructor(
    context: Context
) : SharedPreferencesFile(context, PREFERENCES_FILE) {
    fun setHasSeenNewContentScreen(hasSeen: Boolean) {
        updateBoolean(KEY_SEEN_CONTENT, hasSeen)
    }

    /**
     * Reads false until the setter has stored a value, so a new install or cleared data counts as
     * not seen.
     */
    fun getHasSeenNewInsightsScreen(): Boolean = getBoolean(KEY_SEEN_INSIGHTS, false)

    fun setHasSeenNewInsightsScreen(hasSeen: Boolean) {
        updateBoolean(KEY_SEEN_INSIGHTS, hasSeen)
    }

    companion object {
        private const val PREFERENCES_FILE = "bottom_navigation_prefs"
        private const val KEY_SEEN_CONTENT = "has_seen_new_content_screen"
        private const val KEY_SEEN_INSIGHTS = "has_seen_new_insights_screen"
    }
}
