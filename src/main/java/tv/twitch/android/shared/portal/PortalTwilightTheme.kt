package tv.twitch.android.shared.portal

import android.content.Context
import tv.twitch.android.app.core.ThemeManager

/**
 * The theme the web page is told to draw in: the app's own, dark or light.
 */
fun portalTwilightTheme(context: Context): String =
    if (ThemeManager.isNightModeEnabled(context)) "dark" else "light"
