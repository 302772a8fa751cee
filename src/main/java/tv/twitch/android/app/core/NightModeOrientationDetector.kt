package tv.twitch.android.app.core

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration

/**
 * While registered, re-themes the activity's system navigation bar when the device's night mode or
 * orientation changes.
 */
class NightModeOrientationDetector(private val activity: Activity) : ComponentCallbacks {
    private var nightMode = nightModeOf(activity.resources.configuration)
    private var orientation = activity.resources.configuration.orientation

    fun register() {
        activity.applicationContext.registerComponentCallbacks(this)
    }

    fun unregister() {
        activity.applicationContext.unregisterComponentCallbacks(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val newNightMode = nightModeOf(newConfig)
        if (newNightMode != nightMode || newConfig.orientation != orientation) {
            nightMode = newNightMode
            orientation = newConfig.orientation
            ThemeManager.themeSystemNavigationBars(activity)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = Unit

    private fun nightModeOf(configuration: Configuration) = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
