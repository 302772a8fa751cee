/*
 * Stores one millisecond timestamp for the overlay subscribe button in the commerce_preferences
 * file through explicit getLong and updateLong calls, and offers a method that removes it.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class CommerceSharedPreferences @Inject constructor(context: Context) : SharedPreferencesFile(context, KEY_FILE_COMMERCE_PREFERENCES) {

    /**
     * The getter passes 0 with the key, so callers should treat 0 as the case where nothing has
     * been written yet.
     */
    var lastOverlaySubscribeButtonDisplayTimestampMillis: Long
        get() = getLong(KEY_LAST_OVERLAY_SUBSCRIBE_BUTTON_DISPLAY_TIMESTAMP, 0)
        set(value) {
            updateLong(KEY_LAST_OVERLAY_SUBSCRIBE_BUTTON_DISPLAY_TIMESTAMP, value)
        }

    /**
     * Removes only the timestamp key; any new per-user value added to this file must also be
     * removed here to be cleared.
     */
    fun clearUserSpecificPreferences() {
        remove(KEY_LAST_OVERLAY_SUBSCRIBE_BUTTON_DISPLAY_TIMESTAMP)
    }

    companion object {

        private const val KEY_FILE_COMMERCE_PREFERENCES = "commerce_preferences"
        private const val KEY_LAST_OVERLAY_SUBSCRIBE_BUTTON_DISPLAY_TIMESTAMP =
            "last_overlay_subscribe_button_display_timestamp"
    }
}
