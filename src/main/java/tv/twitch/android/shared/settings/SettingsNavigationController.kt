package tv.twitch.android.shared.settings

import android.os.Bundle
import tv.twitch.android.models.settings.SettingsDestination

/**
 * Opens the settings screen that a menu entry leads to.
 */
interface SettingsNavigationController {
    fun navigateToSettingFragment(settingsDestination: SettingsDestination, bundle: Bundle?)
}
