package tv.twitch.android.shared.emotes.utils

import android.content.Context
import tv.twitch.android.app.core.ThemeManager
import javax.inject.Inject

/**
 * A class to wrap static methods of ThemeManager
 */
class ThemeManagerWrapper @Inject constructor() {

    /**
     * Instance delegate for the static ThemeManager check, so it can be injected.
     */
    fun isNightModeEnabled(context: Context): Boolean {
        return ThemeManager.isNightModeEnabled(context)
    }
}
