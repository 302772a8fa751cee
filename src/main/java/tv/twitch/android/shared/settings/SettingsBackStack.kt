package tv.twitch.android.shared.settings

import android.content.Intent

/**
 * An activity that hosts settings screens and goes back through them, handing a result on.
 */
interface SettingsBackStack {
    fun navigateSettingsBack(data: Intent? = null)
}
