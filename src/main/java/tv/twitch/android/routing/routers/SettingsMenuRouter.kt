/*
 * Declares one call that shows the settings menu dialog from an activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface SettingsMenuRouter {
    fun showSettingsMenuDialog(activity: FragmentActivity)
}
