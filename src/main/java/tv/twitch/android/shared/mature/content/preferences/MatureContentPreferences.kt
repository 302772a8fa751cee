/*
 * Records, per signed-in user, which mature content labels the viewer has acknowledged, in the
 * shared preferences file named by MATURE_CONTENT_PREFERENCES. Each label key is prefixed with the
 * user id, so an acknowledgement made under one account does not count for another. A separate
 * override flag, when true, makes every label read as acknowledged.
 */
package tv.twitch.android.shared.mature.content.preferences

import android.content.Context
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.preferences.SharedPreferencesFile

class MatureContentPreferences(
    context: Context,
    private val twitchAccountManager: TwitchAccountManager
) : SharedPreferencesFile(
    context,
    MATURE_CONTENT_PREFERENCES
) {
    companion object {
        const val MATURE_CONTENT_PREFERENCES = "mature_content"
        private const val KEY_OVERRIDE_MATURE_CHECKS = "override_mature_checks"
    }

    /**
     * The override flag is checked first, so the label key is read only when the override is off;
     * a label that was never saved reads as false.
     */
    fun isMatureContentAcknowledged(contentLabel: String): Boolean {
        return shouldOverrideMatureChecks()
            ||
            preferences.getBoolean(createContentLabelKey(contentLabel), false)
    }

    /**
     * Nothing here clears a label, so it stays acknowledged for that user once set; apply updates
     * memory at once and writes to disk in the background.
     */
    fun saveMatureContentAcknowledged(contentLabel: String) {
        preferences.edit()
            .putBoolean(createContentLabelKey(contentLabel), true)
            .apply()
    }

    /**
     * Example: user id 123 with label "violence" gives the key "123_violence".
     */
    private fun createContentLabelKey(contentLabel: String): String =
        twitchAccountManager.userId.toString() + "_" + contentLabel

    private fun shouldOverrideMatureChecks(): Boolean = preferences.getBoolean(
        KEY_OVERRIDE_MATURE_CHECKS, false
    )
}
